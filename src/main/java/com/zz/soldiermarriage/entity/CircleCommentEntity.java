/*
 * Comment on a circle post that holds author, content and time, plus a nested list of replies of
 * the same type, so replies can form a tree. It is Parcelable, and the Parcel constructor reads
 * the six strings and then the reply list in the order writeToParcel writes them.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CircleCommentEntity implements Parcelable {

    public String uid;
    public String nickname;
    public String photo_s;
    public String id;
    public String content;
    public String c_time;
    /**
     * Each reply is itself a CircleCommentEntity, so parcelling recurses through the whole reply
     * tree.
     */
    public List<CircleCommentEntity> list;

    public CircleCommentEntity() {

    }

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
        // writeList writes each reply with its class name, so reading needs a class loader that
        // can find CircleCommentEntity.
        dest.writeList(this.list);
    }

    protected CircleCommentEntity(Parcel in) {
        this.uid = in.readString();
        this.nickname = in.readString();
        this.photo_s = in.readString();
        this.id = in.readString();
        this.content = in.readString();
        this.c_time = in.readString();

        // The list is created before reading, so after a Parcel round-trip it is never null. A
        // null list that was written comes back empty.
        this.list = new ArrayList<>();
        // The class loader lets the Parcel rebuild nested CircleCommentEntity items through their
        // CREATOR.
        in.readList(this.list, CircleCommentEntity.class.getClassLoader());
    }

    public static final Creator<CircleCommentEntity> CREATOR = new Creator<CircleCommentEntity>() {
        @Override
        public CircleCommentEntity createFromParcel(Parcel source) {
            return new CircleCommentEntity(source);
        }

        @Override
        public CircleCommentEntity[] newArray(int size) {
            return new CircleCommentEntity[size];
        }
    };
}
