/*
 * Holds another user's contact details together with the current user's balance. It is written to
 * and read from a Parcel as token_num, then five strings, in declaration order on both sides.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactInformationEntity implements Parcelable {
    public int token_num; // 余额
    /**
     * These are Strings, so a flag value and a real contact value are told apart only by comparing
     * the text.
     */
    public String tel;// 手机（可查看联系方式，返0时为不可查看，返1时为可查看）
    public String tel2;// 手机2运营商情况（空）
    public String weixin;// 微信（可查看联系方式，返0时为不可查看，返1时为可查看）
    public String qq;// QQ（可查看联系方式，返0时为不可查看，返1时为可查看）
    public String email;// 邮箱（可查看联系方式，返0时为不可查看，返1时为可查看）

    public ContactInformationEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first and the five strings follow; the constructor reads them back in the
        // same sequence.
        dest.writeInt(this.token_num);
        dest.writeString(this.tel);
        dest.writeString(this.tel2);
        dest.writeString(this.weixin);
        dest.writeString(this.qq);
        dest.writeString(this.email);
    }

    /**
     * A new field must be added at the same position here and in writeToParcel, or the values
     * after it are read into the wrong fields.
     */
    protected ContactInformationEntity(Parcel in) {
        this.token_num = in.readInt();
        this.tel = in.readString();
        this.tel2 = in.readString();
        this.weixin = in.readString();
        this.qq = in.readString();
        this.email = in.readString();
    }

    public static final Parcelable.Creator<ContactInformationEntity> CREATOR = new Parcelable.Creator<ContactInformationEntity>() {
        @Override
        public ContactInformationEntity createFromParcel(Parcel source) {
            return new ContactInformationEntity(source);
        }

        @Override
        public ContactInformationEntity[] newArray(int size) {
            return new ContactInformationEntity[size];
        }
    };
}
