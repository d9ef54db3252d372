package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Filter;

/**
 * performFiltering runs on the filter's worker thread, and publishResults runs on the UI thread.
 */
public final class SuggestionFilter extends Filter {
    public SuggestionsAdapter adapter;

    @Override
    public CharSequence convertResultToString(Object obj) {
        return adapter.getSuggestionQuery((android.database.Cursor) obj);
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        android.database.Cursor cursorA = null;

        // A null constraint is queried as an empty string.
        String query = constraint == null ? "" : constraint.toString();
        // Queries only while the view and its window are both visible; otherwise the result is
        // empty.
        if (adapter.searchView.getVisibility() == View.VISIBLE && adapter.searchView.getWindowVisibility() == View.VISIBLE) {
            try {
                android.database.Cursor cursor = adapter.querySuggestions(adapter.searchable, query);
                if (cursor != null) {
                    // getCount() makes the cursor load its data here
                    cursor.getCount();
                    cursorA = cursor;
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            }
        }

        Filter.FilterResults results = new Filter.FilterResults();
        if (cursorA != null) {
            results.count = cursorA.getCount();
            results.values = cursorA;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        SuggestionsAdapter adapter = this.adapter;
        android.database.Cursor cursor = adapter.getCursor();
        // The adapter cursor is swapped only for a new, non-null one. The same cursor or no result
        // leaves it unchanged.
        if (results.values != null && results.values != cursor) {
            adapter.showSuggestions((android.database.Cursor) results.values);
        }
    }

}
