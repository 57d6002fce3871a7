/*
 * Holds one notice's title, image, content and time as strings and makes it Parcelable so it can
 * travel in an Intent or Bundle. The Parcel constructor reads the four strings in exactly the
 * order writeToParcel writes them. If one side alone were reordered, every value would land in the
 * wrong field.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeEntity implements Parcelable {
    public String title;
    public String img;
    public String content;
    public String c_time;

    public NoticeEntity() {
    }

    protected NoticeEntity(Parcel in) {
        title = in.readString();
        img = in.readString();
        content = in.readString();
        c_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(content);
        dest.writeString(c_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NoticeEntity> CREATOR = new Parcelable.Creator<NoticeEntity>() {
        @Override
        public NoticeEntity createFromParcel(Parcel in) {
            return new NoticeEntity(in);
        }

        @Override
        public NoticeEntity[] newArray(int size) {
            return new NoticeEntity[size];
        }
    };
}
