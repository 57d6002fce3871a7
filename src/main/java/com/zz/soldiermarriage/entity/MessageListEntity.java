/*
 * Groups the message summary for one screen: the user's grade, three single MessageEntity slots
 * (notice, webmaster, helper) and a list of chat request messages. The three slots are written as
 * individual parcelables and the list as a typed list, in a fixed order that the Parcel
 * constructor mirrors.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessageListEntity implements Parcelable {

  public String grade ;//": "我的等级",
  public MessageEntity notice ;//": "通知信息",
  public MessageEntity webmaster ;//":"站长信息
  public MessageEntity helper ;//": "小助手信息",
  public List<MessageEntity> list ;//": "聊天请求消息"

  public MessageListEntity() {
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.grade);
    // writeParcelable records the object's class name before its data, so a null slot is also
    // written and reads back as null.
    dest.writeParcelable(this.notice, flags);
    dest.writeParcelable(this.webmaster, flags);
    dest.writeParcelable(this.helper, flags);
    dest.writeTypedList(this.list);
  }

  protected MessageListEntity(Parcel in) {
    this.grade = in.readString();
    // MessageEntity's class loader is passed so readParcelable can resolve the class recorded by
    // writeParcelable.
    this.notice = in.readParcelable(MessageEntity.class.getClassLoader());
    this.webmaster = in.readParcelable(MessageEntity.class.getClassLoader());
    this.helper = in.readParcelable(MessageEntity.class.getClassLoader());
    // Uses MessageEntity.CREATOR directly, because writeTypedList stores no class names, unlike
    // the three single slots.
    this.list = in.createTypedArrayList(MessageEntity.CREATOR);
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<MessageListEntity> CREATOR =
      new Parcelable.Creator<MessageListEntity>() {
        @Override public MessageListEntity createFromParcel(Parcel source) {return new MessageListEntity(source);
        }

        @Override public MessageListEntity[] newArray(int size) {return new MessageListEntity[size];}
      };
}
