/*
 * Holds a set of search filters as strings that start empty rather than null. isSelect reports
 * whether any filter other than type is set, clear resets every field to empty, and clone gives a
 * shallow copy whose fields can be reassigned without touching the original. The Parcelable
 * methods pass all fifteen fields in declaration order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class VipSearchConditionEntity implements Parcelable,Cloneable {

    public String type="";          // 1寻找360军人
    public String shenfen="";       // 身份 1军人家庭 2退伍士兵
    public String ageMin = "";
    public String ageMax = "";
    public String heightMin = "";
    public String heightMax = "";
    public String edu = "";
    public String pay = "";         // 月收入
    public String mingzu = "";	    //民族
    public String love = "";	//是否同意带小孩
    public String area1 = "";	//地区
    public String area2 = "";
    public String area3 = "";
    public String area4 = "";
    public String content = "";	//寻找条件


    public boolean isSelect(){
        // type is left out of this check, so a condition whose only set field is type still counts
        // as unselected; TextUtils.isEmpty treats both null and "" as unset.
        if (!TextUtils.isEmpty(shenfen)||!TextUtils.isEmpty(ageMin)||!TextUtils.isEmpty(ageMax)
                ||!TextUtils.isEmpty(heightMin)
                ||!TextUtils.isEmpty(heightMax)||!TextUtils.isEmpty(edu)||!TextUtils.isEmpty(pay)
                ||!TextUtils.isEmpty(mingzu)||!TextUtils.isEmpty(love)||!TextUtils.isEmpty(area1)
                ||!TextUtils.isEmpty(area2)||!TextUtils.isEmpty(area3)||!TextUtils.isEmpty(area4)
                ||!TextUtils.isEmpty(content))
            return true;
        return false;
    }

    @Override
    public VipSearchConditionEntity clone() {
        // super.clone copies every field by reference; since all fields are immutable Strings,
        // reassigning one on the copy leaves the original unchanged.
        VipSearchConditionEntity o = null;
        try {
            // The class implements Cloneable, so this call does not throw; if it did, the trace
            // would be printed and null returned.
            o = (VipSearchConditionEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public void clear(){
        // Resets to "" rather than null, matching the field initialisers, which isSelect reads as
        // no filter set.
        type = "";
        shenfen = "";
        ageMin = "";
        ageMax = "";
        heightMin = "";
        heightMax = "";
        edu = "";
        pay = "";
        mingzu = "";
        love = "";
        area1 = "";
        area2 = "";
        area3 = "";
        area4 = "";
        content = "";
    }

    public VipSearchConditionEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.shenfen);
        dest.writeString(this.ageMin);
        dest.writeString(this.ageMax);
        dest.writeString(this.heightMin);
        dest.writeString(this.heightMax);
        dest.writeString(this.edu);
        dest.writeString(this.pay);
        dest.writeString(this.mingzu);
        dest.writeString(this.love);
        dest.writeString(this.area1);
        dest.writeString(this.area2);
        dest.writeString(this.area3);
        dest.writeString(this.area4);
        dest.writeString(this.content);
    }

    /**
     * Fields read here can come back null if null was written, unlike the "" defaults that the
     * no-argument constructor keeps.
     */
    protected VipSearchConditionEntity(Parcel in) {
        this.type = in.readString();
        this.shenfen = in.readString();
        this.ageMin = in.readString();
        this.ageMax = in.readString();
        this.heightMin = in.readString();
        this.heightMax = in.readString();
        this.edu = in.readString();
        this.pay = in.readString();
        this.mingzu = in.readString();
        this.love = in.readString();
        this.area1 = in.readString();
        this.area2 = in.readString();
        this.area3 = in.readString();
        this.area4 = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<VipSearchConditionEntity> CREATOR = new Parcelable.Creator<VipSearchConditionEntity>() {
        @Override
        public VipSearchConditionEntity createFromParcel(Parcel source) {
            return new VipSearchConditionEntity(source);
        }

        @Override
        public VipSearchConditionEntity[] newArray(int size) {
            return new VipSearchConditionEntity[size];
        }
    };
}
