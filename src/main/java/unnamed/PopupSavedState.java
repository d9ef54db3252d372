package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PopupSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<PopupSavedState> CREATOR = new SavedStateCreator(6);
    public Parcelable childState;

    public PopupSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to StateOwnerView's loader so the child state class can still
        // be found.
        classLoader = classLoader == null ? StateOwnerView.class.getClassLoader() : classLoader;
        this.childState = parcel.readParcelable(classLoader);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written after the super state, in the same order the constructor reads it back.
        parcel.writeParcelable(this.childState, 0);
    }

    public PopupSavedState(Parcelable superState) {
        super(superState);
    }
}
