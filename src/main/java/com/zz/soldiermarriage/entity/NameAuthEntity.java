/*
 * Carries a token and a ticketId between Android components by flattening both strings into a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * the platform calls CREATOR to rebuild an instance.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NameAuthEntity implements Parcelable {

    public String token;
    public String ticketId;

    public NameAuthEntity() {
    }

    /**
     * Reads token first, then ticketId, in the same order that writeToParcel writes them.
     */
    protected NameAuthEntity(Parcel in) {
        token = in.readString();
        ticketId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(ticketId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NameAuthEntity> CREATOR = new Parcelable.Creator<NameAuthEntity>() {
        @Override
        public NameAuthEntity createFromParcel(Parcel in) {
            return new NameAuthEntity(in);
        }

        @Override
        public NameAuthEntity[] newArray(int size) {
            return new NameAuthEntity[size];
        }
    };
}
