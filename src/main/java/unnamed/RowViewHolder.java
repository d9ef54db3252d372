package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one row. The fields stay null until the caller assigns them.
 */
public final class RowViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;
    public View root;
    public TextView subtitleView;
    public ImageView actionView;

    public ImageView badgeView;

    public RowViewHolder(View row) {
        super(row);
    }

}
