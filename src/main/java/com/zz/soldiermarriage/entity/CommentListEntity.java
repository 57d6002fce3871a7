/*
 * Holds one comment received on the current user's circle post. It links the commenter's avatar
 * and nickname, the post through cid, the post's images and text, and whether the user has read
 * the comment. It travels as a Parcel, with CREATOR calling the protected constructor, which must
 * mirror writeToParcel.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的评论：我的评论(我收到的评论)
 */
public class CommentListEntity implements Parcelable {
    public String id;
    public String photo_s; // 评论者小头像
    public String nickname;// 评论者昵称
    public String cid; // 评论所在的圈子id
    public String c_time;// 评论时间
    public String comment_content;// 评论内容
    public int is_read;// 该评论是否被我查看（0否，1是）
    public String imgs;// 圈子说说的图片
    public String circle_content;// 圈子说说的内容
    public String uid;// 当前登录用户的id

    public CommentListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in an order different from the declaration: photo_s and nickname come before id.
        dest.writeString(this.photo_s);
        dest.writeString(this.nickname);
        dest.writeString(this.id);
        dest.writeString(this.cid);
        dest.writeString(this.c_time);
        dest.writeString(this.comment_content);
        // The single int sits seventh among the strings, so the reader must call readInt at
        // exactly this position or every later field shifts.
        dest.writeInt(this.is_read);
        dest.writeString(this.imgs);
        dest.writeString(this.circle_content);
        dest.writeString(this.uid);
    }

    /**
     * Mirrors writeToParcel one-for-one, including the readInt in seventh place.
     */
    protected CommentListEntity(Parcel in) {
        this.photo_s = in.readString();
        this.nickname = in.readString();
        this.id = in.readString();
        this.cid = in.readString();
        this.c_time = in.readString();
        this.comment_content = in.readString();
        this.is_read = in.readInt();
        this.imgs = in.readString();
        this.circle_content = in.readString();
        this.uid = in.readString();
    }

    /**
     * The platform uses this to rebuild instances and typed arrays of this class.
     */
    public static final Parcelable.Creator<CommentListEntity> CREATOR = new Parcelable.Creator<CommentListEntity>() {
        @Override
        public CommentListEntity createFromParcel(Parcel source) {
            return new CommentListEntity(source);
        }

        @Override
        public CommentListEntity[] newArray(int size) {
            return new CommentListEntity[size];
        }
    };
}
