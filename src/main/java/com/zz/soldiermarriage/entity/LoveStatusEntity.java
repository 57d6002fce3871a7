/*
 * Stores a user's relationship status as three code strings: relationship stage, meetings and
 * parents met. It exposes getters that return Chinese labels rather than the raw codes. The Parcel
 * holds the raw codes in a fixed order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.util.Utils;

public class LoveStatusEntity implements Parcelable {

  public String cuid;//": "用户ID",
  public String type;//": "用户当前恋爱状态 1 未恋爱 2 网上初步接触  3 已确定恋人关系 4 热恋中  5 已订婚  6 已领证  7 已领证并举办婚礼",
  public String meet;//": "见面次数 1 无 2 还没有线下见面 3 已经线下见面 4 已见面多次  5 已共同生活",
  public String parents;//": "见面情况 1 无 2 已见一方父母 3 已见双方父母 4 暂时未见

  public LoveStatusEntity() {
  }

  /**
   * Returns the label, not the stored code; read the type field directly to get the code. The null
   * check is required because a switch on a null String throws NullPointerException. Codes "1" to
   * "7" map to labels; any other value gives "".
   */
  public String getType () {
    if (type == null) {
      return "";
    }
    switch (type) {
      case "1":
        return "未恋爱";
      case "2":
        return "网上初步接触";
      case "3":
        return "已确定恋人关系";
      case "4":
        return "热恋中";
      case "5":
        return "已订婚";
      case "6":
        return "已领证";
      case "7":
        return "已领证并举办婚礼";

      default:
        return "";
    }
  }

  /**
   * Converts the code through Utils.getInteger before switching, so the cases are ints 1 to 5; any
   * other result gives "".
   */
  public String getMeet () {
    switch (Utils.getInteger(meet)) {
      case 1:
        return "无";
      case 2:
        return "还没有线下见面";
      case 3:
        return "已经线下见面";
      case 4:
        return "已见面多次";
      case 5:
        return "已共同生活";
      default:
        return "";
    }
  }

  /**
   * Same conversion as getMeet; ints 1 to 4 map to labels and anything else gives "".
   */
  public String getParents () {
    switch (Utils.getInteger(parents)) {
      case 1:
        return "无";
      case 2:
        return "已见一方父母";
      case 3:
        return "已见双方父母";
      case 4:
        return "暂时未见";
      default:
        return "";
    }
  }



  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.cuid);
    dest.writeString(this.type);
    dest.writeString(this.meet);
    dest.writeString(this.parents);
  }

  /**
   * The read order must match writeToParcel, which writes the raw codes rather than the labels.
   */
  protected LoveStatusEntity(Parcel in) {
    this.cuid = in.readString();
    this.type = in.readString();
    this.meet = in.readString();
    this.parents = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<LoveStatusEntity> CREATOR =
      new Parcelable.Creator<LoveStatusEntity>() {
        @Override public LoveStatusEntity createFromParcel(Parcel source) {return new LoveStatusEntity(source);}

        @Override public LoveStatusEntity[] newArray(int size) {return new LoveStatusEntity[size];}
      };
}
