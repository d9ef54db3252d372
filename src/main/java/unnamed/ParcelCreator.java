package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator of SavedState (kind 19).
 */
public final class ParcelCreator implements Parcelable.Creator<SavedState> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public SavedState createFromParcel(Parcel parcel) {
        return new SavedState(parcel);
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
