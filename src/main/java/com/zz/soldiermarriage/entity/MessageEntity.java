/*
 * Models one message entry: chat content, sender and receiver IDs, optional gift data, and a local
 * send state. Several getters go beyond the fields: getViewType compares the sender with the
 * logged-in user from Global, getHeader returns that user's small photo, and getTime formats the
 * timestamp. The Parcel carries every field except sex, ending with mFilePath and the send state,
 * in a fixed order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.biz.util.TimeUtil;
import com.biz.util.Utils;
import com.zz.soldiermarriage.config.Global;

public class MessageEntity implements  Parcelable {

  public String content ;//": "提示信息",
  public String source ;//": "来源（help 小助手 webmaster 站长 cuid 普通用户）",
  public String c_time ;//": "时间戳",
  public String photo ;//": "头像地址",
  public String num  ;//": "消息条数",
  public String uid ;//": "发送者ID",
  public String cuid ;//": "接收者ID",
  public String img  ;//": "图片地址",
  public double price ;//": "礼物价格",
  public String name;//": "消息名称",
  public int type;//": "消息类型",
  public String nickname;//": "发送者昵称",
  public String title;
  public String pid ;
  public String header;
  public String tag;

  public String sex;


  public MessageEntity() {
  }

  /**
   * Returns the value last given to setSendState, or the one restored from a Parcel; it defaults
   * to 0.
   */
  public int getSendState() {
    return chatItemSending;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  /**
   * The last two reads target fields declared further down. They must stay last to match
   * writeToParcel.
   */
  protected MessageEntity(Parcel in) {
    this.content = in.readString();
    this.source = in.readString();
    this.c_time = in.readString();
    this.photo = in.readString();
    this.num = in.readString();
    this.uid = in.readString();
    this.cuid = in.readString();
    this.img = in.readString();
    this.price = in.readDouble();
    this.name = in.readString();
    this.type = in.readInt();
    this.nickname = in.readString();
    this.title = in.readString();
    this.pid = in.readString();
    this.header = in.readString();
    this.tag = in.readString();
    this.mFilePath = in.readString();
    this.chatItemSending = in.readInt();
  }
  /**
   * Returns the raw timestamp string, so any ordering by this key is textual, not numeric.
   */
  public String getSort() {
    return c_time;
  }

  // 2 when the current user sent the message, 1 otherwise
  public int getViewType() {
    // TextUtils.equals treats two nulls as equal, so a message with no uid, seen by a user with no
    // id, also yields 2.
    if (TextUtils.equals(Global.getUser().getUserid(), uid)) {
      return 2;
    }
    return 1;
  }

  public String getTime() {
    // Utils.getLong converts the stored string, then TimeUtil formats it with the pattern shown.
    return TimeUtil.format(Utils.getLong(c_time), "yyyy-MM-dd HH:mm:ss");
  }

  /**
   * Reads the current user from Global on each call rather than returning the header field set
   * through setHeader.
   */
  public String getHeader() {
    return Global.getUser().photo_s;
  }

  public String getImageUrl() {
    return img;
  }

  public void setImageUrl(String img) {
    this.img = img;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  /**
   * Package-private. It is carried through the Parcel but is not returned by getFilepath.
   */
  String mFilePath;
  private int chatItemSending;

  public String getFilepath() {
    return null;
  }

  public void setSendState(int chatItemSending) {
    this.chatItemSending = chatItemSending;
  }

  /**
   * Write order must match the Parcel constructor exactly, mFilePath and chatItemSending last.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.content);
    dest.writeString(this.source);
    dest.writeString(this.c_time);
    dest.writeString(this.photo);
    dest.writeString(this.num);
    dest.writeString(this.uid);
    dest.writeString(this.cuid);
    dest.writeString(this.img);
    dest.writeDouble(this.price);
    dest.writeString(this.name);
    dest.writeInt(this.type);
    dest.writeString(this.nickname);
    dest.writeString(this.title);
    dest.writeString(this.pid);
    dest.writeString(this.header);
    dest.writeString(this.tag);
    dest.writeString(this.mFilePath);
    dest.writeInt(this.chatItemSending);
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
    @Override public MessageEntity createFromParcel(Parcel source) {return new MessageEntity(source);}

    @Override public MessageEntity[] newArray(int size) {return new MessageEntity[size];}
  };
}
