/*
 * Models one story post: its author and a second filtered user, title, text, images, stage code,
 * counters and attached comments. getTypeString turns the stage code into a display label, and the
 * Parcelable methods flatten and rebuild every field for passing between components.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StoryEntity implements Parcelable {
    public String imgs;
    public String sex;
    public String id;//故事ID
    public String uid;//用户ID
    public String cuid; //筛选出的该用户
    public String type; //故事的时间阶段
    public String title; //标题
    public String img;
    public String content; //内容
    public String status; //是否显示
    public long c_time; //提交时间
    public String nickname;
    public String photo_s;
    public String cnickname; //筛选出来的用户昵称
    public String cphoto_s; //筛选出来的用户头像
    public String browse_num;//点击数
    public String comments_count; //评论数
    public List<StoryCommentEntity> commentsList; //评论列表

    /**
     * Maps stage codes "1" to "6" to their labels, and any other code to an empty string.
     * Prefixing "" turns a null type into "null", which matches no case, so a missing code also
     * yields "" instead of throwing.
     */
    public String getTypeString() {
        String str = "";
        switch ("" + type) {
            case "1":
                str = "约会了";
                break;
            case "2":
                str = "恋爱了";
                break;
            case "3":
                str = "热恋了";
                break;
            case "4":
                str = "订婚了";
                break;
            case "5":
                str = "领证了";
                break;
            case "6":
                str = "结婚了";
                break;
        }
        return str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order: imgs and sex come last. The Parcel
        // constructor mirrors this exact sequence, so a new field must be added at the same
        // position in both.
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.cuid);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.content);
        dest.writeString(this.status);
        dest.writeLong(this.c_time);
        dest.writeString(this.nickname);
        dest.writeString(this.photo_s);
        dest.writeString(this.cnickname);
        dest.writeString(this.cphoto_s);
        dest.writeString(this.browse_num);
        dest.writeString(this.comments_count);
        // writeTypedList writes the size and each comment without class tags, which is why the
        // reader must use createTypedArrayList with StoryCommentEntity.CREATOR.
        dest.writeTypedList(this.commentsList);
        dest.writeString(this.imgs);
        dest.writeString(this.sex);
    }

    public StoryEntity() {
    }

    protected StoryEntity(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.cuid = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.img = in.readString();
        this.content = in.readString();
        this.status = in.readString();
        // c_time is a long on both sides; reading it with any other type would shift every field
        // after it.
        this.c_time = in.readLong();
        this.nickname = in.readString();
        this.photo_s = in.readString();
        this.cnickname = in.readString();
        this.cphoto_s = in.readString();
        this.browse_num = in.readString();
        this.comments_count = in.readString();
        this.commentsList = in.createTypedArrayList(StoryCommentEntity.CREATOR);
        this.imgs = in.readString();
        this.sex = in.readString();
    }

    public static final Parcelable.Creator<StoryEntity> CREATOR = new Parcelable.Creator<StoryEntity>() {
        @Override
        public StoryEntity createFromParcel(Parcel source) {
            return new StoryEntity(source);
        }

        @Override
        public StoryEntity[] newArray(int size) {
            return new StoryEntity[size];
        }
    };
}
