package unnamed;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * An appcompat search view whose suggestion clicks come in through submitSuggestion.
 */
public class SearchView extends androidx.appcompat.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }

    /** Submits the suggestion at position as the query and hides the suggestions. */
    public void submitSuggestion(int position) {
        CursorAdapter adapter = getSuggestionsAdapter();
        Cursor cursor = adapter == null ? null : adapter.getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            setQuery(adapter.convertToString(cursor), true);
        }
        clearFocus();
    }
}
