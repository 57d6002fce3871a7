/*
 * Models a comment on a story, with author fields, text and time, plus a nested list of further
 * comments of the same type, so replies can form a tree. It is flattened through a Parcel with the
 * scalar fields first and the list last, and CREATOR rebuilds it in that order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StoryCommentEntity implements Parcelable {
    public String uid;//用户ID
    public String nickname; //用户昵称
    public String photo_s;  //用户头像
    public String id;   //回复所在故事ID
    public String content;  //回复内容
    public String c_time;    //回复时间
    public List<StoryCommentEntity> list;   //回复列表

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.photo_s);
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.c_time);
        // writeList tags each element with its class, so every nested comment is written through
        // this same writeToParcel in turn.
        dest.writeList(this.list);
    }

    public StoryCommentEntity() {
    }

    protected StoryCommentEntity(Parcel in) {
        this.uid = in.readString();
        this.nickname = in.readString();
        this.photo_s = in.readString();
        this.id = in.readString();
        this.content = in.readString();
        this.c_time = in.readString();
        // A fresh list is made first because readList fills a list it is given; the class loader
        // lets the nested entries be found and rebuilt.
        this.list = new ArrayList<StoryCommentEntity>();
        in.readList(this.list, StoryCommentEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<StoryCommentEntity> CREATOR = new Parcelable.Creator<StoryCommentEntity>() {
        @Override
        public StoryCommentEntity createFromParcel(Parcel source) {
            return new StoryCommentEntity(source);
        }

        @Override
        public StoryCommentEntity[] newArray(int size) {
            return new StoryCommentEntity[size];
        }
    };
}
