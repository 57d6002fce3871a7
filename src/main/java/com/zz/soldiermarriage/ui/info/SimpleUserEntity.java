/*
 * Carries a compact set of user profile fields, all strings except an album list and an int focus
 * flag, between Android components as a Parcelable. Instances are filled through the nested
 * Builder, written to and read from a Parcel in one fixed field order, and turned into a full
 * UserEntity by copying each field across.
 */
package com.zz.soldiermarriage.ui.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.zz.soldiermarriage.entity.AlbumEntity;
import com.zz.soldiermarriage.entity.UserEntity;

import java.util.ArrayList;

public class SimpleUserEntity implements Parcelable {
    public SimpleUserEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in only one of the two methods corrupts every field after it.
     */
    protected SimpleUserEntity(Parcel in) {
        userId = in.readString();
        photo_s = in.readString();
        nickname = in.readString();
        hdtime = in.readString();
        sex = in.readString();
        meili = in.readString();
        area2 = in.readString();
        age = in.readString();
        job = in.readString();
        grade = in.readString();
        status = in.readString();
        // The album list is rebuilt with AlbumEntity's CREATOR to match writeTypedList; a list
        // written as null comes back as null.
        album = in.createTypedArrayList(AlbumEntity.CREATOR);
        is_focus = in.readInt();
    }

    /**
     * The fields have package access, and the nested Builder writes them directly.
     */
    String userId;
    String photo_s;
    String nickname;
    String hdtime;
    String sex;
    String meili;
    String area2;
    String age;
    String job;
    String grade;
    String status;//兵种
    ArrayList<AlbumEntity> album;
    int is_focus;

    /**
     * Used by the platform to rebuild single instances and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<SimpleUserEntity> CREATOR = new Creator<SimpleUserEntity>() {
        @Override
        public SimpleUserEntity createFromParcel(Parcel in) {
            return new SimpleUserEntity(in);
        }

        @Override
        public SimpleUserEntity[] newArray(int size) {
            return new SimpleUserEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(photo_s);
        dest.writeString(nickname);
        dest.writeString(hdtime);
        dest.writeString(sex);
        dest.writeString(meili);
        dest.writeString(area2);
        dest.writeString(age);
        dest.writeString(job);
        dest.writeString(grade);
        dest.writeString(status);
        dest.writeTypedList(album);
        dest.writeInt(is_focus);
    }

    /**
     * Each setter assigns one field and returns the builder so calls can chain. build returns the
     * same instance the builder has been filling, not a copy, so setter calls made after build
     * still change the object already returned.
     */
    public static class Builder {
        private final SimpleUserEntity simpleUserEntity;

        public Builder() {
            this.simpleUserEntity = new SimpleUserEntity();
        }

        public Builder setUserId(String userId) {
            this.simpleUserEntity.userId = userId;
            return this;
        }

        public Builder setPhoto_s(String photo_s) {
            this.simpleUserEntity.photo_s = photo_s;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.simpleUserEntity.nickname = nickname;
            return this;
        }

        public Builder setHdtime(String hdtime) {
            this.simpleUserEntity.hdtime = hdtime;
            return this;
        }

        public Builder setSex(String sex) {
            this.simpleUserEntity.sex = sex;
            return this;
        }

        public Builder setMeili(String meili) {
            this.simpleUserEntity.meili = meili;
            return this;
        }

        public Builder setArea2(String area2) {
            this.simpleUserEntity.area2 = area2;
            return this;
        }

        public Builder setAge(String age) {
            this.simpleUserEntity.age = age;
            return this;
        }

        public Builder setJob(String job) {
            this.simpleUserEntity.job = job;
            return this;
        }

        public Builder setGrade(String grade) {
            this.simpleUserEntity.grade = grade;
            return this;
        }

        public Builder setStatus(String status) {
            this.simpleUserEntity.status = status;
            return this;
        }

        public Builder setAlbum(ArrayList<AlbumEntity> album) {
            this.simpleUserEntity.album = album;
            return this;
        }

        public Builder setIs_focus(int is_focus) {
            this.simpleUserEntity.is_focus = is_focus;
            return this;
        }


        public SimpleUserEntity build() {
            return this.simpleUserEntity;
        }
    }

    /**
     * Copies every field into a new UserEntity, with userId going to id; the album list reference
     * is shared between both objects rather than duplicated.
     */
    public UserEntity toUserEntity() {
        UserEntity userEntity = new UserEntity();
        userEntity.id = this.userId;
        userEntity.photo_s = this.photo_s;
        userEntity.nickname = this.nickname;
        userEntity.hdtime = this.hdtime;
        userEntity.sex = this.sex;
        userEntity.meili = this.meili;
        userEntity.area2 = this.area2;
        userEntity.age = this.age;
        userEntity.job = this.job;
        userEntity.grade = this.grade;
        userEntity.status = this.status;
        userEntity.album = this.album;
        userEntity.is_focus = this.is_focus;
        return userEntity;
    }
}
