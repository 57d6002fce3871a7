/*
 * Describes one gift record and adds a local isSend flag that is not among the server fields. All
 * nine values, the flag included, are written to and read from a Parcel in one fixed order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftEntity implements Parcelable {

  public String img ;//": "图片地址",
  public String name ;//": "礼物名称",
  public String c_time  ;//": "收礼时间",
  public String  photo_s  ;//": "送礼人头像地址",
  public String nickname ;// ": "送礼人呢称",
  public String uid ;// ": "送礼人ID",
  public double price;//": "礼物价格",

  public String count  ;//": "礼物数量"
  /**
   * Defaults to false for every new instance and is changed only through setSend.
   */
  private boolean isSend = false;

  public GiftEntity() {
  }

  protected GiftEntity(Parcel in) {
    this.img = in.readString();
    this.name = in.readString();
    this.c_time = in.readString();
    this.photo_s = in.readString();
    this.nickname = in.readString();
    this.uid = in.readString();
    this.price = in.readDouble();
    this.count = in.readString();
    // The flag travels as a single byte: 1 for true, 0 for false; any nonzero byte reads back as
    // true.
    this.isSend = in.readByte() != 0;
  }

  /**
   * Returns this so the call can be chained onto construction or another setter.
   */
  public GiftEntity  setSend(boolean send) {
    isSend = send;
    return this;
  }

  public boolean isSend() {
    return isSend;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.img);
    dest.writeString(this.name);
    dest.writeString(this.c_time);
    dest.writeString(this.photo_s);
    dest.writeString(this.nickname);
    dest.writeString(this.uid);
    dest.writeDouble(this.price);
    dest.writeString(this.count);
    dest.writeByte(this.isSend ? (byte) 1 : (byte) 0);
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<GiftEntity> CREATOR = new Parcelable.Creator<GiftEntity>() {
    @Override public GiftEntity createFromParcel(Parcel source) {return new GiftEntity (source);}

    @Override public GiftEntity[] newArray(int size) {return new GiftEntity[size];}
  };
}
