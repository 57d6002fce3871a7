/*
 * Holds a count string and two int flags, is_focus and is_like, and lets them be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the fields
 * in the same order.
 */
package com.biz.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OtherCircleTopEntity implements Parcelable {
    public String count;
    public int is_focus;
    public int is_like;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        dest.writeInt(this.is_focus);
        dest.writeInt(this.is_like);
    }

    public OtherCircleTopEntity() {
    }

    protected OtherCircleTopEntity(Parcel in) {
        // The read order must match writeToParcel: one string, then two ints.
        this.count = in.readString();
        this.is_focus = in.readInt();
        this.is_like = in.readInt();
    }

    public static final Parcelable.Creator<OtherCircleTopEntity> CREATOR = new Parcelable.Creator<OtherCircleTopEntity>() {
        @Override
        public OtherCircleTopEntity createFromParcel(Parcel source) {
            return new OtherCircleTopEntity(source);
        }

        @Override
        public OtherCircleTopEntity[] newArray(int size) {
            return new OtherCircleTopEntity[size];
        }
    };
}
