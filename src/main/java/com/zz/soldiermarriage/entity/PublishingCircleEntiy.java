/*
 * Carries a post's text, address and image list, and parcels them so the data can move between
 * components. The list is written with writeStringList and read with createStringArrayList, which
 * form a matching pair, and a null imgs comes back as null rather than as an empty list.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PublishingCircleEntiy implements Parcelable {
    public String content;
    public String address;
    public List<String> imgs;

    /**
     * Stores the given list reference as is, so later changes to the caller's list also show up
     * here.
     */
    public PublishingCircleEntiy(String content, String address, List<String> imgs) {
        this.content = content;
        this.address = address;
        this.imgs = imgs;
    }

    public PublishingCircleEntiy() {
    }

    protected PublishingCircleEntiy(Parcel in) {
        content = in.readString();
        address = in.readString();
        imgs = in.createStringArrayList();
    }

    public static final Creator<PublishingCircleEntiy> CREATOR = new Creator<PublishingCircleEntiy>() {
        @Override
        public PublishingCircleEntiy createFromParcel(Parcel in) {
            return new PublishingCircleEntiy(in);
        }

        @Override
        public PublishingCircleEntiy[] newArray(int size) {
            return new PublishingCircleEntiy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(content);
        parcel.writeString(address);
        parcel.writeStringList(imgs);
    }
}
