package unnamed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Search suggestions for searchView, queried from the suggestion provider of searchable and
 * filtered through a SuggestionFilter.
 */
public class SuggestionsAdapter extends CursorAdapter {
    public final View searchView;
    public final SearchableInfo searchable;

    public SuggestionsAdapter(Context context, View searchView, SearchableInfo searchable) {
        super(context, null, 0);
        this.searchView = searchView;
        this.searchable = searchable;
    }

    /** The text a suggestion puts in the search box: its query column, else its first text. */
    public String getSuggestionQuery(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        int column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
        if (column < 0) {
            column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        }
        return column < 0 ? null : cursor.getString(column);
    }

    /**
     * Queries searchable's suggestion provider for query, as SearchManager lays out: the query is
     * the selection argument when the searchable names a selection, else the last path segment.
     * Null when there is no provider.
     */
    public Cursor querySuggestions(SearchableInfo searchable, String query) {
        if (searchable == null || searchable.getSuggestAuthority() == null) {
            return null;
        }
        Uri.Builder uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(searchable.getSuggestAuthority());
        if (searchable.getSuggestPath() != null) {
            uri.appendEncodedPath(searchable.getSuggestPath());
        }
        uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = searchable.getSuggestSelection();
        String[] args = null;
        if (selection != null) {
            args = new String[] {query};
        } else {
            uri.appendPath(query);
        }
        return mContext.getContentResolver().query(uri.build(), null, selection, args, null);
    }

    /** Shows cursor, closing the one shown before. */
    public void showSuggestions(Cursor cursor) {
        changeCursor(cursor);
    }

    @Override
    public Filter getFilter() {
        SuggestionFilter filter = new SuggestionFilter();
        filter.adapter = this;
        return filter;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(getSuggestionQuery(cursor));
    }
}
