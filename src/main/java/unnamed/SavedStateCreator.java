package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of PopupSavedState (kind 6), reading the child state with the given class loader.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<PopupSavedState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public PopupSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        return new PopupSavedState(parcel, loader);
    }

    @Override
    public PopupSavedState createFromParcel(Parcel parcel) {
        return new PopupSavedState(parcel, null);
    }

    @Override
    public PopupSavedState[] newArray(int size) {
        return new PopupSavedState[size];
    }
}
