package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/**
 * Adds no fields of its own; only the superclass state is written and restored.
 */
public class SavedState extends AbsSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator(19);


    public SavedState(Parcel parcel) {
        super(parcel);
    }

    /**
     * The int argument is ignored.
     */
    public SavedState(Parcel parcel, int i) {
        super(parcel);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
