/*
 * Converts booleans to and from their int form in a Parcel: a read treats any nonzero int as true,
 * and a write stores 1 or 0.
 */
package app.ads;

import android.os.Parcel;

/**
 * Booleans as the advertising-ID service writes them: an int, 0 for false.
 */
final class ParcelUtils {
    private ParcelUtils() {
    }

    static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
