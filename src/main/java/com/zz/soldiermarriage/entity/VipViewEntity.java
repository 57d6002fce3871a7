/*
 * Pairs a title with content text, set once in the public constructor, and passes the pair through
 * a Parcel.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VipViewEntity implements Parcelable {
    public String title;
    public String content;

    /**
     * The only public constructor needs both values; there is no no-argument form, so instances
     * come from here or from a Parcel via CREATOR.
     */
    public VipViewEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    protected VipViewEntity(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<VipViewEntity> CREATOR = new Parcelable.Creator<VipViewEntity>() {
        @Override
        public VipViewEntity createFromParcel(Parcel source) {
            return new VipViewEntity(source);
        }

        @Override
        public VipViewEntity[] newArray(int size) {
            return new VipViewEntity[size];
        }
    };
}
