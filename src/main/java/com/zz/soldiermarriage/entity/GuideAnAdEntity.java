/*
 * Bundles two lists of BannerEntity, one for guide pages and one for ads. The getters never hand
 * out null: each creates and stores an empty list on first access when none is set. Both lists go
 * through the Parcel as typed lists in a fixed order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GuideAnAdEntity implements Parcelable {

  private List<BannerEntity> guidList ;
  private List<BannerEntity> adList ;

  public GuideAnAdEntity() {
  }

  protected GuideAnAdEntity(Parcel in) {
    // A list written as null reads back as null here; the lazy getters then replace it with an
    // empty list.
    this.guidList = in.createTypedArrayList(BannerEntity.CREATOR);
    this.adList = in.createTypedArrayList(BannerEntity.CREATOR);
  }

  public List<BannerEntity> getGuidList() {
    // The empty list is stored in the field, so items a caller adds to the returned list stay in
    // this object.
    if(guidList == null)guidList=new ArrayList<>();
    return guidList;
  }

  /**
   * Accepts null, which the next getGuidList call turns into a fresh empty list.
   */
  public void setGuidList(List<BannerEntity> guidList) {
    this.guidList = guidList;
  }

  public List<BannerEntity> getAdList() {
    if(adList == null)adList=new ArrayList<>();
    return adList;
  }

  public void setAdList(List<BannerEntity> adList) {
    this.adList = adList;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.guidList);
    dest.writeTypedList(this.adList);
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<GuideAnAdEntity> CREATOR =
      new Parcelable.Creator<GuideAnAdEntity>() {
        @Override public GuideAnAdEntity createFromParcel(Parcel source) {return new GuideAnAdEntity(source);
        }

        @Override public GuideAnAdEntity[] newArray(int size) {return new GuideAnAdEntity[size];}
      };
}
