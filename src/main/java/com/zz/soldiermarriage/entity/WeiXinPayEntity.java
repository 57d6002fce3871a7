/*
 * Holds the fields of a WeChat payment order as strings and turns them into a PayReq for the
 * WeChat SDK through getPayReq. Gson maps the JSON key package onto packageValue, since package is
 * a reserved word in Java. The Parcelable methods write and read all eight fields in declaration
 * order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WeiXinPayEntity implements Parcelable {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String extData;

    /**
     * Builds a new PayReq on each call, copying each field to its SDK counterpart; nothing is
     * checked, so an empty or null field goes into the request as it is.
     */
    public PayReq getPayReq() {
        PayReq req = new PayReq();
        req.appId = this.appid;//应用ID
        req.partnerId = this.partnerid;//商户号
        req.prepayId = this.prepayid;
        req.packageValue = this.packageValue;
        req.nonceStr = this.noncestr;
        req.timeStamp = this.timestamp;
        req.sign = this.sign;
        req.extData = this.extData;
        return req;
    }

    public WeiXinPayEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order runs from appid to extData, and the Parcel constructor reads in this same
        // order.
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.packageValue);
        dest.writeString(this.noncestr);
        dest.writeString(this.timestamp);
        dest.writeString(this.sign);
        dest.writeString(this.extData);
    }

    protected WeiXinPayEntity(Parcel in) {
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.packageValue = in.readString();
        this.noncestr = in.readString();
        this.timestamp = in.readString();
        this.sign = in.readString();
        this.extData = in.readString();
    }

    public static final Parcelable.Creator<WeiXinPayEntity> CREATOR = new Parcelable.Creator<WeiXinPayEntity>() {
        @Override
        public WeiXinPayEntity createFromParcel(Parcel source) {
            return new WeiXinPayEntity(source);
        }

        @Override
        public WeiXinPayEntity[] newArray(int size) {
            return new WeiXinPayEntity[size];
        }
    };
}
