/*
 * Holds a user's partner requirements as raw strings and turns several of them into display text.
 * Height and age ranges are built from paired bounds, with ages derived from two birth dates
 * through getAge against today's date, while the children, income and education codes map to fixed
 * labels with "未填写" as the fallback. The Parcelable methods pass all thirteen fields in
 * declaration order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.biz.util.LogUtil;
import com.biz.util.TimeUtil;

import java.util.Calendar;

public class UserRequireEntity implements Parcelable {

    public String birthday1;
    public String birthday2;
    public String area1;
    public String area2;
    public String area3;
    public String area4;
    public String love;         //是否要孩子
    public String heigh1;
    public String heigh2;
    public String edu;          //学历要求
    public String pay;          //月收入要求
    public String job;          //职业要求
    public String yaoqiu;       //简单要求

    //身高
    public String getHeigh() {
        // Both bounds are needed; if either is null or empty, the range is dropped entirely. For
        // heigh1 "160" and heigh2 "175" the result is "160cm-175cm"; no numeric check is made, so
        // the values appear as stored.
        if (TextUtils.isEmpty(heigh1) || TextUtils.isEmpty(heigh2))
            return "";
        return heigh1 + "cm-" + heigh2 + "cm";
    }

    //要求年龄范围
    public String getBirthday() {
        // A date left empty keeps 0 here, and the check below then hides the whole age range.
        long time1 = 0;
        long time2 = 0;
        if (!TextUtils.isEmpty(birthday1))
            time1 = TimeUtil.parse(birthday1, "yyyy-MM-dd");
        if (!TextUtils.isEmpty(birthday2))
            time2 = TimeUtil.parse(birthday2, "yyyy-MM-dd");
        if (time1 == 0 || time2 == 0)
            return "";
        int age1 = getAge(time1);
        int age2 = getAge(time2);
        // An age of zero or below, as from a birth date within the past year or in the future,
        // also hides the range.
        if (age1 <= 0 || age2 <= 0)
            return "";
        // The bounds may arrive in either order, so the smaller age always comes first: ages 35
        // and 25 give "25岁 - 35岁".
        if (age1 > age2)
            return "" + age2 + "岁 - " + age1 + "岁";
        else
            return "" + age1 + "岁 - " + age2 + "岁";
    }

    //返回具体的年龄
    private int getAge(long addTime) {
        // The current date is taken before the calendar is moved to the birth time.
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);  //获取当前年份
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTimeInMillis(addTime);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based on both sides, so today's month and day are compared with
        // the birth month and day directly.
        int age = yearNow - yearBirth;   //计算整岁数
        //以当前月日为基准与出生月日比较
        if (monthNow <= monthBirth) {
            // In the birth month, one year comes off only while today's day is before the birth
            // day: with a year gap of 34, today the 10th against a birth day of the 15th gives 33,
            // while the 15th keeps 34.
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                // A current month earlier than the birth month means this year's birthday is still
                // ahead, so one year is taken off.
                age--;
            }
        }
        LogUtil.print("age:" + age);
        return age;
    }

    //是否要孩子
    public String getLoveStr() {
        // This and the two mappers below prefix the code with "", so a null code becomes "null"
        // and falls through to the default label instead of throwing; unknown codes get the
        // default too.
        String str = "未填写";
        switch ("" + love) {
            case "1":
                str = "希望对方为未婚的";
                break;
            case "2":
                str = "未婚或离异不带小孩的可以";
                break;
            case "3":
                str = "我想找离异不带小孩的";
                break;
            case "4":
                str = "我想找离异并带有小孩的";
                break;
            case "5":
                str = "我只想找离异的，有无小孩都行";
                break;
            case "6":
                str = "只要没有生育过宝宝的我都可以接受";
                break;
        }
        return str;
    }

    //月收入要求
    public String getPayStr() {
        String str = "未填写";
        // Codes are matched as whole strings, so "10" and "11" never collide with "1".
        switch ("" + pay) {
            case "1":
                str = "有没有都没关系";
                break;
            case "2":
                str = "希望能有些收入";
                break;
            case "3":
                str = "希望能在1000元以上";
                break;
            case "4":
                str = "希望能在2000元以上";
                break;
            case "5":
                str = "希望能在3000元以上";
                break;
            case "6":
                str = "希望能在4000元以上";
                break;
            case "7":
                str = "希望能在5000元以上";
                break;
            case "8":
                str = "希望能在6000元以上";
                break;
            case "9":
                str = "希望能在8000元以上";
                break;
            case "10":
                str = "希望能在10000元以上";
                break;
            case "11":
                str = "希望能在20000元以上";
                break;
        }
        return str;
    }

    //学历要求
    public String getEduStr() {
        String str = "未填写";
        switch ("" + edu) {
            case "1":
                str = "初中以上";
                break;
            case "2":
                str = "高中以上";
                break;
            case "3":
                str = "大专以上";
                break;
            case "4":
                str = "本科以上";
                break;
            case "5":
                str = "硕士以上";
                break;
            case "6":
                str = "博士以上";
                break;
        }
        return str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads these fields back in this same sequence, so both
        // lists must change together.
        dest.writeString(this.birthday1);
        dest.writeString(this.birthday2);
        dest.writeString(this.area1);
        dest.writeString(this.area2);
        dest.writeString(this.area3);
        dest.writeString(this.area4);
        dest.writeString(this.love);
        dest.writeString(this.heigh1);
        dest.writeString(this.heigh2);
        dest.writeString(this.edu);
        dest.writeString(this.pay);
        dest.writeString(this.job);
        dest.writeString(this.yaoqiu);
    }

    public UserRequireEntity() {
    }

    protected UserRequireEntity(Parcel in) {
        this.birthday1 = in.readString();
        this.birthday2 = in.readString();
        this.area1 = in.readString();
        this.area2 = in.readString();
        this.area3 = in.readString();
        this.area4 = in.readString();
        this.love = in.readString();
        this.heigh1 = in.readString();
        this.heigh2 = in.readString();
        this.edu = in.readString();
        this.pay = in.readString();
        this.job = in.readString();
        this.yaoqiu = in.readString();
    }

    public static final Parcelable.Creator<UserRequireEntity> CREATOR = new Parcelable.Creator<UserRequireEntity>() {
        @Override
        public UserRequireEntity createFromParcel(Parcel source) {
            return new UserRequireEntity(source);
        }

        @Override
        public UserRequireEntity[] newArray(int size) {
            return new UserRequireEntity[size];
        }
    };
}
