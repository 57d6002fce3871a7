/*
 * Holds one education certification record as received, with every field kept as a string. Display
 * helpers turn the edu and status codes into Chinese labels and a color resource. The Parcelable
 * half writes and reads all eight fields in one fixed order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.http.R;

public class EducationEntity implements Parcelable {

  public String id;//": "认证编号",
  public String name;
  public String edu;// 1 初中 2 高中/中专  3大专  4 大学本科  5 硕士研究生  6 博士研究生
  public String school  ;//": "学校名称",
  public String number;
  public String img;
  public String status;//状态 0 审核中 1 审核通过 2 已驳回
  public String result ;//": "失败原因",

  /**
   * Prefixing "" turns a null status into the string "null", which reaches the default branch
   * instead of throwing in the switch. Only "1" maps to the green resource; review, rejection and
   * any unknown value all share the red one.
   */
  public int getStatusColor() {
    switch ("" + status) {
      case "0":
        return R.color.color_ff4545;
      case "1":
        return R.color.color_2fcd70;
      case "2":
        return R.color.color_ff4545;
      default:
        return R.color.color_ff4545;
    }
  }

  /**
   * For status "2" the stored result text is appended after the label, so a null result shows as
   * the literal "null". Unknown codes give an empty string.
   */
  public String getStatusSttr() {
    switch ("" + status) {
      case "0":
        return "审核中！";
      case "1":
        return "审核通过";
      case "2":
        return "审核驳回："+result;
      default:
        return "";
    }
  }

  /**
   * Codes "1" through "6" give a label; anything else, including null (seen as "null"), gives an
   * empty string.
   */
  public String getEduStr() {
    switch ("" + edu) {
      case "1":
        return "初中";
      case "2":
        return "高中/中专";
      case "3":
        return "大专";
      case "4":
        return "大学本科";
      case "5":
        return "硕士研究生";
      case "6":
        return "博士研究生";
      default:
        return "";
    }
  }



  public EducationEntity () {
  }
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.edu);
    dest.writeString(this.school);
    dest.writeString(this.number);
    dest.writeString(this.img);
    dest.writeString(this.status);
    dest.writeString(this.result);
  }

  /**
   * Fields must be read in exactly the order writeToParcel writes them; swapping two lines would
   * shift every later value into the wrong field.
   */
  protected EducationEntity (Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.edu = in.readString();
    this.school = in.readString();
    this.number = in.readString();
    this.img = in.readString();
    this.status = in.readString();
    this.result = in.readString();
  }

  public static final Parcelable.Creator<EducationEntity> CREATOR =
      new Parcelable.Creator<EducationEntity>() {
        @Override public EducationEntity createFromParcel(Parcel source) {return new EducationEntity(source);}

        @Override public EducationEntity[] newArray(int size) {return new EducationEntity[size];}
      };

  @Override public int describeContents() {
    return 0;
  }
}
