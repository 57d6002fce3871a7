/*
 * Holds one listed user's summary (photo, area, id, age, sex and a greeting flag) and moves it
 * through a Parcel. The Parcel constructor, reached via CREATOR, must read the fields in the same
 * order and with the same types that writeToParcel writes them.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StarEntity implements Parcelable {
    public String photo_s;
    public String area2;
    public String uid;
    public int age;
    public String sex;
    public int isHello;//是否打过招呼:0没有,1已打招呼

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photo_s);
        dest.writeString(this.area2);
        dest.writeString(this.uid);
        dest.writeInt(this.age);
        dest.writeString(this.sex);
        dest.writeInt(this.isHello);
    }

    public StarEntity() {
    }

    /**
     * age and isHello are read with readInt to match their writeInt calls; mixing up a string slot
     * and an int slot here would misalign every later field.
     */
    protected StarEntity(Parcel in) {
        this.photo_s = in.readString();
        this.area2 = in.readString();
        this.uid = in.readString();
        this.age = in.readInt();
        this.sex = in.readString();
        this.isHello = in.readInt();
    }

    public static final Parcelable.Creator<StarEntity> CREATOR = new Parcelable.Creator<StarEntity>() {
        @Override
        public StarEntity createFromParcel(Parcel source) {
            return new StarEntity(source);
        }

        @Override
        public StarEntity[] newArray(int size) {
            return new StarEntity[size];
        }
    };
}
