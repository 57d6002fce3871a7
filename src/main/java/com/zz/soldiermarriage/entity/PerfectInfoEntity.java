/*
 * Holds the profile and account values gathered across steps in a single shared instance, reached
 * through getInstance. Callers fill the public fields, read the area fields through getArea1 to
 * getArea4, which strip province and city characters, and reset everything with clear. The class
 * is also Parcelable, but the Parcel constructor and CREATOR build separate instances rather than
 * replacing the shared one.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PerfectInfoEntity implements Parcelable {

    public String shenfen;
    public String sex;
    public String area1;
    public String area2;
    public String area3;
    public String area4;
    public String birthday;
    public String heigh;
    public String edu;
    public String love;
    public String pay;

    public String phone;
    public String code;
    public String password;
    public String openid;

    public String photo_s;
    public String nickname;

    public int year;
    public int month;
    public int day;

    /**
     * The shared instance. It is created lazily on the first getInstance call, and nothing in this
     * class reassigns it afterwards.
     */
    private static PerfectInfoEntity instance;

    private PerfectInfoEntity() {
    }

    /**
     * Checks for null, then checks again inside the class lock, so that two threads arriving
     * together do not both construct an instance.
     */
    public static PerfectInfoEntity getInstance() {
        if (instance == null) {
            synchronized (PerfectInfoEntity.class) {
                if (instance == null) {
                    instance = new PerfectInfoEntity();
                }
            }
        }
        return instance;
    }

    /**
     * Resets the text fields to empty strings, except openid, which becomes null. year, month and
     * day keep whatever values they had.
     */
    public void clear() {
        shenfen = "";
        sex = "";
        area1 = "";
        area2 = "";
        area3 = "";
        area4 = "";
        birthday = "";
        heigh = "";
        edu = "";
        love = "";
        pay = "";

        phone = "";
        code = "";
        password = "";
        openid = null;

        photo_s = "";
        nickname = "";
    }

    /**
     * Returns "" for a null or empty value. Otherwise it removes every 省 and every 市 anywhere in
     * the string, not just at the end: "河北省" gives "河北", and "市中区" gives "中区". The other three
     * area getters apply the same rule to their own field.
     */
    public String getArea1() {
        return TextUtils.isEmpty(area1) ? "" : area1.replace("省", "").replace("市", "");
    }

    public String getArea2() {
        return TextUtils.isEmpty(area2) ? "" : area2.replace("省", "").replace("市", "");
    }

    public String getArea3() {
        return TextUtils.isEmpty(area3) ? "" : area3.replace("省", "").replace("市", "");
    }

    public String getArea4() {
        return TextUtils.isEmpty(area4) ? "" : area4.replace("省", "").replace("市", "");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the seventeen strings in declaration order, then year, month and day as ints. The
        // Parcel constructor must read them in this same sequence.
        dest.writeString(this.shenfen);
        dest.writeString(this.sex);
        dest.writeString(this.area1);
        dest.writeString(this.area2);
        dest.writeString(this.area3);
        dest.writeString(this.area4);
        dest.writeString(this.birthday);
        dest.writeString(this.heigh);
        dest.writeString(this.edu);
        dest.writeString(this.love);
        dest.writeString(this.pay);
        dest.writeString(this.phone);
        dest.writeString(this.code);
        dest.writeString(this.password);
        dest.writeString(this.openid);
        dest.writeString(this.photo_s);
        dest.writeString(this.nickname);
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
    }

    /**
     * Builds a fresh instance that is independent of getInstance, so data unparcelled here does
     * not reach the shared object unless a caller copies it across.
     */
    protected PerfectInfoEntity(Parcel in) {
        this.shenfen = in.readString();
        this.sex = in.readString();
        this.area1 = in.readString();
        this.area2 = in.readString();
        this.area3 = in.readString();
        this.area4 = in.readString();
        this.birthday = in.readString();
        this.heigh = in.readString();
        this.edu = in.readString();
        this.love = in.readString();
        this.pay = in.readString();
        this.phone = in.readString();
        this.code = in.readString();
        this.password = in.readString();
        this.openid = in.readString();
        this.photo_s = in.readString();
        this.nickname = in.readString();
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
    }

    public static final Creator<PerfectInfoEntity> CREATOR = new Creator<PerfectInfoEntity>() {
        @Override
        public PerfectInfoEntity createFromParcel(Parcel source) {
            return new PerfectInfoEntity(source);
        }

        @Override
        public PerfectInfoEntity[] newArray(int size) {
            return new PerfectInfoEntity[size];
        }
    };
}
