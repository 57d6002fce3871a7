package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

// 联系人对象：联系客服(可开通会员的联系人列表)
public class ContactUserEntity implements Parcelable {
    public String cuid;// 联系人的uid（cc_uid.cuid=用户资料.uid）
    public String c_time;// 最后登录时间
    public String photo_s;// 联系人的头像
    public String nickname;// 联系人的昵称
    public String sex;// 联系人的性别，仅用于默认头像显示
    public String grade;// 会员等级
    public String status;// 感情状况
    public int age;// 年龄
    public String heigh;// 身高
    public String edu;// 学历
    public String area1;// 地区
    public String aboutus;// 个性签名
    public String job;// 职业
    public String contact_status;//0未开通1开通

    public ContactUserEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is not declaration order: sex is written after aboutus and age last. The
        // Parcel constructor must mirror it exactly. The first thirteen values are all strings, so a
        // swap would go unnoticed at runtime and put values into the wrong fields.
        dest.writeString(this.cuid);
        dest.writeString(this.c_time);
        dest.writeString(this.photo_s);
        dest.writeString(this.nickname);
        dest.writeString(this.grade);
        dest.writeString(this.status);
        dest.writeString(this.area1);
        dest.writeString(this.job);
        dest.writeString(this.heigh);
        dest.writeString(this.edu);
        dest.writeString(this.aboutus);
        dest.writeString(this.sex);
        dest.writeString(this.contact_status);
        dest.writeInt(this.age);
    }

    protected ContactUserEntity(Parcel in) {
        this.cuid = in.readString();
        this.c_time = in.readString();
        this.photo_s = in.readString();
        this.nickname = in.readString();
        this.grade = in.readString();
        this.status = in.readString();
        this.area1 = in.readString();
        this.job = in.readString();
        this.heigh = in.readString();
        this.edu = in.readString();
        this.aboutus = in.readString();
        this.sex = in.readString();
        this.contact_status = in.readString();
        // age is the only int and comes last. Reading it earlier would shift every string read
        // after it.
        this.age = in.readInt();
    }

    public static final Parcelable.Creator<ContactUserEntity> CREATOR = new Parcelable.Creator<ContactUserEntity>() {
        @Override
        public ContactUserEntity createFromParcel(Parcel source) {
            return new ContactUserEntity(source);
        }

        @Override
        public ContactUserEntity[] newArray(int size) {
            return new ContactUserEntity[size];
        }
    };
}
