/*
 * Carries one feedback item with its handling status, result and two timestamps. It round-trips
 * through a Parcel by writing and reading the five fields in the same order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackEntity implements Parcelable {

  public String content ;// ": "反馈内容",
  /**
   * Kept as a long, so it is written with writeLong rather than as a string.
   */
  public long c_time;//": "反馈时间",
  public int status;//": "处理状态",
  public String result;//": "处理结果",
  public long u_time;//": "处理时间"

  public FeedbackEntity () {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.content);
    dest.writeLong(this.c_time);
    dest.writeInt(this.status);
    dest.writeString(this.result);
    dest.writeLong(this.u_time);
  }

  /**
   * The read order mirrors writeToParcel field for field, and each read uses the same type as its
   * matching write (string, long, int).
   */
  protected FeedbackEntity (Parcel in) {
    this.content = in.readString();
    this.c_time = in.readLong();
    this.status = in.readInt();
    this.result = in.readString();
    this.u_time = in.readLong();
  }

  public static final Parcelable.Creator<FeedbackEntity> CREATOR =
      new Parcelable.Creator<FeedbackEntity>() {
        @Override public FeedbackEntity createFromParcel(Parcel source) {return new FeedbackEntity(source);}

        @Override public FeedbackEntity[] newArray(int size) {return new FeedbackEntity[size];}
      };
}
