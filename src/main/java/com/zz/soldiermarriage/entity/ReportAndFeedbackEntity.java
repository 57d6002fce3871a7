/*
 * Describes one report or feedback record whose coded type and time_type strings the getters turn
 * into readable Chinese labels joined by "、". Each getter splits its field into ids with
 * IdsUtil.getList, maps every id through one of three private switch tables, and joins the results
 * with IdsUtil.toString. The record is also Parcelable, with c_time carried as a long among the
 * strings.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.util.IdsUtil;
import com.biz.util.Lists;

import java.util.List;

public class ReportAndFeedbackEntity implements Parcelable {
    public String uid;//被举报人
    public String nickname;
    public String photo_s;
    public String type;//举报类型
    public String time_type;//时间类型
    public String status;//审核状态
    public String result;
    public long c_time;
    public String content;//内容
    public String imgs;//图片

    /**
     * 举报类型转为文字，以顿号分隔
     */
    public String getReportTypeString() {
        // Example: if type splits into "2" and "5", the result is the two matching labels joined
        // by one "、". An id outside "1" to "6" maps to "", which still takes a slot in the joined
        // text.
        List<String> list = Lists.newArrayList();
        for (String s : IdsUtil.getList(type)) {
            list.add(getTypeNum2String(s));
        }
        return IdsUtil.toString(list, "、");
    }


    /**
     * 反馈类型转为文字，以顿号分隔
     */
    public String getCallbackTypeString() {
        List<String> list = Lists.newArrayList();
        // Reads the same type field as getReportTypeString, but through the feedback table, which
        // only knows the codes "1" to "4".
        for (String s : IdsUtil.getList(type)) {
            list.add(getTypeNum2String2(s));
        }
        return IdsUtil.toString(list, "、");
    }

    public String getCallbackTimeTypeString() {
        List<String> list = Lists.newArrayList();
        // Uses time_type rather than type, and maps the codes "1" to "6" through the time table.
        for (String s : IdsUtil.getList(time_type)) {
            list.add(getTimeTypeNum2String(s));
        }
        return IdsUtil.toString(list, "、");
    }

    /**
     * Returns "" for any value not listed. A switch on a String compares with equals, so "01" or "
     * 1" does not match "1", and a null val throws NullPointerException.
     */
    private String getTypeNum2String(String val) {
        String result = "";
        switch (val) {
            case "1":
                result = "身份信息真实性有问题";
                break;
            case "2":
                result = "态度很恶劣、没有素质";
                break;
            case "3":
                result = "花心博爱、不诚心交往";
                break;
            case "4":
                result = "有借钱索物或骗钱行为";
                break;
            case "5":
                result = "言行轻薄、变态、不良居心";
                break;
            case "6":
                result = "其他行为";
                break;
        }
        return result;
    }

    /**
     * Follows the same default-to-empty rule as getTypeNum2String, over four feedback codes.
     */
    private String getTypeNum2String2(String val) {
        String result = "";
        switch (val) {
            case "1":
                result = "电话空号";
                break;
            case "2":
                result = "电话已停机";
                break;
            case "3":
                result = "微信搜索不到";
                break;
            case "4":
                result = "微信添加不通过";
                break;
        }
        return result;
    }

    /**
     * Follows the same rule over six time codes, so an empty string in the output means the code
     * was not recognised.
     */
    private String getTimeTypeNum2String(String val) {
        String result = "";
        switch (val) {
            case "1":
                result = "今天";
                break;
            case "2":
                result = "昨天";
                break;
            case "3":
                result = "最近三天";
                break;
            case "4":
                result = "一周内";
                break;
            case "5":
                result = "一周前";
                break;
            case "6":
                result = "一月前";
                break;
        }
        return result;
    }

    public ReportAndFeedbackEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here, including c_time as a long between result and content, must match
        // the Parcel constructor exactly.
        dest.writeString(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.photo_s);
        dest.writeString(this.type);
        dest.writeString(this.time_type);
        dest.writeString(this.status);
        dest.writeString(this.result);
        dest.writeLong(this.c_time);
        dest.writeString(this.content);
        dest.writeString(this.imgs);
    }

    protected ReportAndFeedbackEntity(Parcel in) {
        this.uid = in.readString();
        this.nickname = in.readString();
        this.photo_s = in.readString();
        this.type = in.readString();
        this.time_type = in.readString();
        this.status = in.readString();
        this.result = in.readString();
        this.c_time = in.readLong();
        this.content = in.readString();
        this.imgs = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportAndFeedbackEntity> CREATOR = new Creator<ReportAndFeedbackEntity>() {
        @Override
        public ReportAndFeedbackEntity createFromParcel(Parcel source) {
            return new ReportAndFeedbackEntity(source);
        }

        @Override
        public ReportAndFeedbackEntity[] newArray(int size) {
            return new ReportAndFeedbackEntity[size];
        }
    };
}
