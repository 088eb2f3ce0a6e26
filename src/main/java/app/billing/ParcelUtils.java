/*
 * For null it writes only a 0. Otherwise it writes 1 followed by the object's own data. read
 * consumes the marker and calls the creator only when the marker is non-zero, so write and read
 * must be used as a pair.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads a possibly-null Parcelable: a 0/1 marker, then the object.
 */
final class ParcelUtils {
    private ParcelUtils() {
    }

    static void write(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    static Object read(Parcel parcel, Parcelable.Creator<?> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }
}
