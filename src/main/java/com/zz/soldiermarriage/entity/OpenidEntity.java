/*
 * Holds an access token response (two tokens, an expiry, openid, scope and unionid) and flattens
 * it into a Parcel. The Parcel constructor and writeToParcel walk the fields in the same order,
 * with expires_in as an int in second place. CREATOR rebuilds instances from that layout.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenidEntity implements Parcelable {


    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;

    public OpenidEntity() {
    }

    /**
     * expires_in is read with readInt between two readString calls. If its type changed on one
     * side only, every later field would be misaligned.
     */
    protected OpenidEntity(Parcel in) {
        access_token = in.readString();
        expires_in = in.readInt();
        refresh_token = in.readString();
        openid = in.readString();
        scope = in.readString();
        unionid = in.readString();
    }

    public static final Creator<OpenidEntity> CREATOR = new Creator<OpenidEntity>() {
        @Override
        public OpenidEntity createFromParcel(Parcel in) {
            return new OpenidEntity(in);
        }

        @Override
        public OpenidEntity[] newArray(int size) {
            return new OpenidEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(access_token);
        parcel.writeInt(expires_in);
        parcel.writeString(refresh_token);
        parcel.writeString(openid);
        parcel.writeString(scope);
        parcel.writeString(unionid);
    }
}
