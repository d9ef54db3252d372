package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import guru.gnom.gnom_sms.R;

/**
 * Fills the overlay's info panel with the list of the button that opened it, or shows the CRM
 * app's error text.
 */
public final class PanelListLoader implements Runnable {
    public final ContactWidgetBase widget;
    public final RecyclerView list;
    public final View infoPanel;
    public final int buttonId;

    public PanelListLoader(ContactWidgetBase widget, RecyclerView list, View infoPanel, int buttonId) {
        this.widget = widget;
        this.list = list;
        this.infoPanel = infoPanel;
        this.buttonId = buttonId;
    }

    @Override
    public final void run() {
        // the other button was clicked since
        if (!Integer.valueOf(buttonId).equals(infoPanel.getTag(R.integer.toggleButton))) {
            return;
        }
        String[] error = new String[1];
        RecyclerViewAdapter adapter = widget.loadList(buttonId, error);
        infoPanel.findViewById(R.id.progressBar).setVisibility(View.GONE);
        TextView errorText = infoPanel.findViewById(R.id.errorText);
        errorText.setText(error[0]);
        errorText.setVisibility(TextUtils.isEmpty(error[0]) ? View.GONE : View.VISIBLE);
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        }
        list.setAdapter(adapter);
        list.setVisibility(View.VISIBLE);
    }
}
