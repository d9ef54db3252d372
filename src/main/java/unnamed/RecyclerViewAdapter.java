package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The base of the app's list adapters: a RecyclerView adapter whose rows are ItemViewHolders.
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<ItemViewHolder> {
}
