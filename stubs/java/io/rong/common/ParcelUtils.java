/** Stand-in for RongCloud common 2.9.x (io.rong.common): null-safe Parcel helpers used by message contents. */
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each value is written as a presence flag (1/0) followed by the value, so nulls survive the trip.
 * Values must be read back in the order they were written.
 */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeString(value);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, T value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeParcelable(value, 0);
        }
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readInt() == 1 ? in.<T>readParcelable(cls.getClassLoader()) : null;
    }
}
