/*
 * Writes and reads a Parcelable that may be null, using a leading int flag so the reader knows
 * whether a value follows.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A nullable Parcelable in a parcel: an int flag (0 for null), then the value.
 */
public class ParcelUtils {

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Must read in the order writeParcelable wrote: the flag first, then the object through
        // the matching creator.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags 0 writes it as a plain value, not as a return value.
            value.writeToParcel(parcel, 0);
        }
    }
}
