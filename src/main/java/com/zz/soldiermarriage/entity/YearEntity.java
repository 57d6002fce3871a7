/*
 * Pairs a time string with a list of integer years and carries both through a Parcel. The write
 * order, string then list, must match the read order in the Parcel constructor, or the fields come
 * back swapped or broken.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class YearEntity implements Parcelable {
    public String time;
    public List<Integer> years;

    public YearEntity(String time, List<Integer> years) {
        this.time = time;
        this.years = years;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
        // writeList stores each Integer as a typed value, which readList later restores with the
        // class loader given.
        dest.writeList(this.years);
    }

    public YearEntity() {
    }

    protected YearEntity(Parcel in) {
        this.time = in.readString();
        // readList fills an existing list rather than returning one, so an empty list is created
        // first.
        this.years = new ArrayList<>();
        in.readList(this.years, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<YearEntity> CREATOR = new Parcelable.Creator<YearEntity>() {
        @Override
        public YearEntity createFromParcel(Parcel source) {
            return new YearEntity(source);
        }

        @Override
        public YearEntity[] newArray(int size) {
            return new YearEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
