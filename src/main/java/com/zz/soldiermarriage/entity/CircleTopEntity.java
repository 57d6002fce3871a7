/*
 * Holds one pinned circle message: an id, a title, a title image, the content and a publish time.
 * It round-trips through a Parcel, writing and reading the fields in declaration order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

// 我的云圈置顶
public class CircleTopEntity implements Parcelable {
    public String id;// 置顶消息的id
    public String title;// 消息标题
    public String img;// 消息标题图
    public String content;// 消息内容
    /**
     * This time is a long, unlike the string c_time in CircleEntity.
     */
    public long c_time;// 发布时间

    public CircleTopEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.content);
        // writeLong must pair with readLong; reading it as an int would leave the parcel
        // misaligned.
        dest.writeLong(this.c_time);
    }

    /**
     * Reads id, title, img, content, then c_time, matching writeToParcel step for step.
     */
    protected CircleTopEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.content = in.readString();
        this.c_time = in.readLong();
    }

    public static final Parcelable.Creator<CircleTopEntity> CREATOR = new Parcelable.Creator<CircleTopEntity>() {
        @Override
        public CircleTopEntity createFromParcel(Parcel source) {
            return new CircleTopEntity(source);
        }

        @Override
        public CircleTopEntity[] newArray(int size) {
            return new CircleTopEntity[size];
        }
    };
}
