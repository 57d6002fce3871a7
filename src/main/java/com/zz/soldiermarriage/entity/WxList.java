/*
 * Wraps a list of strings so it can be passed through a Parcel; writeToParcel and the Parcel
 * constructor must stay in step, writing and reading the same single string list.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WxList implements Parcelable {
    public List<String> list;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.list);
    }

    public WxList() {
    }

    protected WxList(Parcel in) {
        // createStringArrayList builds a new ArrayList in the order writeStringList wrote it, and
        // gives null back if a null list was written.
        this.list = in.createStringArrayList();
    }

    public static final Parcelable.Creator<WxList> CREATOR = new Parcelable.Creator<WxList>() {
        @Override
        public WxList createFromParcel(Parcel source) {
            return new WxList(source);
        }

        @Override
        public WxList[] newArray(int size) {
            return new WxList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
