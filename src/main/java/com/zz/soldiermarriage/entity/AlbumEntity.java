/*
 * Album photo record holding thumbnail and full-size URLs, a review status and reason, an
 * overlay-text flag, a placeholder "add" flag and a cover flag stored as a string. It is
 * Parcelable so it can pass between Android components, and the Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumEntity implements Parcelable {

    /**
     * id : 1
     * url_min : tumb path
     * url_max : image path
     */

    public String id;
    public String url_min;
    public String url_max;
    /**
     * 是否有背景文字
     */
    public boolean isShowText = false;
    public String text;
    public int status;
    public String reason;
    public boolean isAdd = false;//是否是第一张添加照片
    public String is_eyeCatching = "0";//是否吸睛（是否封面）默认不是

    public AlbumEntity (){

    }
    /**
     * The argument sets isAdd, not the status field.
     */
    public AlbumEntity(boolean status){
        this.isAdd = status;
    }

    public AlbumEntity(boolean isShowText, String text) {
        this.isShowText = isShowText;
        this.text = text;
    }

    protected AlbumEntity(Parcel in) {
        id = in.readString();
        url_min = in.readString();
        url_max = in.readString();
        // Booleans travel as one byte, written as 1 or 0 in writeToParcel; any non-zero byte reads
        // back as true.
        isShowText = in.readByte() != 0;
        text = in.readString();
        status = in.readInt();
        reason = in.readString();
        isAdd = in.readByte() != 0;
        is_eyeCatching = in.readString();
    }

    public static final Creator<AlbumEntity> CREATOR = new Creator<AlbumEntity>() {
        @Override
        public AlbumEntity createFromParcel(Parcel in) {
            return new AlbumEntity(in);
        }

        @Override
        public AlbumEntity[] newArray(int size) {
            return new AlbumEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url_min);
        dest.writeString(url_max);
        dest.writeByte((byte) (isShowText ? 1 : 0));
        dest.writeString(text);
        dest.writeInt(status);
        dest.writeString(reason);
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeString(is_eyeCatching);
    }
}
