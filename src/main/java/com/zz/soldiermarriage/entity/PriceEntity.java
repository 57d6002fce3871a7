/*
 * Holds five price doubles, a coin value, old and new int pairs for one, seven and thirty days and
 * for three top-up amounts, and a switch flag, and flattens them into a Parcel. The values go out
 * as six doubles followed by thirteen ints. The int pairs are written New before Old, which
 * differs from their declaration order, so writeToParcel and the Parcel constructor must both keep
 * that New-then-Old sequence.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PriceEntity implements Parcelable {

    public double diamondHalfYearPrice;
    public double diamondOneYearPrice;
    public double platinumHalfYearPrice;
    public double platinumOneYearPrice;
    public double integrityOneYearPrice;
    public double loveCoin;
    public int oneDayOld;
    public int oneDayNew;
    public int sevenDayOld;
    public int sevenDayNew;
    public int thirtyDayOld;
    public int thirtyDayNew;
    //充值优惠折扣
    public int tenTokenOld;
    public int tenTokenNew;
    public int fiftyTokenOld;
    public int fiftyTokenNew;
    public int hundredTokenOld;
    public int hundredTokenNew;

    /**
     * The JSON key is switch, which is a Java keyword, so Gson maps it onto mSwitch through this
     * annotation.
     */
    @SerializedName("switch")
    public int mSwitch;


    public PriceEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The doubles come first and must stay in this order. If two writes were swapped without
        // the matching reads, their values would be exchanged silently, since both are doubles and
        // no error is raised.
        dest.writeDouble(this.diamondHalfYearPrice);
        dest.writeDouble(this.diamondOneYearPrice);
        dest.writeDouble(this.platinumHalfYearPrice);
        dest.writeDouble(this.platinumOneYearPrice);
        dest.writeDouble(this.integrityOneYearPrice);
        dest.writeDouble(this.loveCoin);
        dest.writeInt(this.oneDayNew);
        dest.writeInt(this.oneDayOld);
        dest.writeInt(this.sevenDayNew);
        dest.writeInt(this.sevenDayOld);
        dest.writeInt(this.thirtyDayNew);
        dest.writeInt(this.thirtyDayOld);
        // The top-up discount pairs follow the same New-then-Old pattern as the day pairs above.
        dest.writeInt(this.tenTokenNew);
        dest.writeInt(this.tenTokenOld);
        dest.writeInt(this.fiftyTokenNew);
        dest.writeInt(this.fiftyTokenOld);
        dest.writeInt(this.hundredTokenNew);
        dest.writeInt(this.hundredTokenOld);
        dest.writeInt(this.mSwitch);
    }

    /**
     * Reads back in exactly the write order: for example, the seventh value is oneDayNew and the
     * eighth is oneDayOld, matching writeToParcel.
     */
    protected PriceEntity(Parcel in) {
        this.diamondHalfYearPrice = in.readDouble();
        this.diamondOneYearPrice = in.readDouble();
        this.platinumHalfYearPrice = in.readDouble();
        this.platinumOneYearPrice = in.readDouble();
        this.integrityOneYearPrice = in.readDouble();
        this.loveCoin = in.readDouble();
        this.oneDayNew = in.readInt();
        this.oneDayOld = in.readInt();
        this.sevenDayNew = in.readInt();
        this.sevenDayOld = in.readInt();
        this.thirtyDayNew = in.readInt();
        this.thirtyDayOld = in.readInt();
        this.tenTokenNew = in.readInt();
        this.tenTokenOld = in.readInt();
        this.fiftyTokenNew = in.readInt();
        this.fiftyTokenOld = in.readInt();
        this.hundredTokenNew = in.readInt();
        this.hundredTokenOld = in.readInt();
        this.mSwitch = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PriceEntity> CREATOR = new Creator<PriceEntity>() {
        @Override
        public PriceEntity createFromParcel(Parcel source) {
            return new PriceEntity(source);
        }

        @Override
        public PriceEntity[] newArray(int size) {
            return new PriceEntity[size];
        }
    };
}
