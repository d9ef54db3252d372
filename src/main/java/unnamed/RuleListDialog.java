package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import guru.gnom.gnom_sms.R;

import java.util.List;

/**
 * A dialog that lists key-text pairs, one row each; the binder fills a row from its pair, and the
 * pair that the user taps goes to the listener before the dialog closes.
 */
public final class RuleListDialog {
    public AlertDialog dialog;

    public final void setup(final Context context, final List<Pair<String, String>> items, final ObjectPairCallback binder, final FilterSelectListener listener) {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_select, parent, false);
                }
                binder.accept(items.get(position), view);
                return view;
            }
        };
        dialog = new AlertDialog.Builder(context)
                .setAdapter(adapter, (d, which) -> listener.onSelect(items.get(which)))
                .create();
    }

    public final void show() {
        dialog.show();
    }
}
