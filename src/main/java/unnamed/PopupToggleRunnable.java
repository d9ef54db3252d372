package unnamed;

public final class PopupToggleRunnable implements Runnable {
    public final int action;
    public final PopupPresenterHolder holder;

    public PopupToggleRunnable(PopupPresenterHolder popupPresenterHolder, int action) {
        this.action = action;
        this.holder = popupPresenterHolder;
    }

    /**
     * Action 0 dismisses the host popup; any other value shows it.
     */
    @Override
    public final void run() {
        switch (this.action) {
            default: {
                this.holder.host.popup.show();
                return;
            }
            case 0: 
        }
        this.holder.host.popup.dismiss();
    }
}
