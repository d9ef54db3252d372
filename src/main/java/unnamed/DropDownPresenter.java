package unnamed;

import android.graphics.Rect;

/**
 * The drop-down list of a SpinnerView: it picks the clicked row into the spinner and follows the
 * spinner while the layout changes.
 */
public final class DropDownPresenter extends ListPopup {
    public final SpinnerView spinner;
    public final Rect visibleRect = new Rect();
    public final LayoutListener layoutListener = new LayoutListener(1, this);

    public DropDownPresenter(SpinnerView spinner) {
        super(spinner.getContext(), null, android.R.attr.spinnerStyle);
        this.spinner = spinner;
        this.anchorView = spinner;
        this.modal = true;
        this.itemClickListener = new PopupItemClickListener(0, this);
    }

    /** Sizes the list to the spinner's width less its padding, and lines it up with the padding. */
    public void updateLayout() {
        width = spinner.getWidth() - spinner.getPaddingLeft() - spinner.getPaddingRight();
        horizontalOffset = spinner.getPaddingLeft();
    }

    /** Shows the list with the spinner's text direction and alignment, its selection checked. */
    public void show(int textDirection, int textAlignment) {
        boolean wasShowing = isShowing();
        updateLayout();
        show();
        listView.setChoiceMode(android.widget.ListView.CHOICE_MODE_SINGLE);
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        listView.setSelection(spinner.getSelectedItemPosition());
        listView.setItemChecked(spinner.getSelectedItemPosition(), true);
        if (!wasShowing) {
            spinner.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        spinner.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
