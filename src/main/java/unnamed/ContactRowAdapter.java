package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import guru.gnom.gnom_sms.R;

import java.util.ArrayList;

/**
 * Rows of the overlay's info panel: items in mssg_widget_contact_row, redrawn when dataObservable
 * reports a change.
 */
public abstract class ContactRowAdapter<T> extends RecyclerViewAdapter {
    public ArrayList<T> items = new ArrayList<>();
    public final DataSetObservable dataObservable = new DataSetObservable();

    public ContactRowAdapter() {
        dataObservable.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mssg_widget_contact_row, parent, false)) {
        };
    }
}
