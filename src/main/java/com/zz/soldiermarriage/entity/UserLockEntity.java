package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Privacy settings. The two strings are passed through unchanged, and flag is the only numeric
 * field.
 */
public class UserLockEntity implements Parcelable {
    public String info;//不要
    public String gaozhi;//告诉他们
    public int flag;//0是未开启隐私 1是开启隐私 检查未选中项隐私功能是否开启

    public UserLockEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.info);
        dest.writeString(this.gaozhi);
        // Written last as an int. The Parcel constructor reads it last with readInt.
        dest.writeInt(this.flag);
    }

    protected UserLockEntity(Parcel in) {
        this.info = in.readString();
        this.gaozhi = in.readString();
        this.flag = in.readInt();
    }

    public static final Parcelable.Creator<UserLockEntity> CREATOR = new Parcelable.Creator<UserLockEntity>() {
        @Override
        public UserLockEntity createFromParcel(Parcel source) {
            return new UserLockEntity(source);
        }

        @Override
        public UserLockEntity[] newArray(int size) {
            return new UserLockEntity[size];
        }
    };
}
