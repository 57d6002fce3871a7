/*
 * Holds one school record as five strings (ID, name, level, province and city) and carries it
 * between components as a Parcel through CREATOR.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CollegeEntity implements Parcelable {
    public String s_no;// 学校ID
    public String s_name;// 学校名字
    /**
     * The level stays a String, so callers compare it as text such as "1" or "0", not as a number.
     */
    public String s_level;// 等级（注意：1是985，0是211）
    public String s_province;//学校所属省
    public String s_city;//学校所属市

    public CollegeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is s_level, s_city, s_no, s_province, s_name, not the declaration order.
        // Because every field is a string, a mismatch with the reader would not fail; it would
        // silently swap values.
        dest.writeString(this.s_level);
        dest.writeString(this.s_city);
        dest.writeString(this.s_no);
        dest.writeString(this.s_province);
        dest.writeString(this.s_name);
    }

    protected CollegeEntity(Parcel in) {
        this.s_level = in.readString();
        this.s_city = in.readString();
        this.s_no = in.readString();
        this.s_province = in.readString();
        this.s_name = in.readString();
    }

    public static final Creator<CollegeEntity> CREATOR = new Creator<CollegeEntity>() {
        @Override
        public CollegeEntity createFromParcel(Parcel source) {
            return new CollegeEntity(source);
        }

        @Override
        public CollegeEntity[] newArray(int size) {
            return new CollegeEntity[size];
        }
    };
}
