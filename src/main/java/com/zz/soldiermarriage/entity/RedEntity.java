/*
 * Holds three contact strings. The Parcel constructor reads them in the order weixin, qq, phone.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;

public class RedEntity {
    public String weixin;
    public String qq;
    public String phone;

    public RedEntity() {
    }

    protected RedEntity(Parcel in) {
        weixin = in.readString();
        qq = in.readString();
        phone = in.readString();
    }

}
