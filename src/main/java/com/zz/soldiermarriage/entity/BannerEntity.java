/*
 * Carousel item with image address, type and content strings, all nullable. It is Parcelable, and
 * the Parcel constructor reads the three strings in the same order writeToParcel writes them.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerEntity implements Parcelable {

    /**
     * img : 轮播图地址
     * type : 1
     * content : 1
     */

    public String img;
    public String type;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.type);
        dest.writeString(this.content);
    }

    public BannerEntity() {
    }

    /**
     * Reading in any other order than writeToParcel would swap the values between fields.
     */
    protected BannerEntity(Parcel in) {
        this.img = in.readString();
        this.type = in.readString();
        this.content = in.readString();
    }

    public static final Creator<BannerEntity> CREATOR = new Creator<BannerEntity>() {
        @Override
        public BannerEntity createFromParcel(Parcel source) {
            return new BannerEntity(source);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };
}
