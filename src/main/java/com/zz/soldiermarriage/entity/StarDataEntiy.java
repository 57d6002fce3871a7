/*
 * Carries a membership status code and its end time as strings, and flattens them to a Parcel so
 * they can pass between Android components.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StarDataEntiy implements Parcelable {
    //会员是否到期
    public String status;   //会员状态 1会员, 2会员到期 3没开通过
    public String end_time; //到期时间

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.end_time);
    }

    public StarDataEntiy() {
    }

    /**
     * Reads status then end_time, the exact order writeToParcel writes them; swapping either side
     * would put each value into the other field.
     */
    protected StarDataEntiy(Parcel in) {
        this.status = in.readString();
        this.end_time = in.readString();
    }

    public static final Parcelable.Creator<StarDataEntiy> CREATOR = new Parcelable.Creator<StarDataEntiy>() {
        @Override
        public StarDataEntiy createFromParcel(Parcel source) {
            return new StarDataEntiy(source);
        }

        @Override
        public StarDataEntiy[] newArray(int size) {
            return new StarDataEntiy[size];
        }
    };
}
