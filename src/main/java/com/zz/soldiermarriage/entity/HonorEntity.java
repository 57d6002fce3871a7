/*
 * Holds one honor certificate record with an int review status. getStatusStr maps the status to a
 * Chinese label. The five fields round-trip through a Parcel in a fixed order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HonorEntity implements Parcelable {

  public String id ;//": "荣誉编号",
  public String name ;//": "荣誉名称",
  public String imgs ;//": "荣誉证书",
  public int status;//": "状态 0 待审核 1 审核通过 2 审核拒绝",
  public String reason  ;//": "未通过原因"

  public HonorEntity() {
  }

  /**
   * Status 0 gives "待审核", which is also what a freshly built object shows, since int fields
   * default to 0. Values other than 0 to 2 give an empty string.
   */
  public String getStatusStr () {
    if (status == 0) {
      return "待审核";
    } else if (status == 1) {
      return "审核通过";
    }  else if (status == 2) {
      return "审核拒绝";
    } else {
      return "";
    }

  }


  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.imgs);
    dest.writeInt(this.status);
    dest.writeString(this.reason);
  }

  /**
   * Reads in the same order and with the same types that writeToParcel writes.
   */
  protected HonorEntity(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.imgs = in.readString();
    this.status = in.readInt();
    this.reason = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<HonorEntity> CREATOR =
      new Parcelable.Creator<HonorEntity>() {
        @Override public HonorEntity createFromParcel(Parcel source) {return new HonorEntity(source);}

        @Override public HonorEntity[] newArray(int size) {return new HonorEntity[size];}
      };
}
