/*
 * Profile record for another user, as shown in lists, with codes for education, job and grade kept
 * as strings. getEduStr and getJobStr turn those codes into Chinese labels, and isVip and isSolder
 * test grade against fixed sets of codes. It is Parcelable: the Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, including the two ints and the trailing
 * label list.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class CUserEntity implements Parcelable {

    public String c_time;
    public String uid;
    public String photo_s;
    public String nickname;
    public String grade;
    public String status;
    public String area1;
    public String job;
    public String heigh;
    public String edu;
    public String aboutus;
    /**
     * Carried as an int, unlike most other fields, so it is 0 when absent rather than null.
     */
    public int age;
    public String id;
    public String l_time;
    public String cuid;
    public String contact_status;
    public int sex;
    /**
     * May be null; writeStringList and createStringArrayList keep a null list as null across a
     * Parcel.
     */
    public List<String> label;

    /**
     * 1 : 初中
     * 2 : 高中/中专
     * 3 : 大专
     * 4 : 大学本科
     * 5 : 硕士研究生
     * 6 : 博士研究生
     */
    public String getEduStr() {
        String result;
        // Concatenating with "" turns a null edu into "null", which matches no case and so falls
        // to the default instead of throwing in the switch.
        String type = "" + edu;
        switch (type) {
            case "1":
                result = "初中";
                break;
            case "2":
                result = "高中/中专";
                break;
            case "3":
                result = "大专";
                break;
            case "4":
                result = "大学本科";
                break;
            case "5":
                result = "硕士研究生";
                break;
            case "6":
                result = "博士研究生";
                break;
            default:
                // Unknown or missing codes yield an empty string, so callers can show the result
                // without a null check.
                result = "";
                break;
        }
        return result;
    }

    /**
     * 1 : 现役中国人民解放军及武警
     * 2 : 警察/协警/合同特警
     * 3 : 正式公务员/国家干部
     * 4 : 事业编制工作人员
     * 5 : 政府或事业单位聘用人员
     * 6 : 教育/科研/学术/培训老师
     * 7 : 医疗/护理/健康管理/营养师
     * 8 : 公益/慈善/社会工作者
     * 9 : 在校大学生
     * 10 : 金融/银行/保险/证券
     * 11 : 企业各类管理人员
     * 12 : 计算机技术/互联网/IT/软件
     * 13 : 电子电器/硬件研发
     * 14 : 电子商务/网店/淘宝
     * 15 : 客户服务/技术支持/后台人员
     * 16 : 企业销售人员/销售主管
     * 17 : 商贸/采购/外贸/贸易
     * 18 : 人力/行政/后勤/一般职员
     * 19 : 市场拓展/公关/商务/会展
     * 20 : 财会/出纳/审计/统计/数据分析
     * 21 : 传媒/影视/文学/艺术/出版/编辑
     * 22 : 设计/绘图/创意/后期制作
     * 23 : 生物/制药/医疗器械
     * 24 : 咨询/顾问/营销/策划
     * 25 : 法律/司法/产权/公证
     * 26 : 交通/运输/旅游业
     * 27 : 餐饮/酒店/服务业
     * 28 : 建筑/房地产/工程技术
     * 29 : 生产/加工/制造业
     * 30 : 物流/仓储/快递
     * 31 : 农林牧渔/农业技术
     * 32 : 美容/化妆/形体/减肥
     * 33 : 体育/健身/音乐/舞蹈
     * 34 : 自由职业者
     * 35 : 其它类型行业
     * 36 : 暂时待业
     */
    public String getJobStr() {
        String result;
        // As in getEduStr, a null job becomes "null" and lands in the default branch.
        String type = "" + job;
        switch (type) {
            case "1":
                result = "现役中国人民解放军及武警";
                break;
            case "2":
                result = "警察/协警/合同特警";
                break;
            case "3":
                result = "正式公务员/国家干部";
                break;
            case "4":
                result = "事业编制工作人员";
                break;
            case "5":
                result = "政府或事业单位聘用人员";
                break;
            case "6":
                result = "教育/科研/学术/培训老师";
                break;
            case "7":
                result = "医疗/护理/健康管理/营养师";
                break;
            case "8":
                result = "公益/慈善/社会工作者";
                break;
            case "9":
                result = "在校大学生";
                break;
            case "10":
                result = "金融/银行/保险/证券";
                break;
            case "11":
                result = "企业各类管理人员";
                break;
            case "12":
                result = "计算机技术/互联网/IT/软件";
                break;
            case "13":
                result = "电子电器/硬件研发";
                break;
            case "14":
                result = "电子商务/网店/淘宝";
                break;
            case "15":
                result = "客户服务/技术支持/后台人员";
                break;
            case "16":
                result = "企业销售人员/销售主管";
                break;
            case "17":
                result = "商贸/采购/外贸/贸易";
                break;
            case "18":
                result = "人力/行政/后勤/一般职员";
                break;
            case "19":
                result = "市场拓展/公关/商务/会展";
                break;
            case "20":
                result = "财会/出纳/审计/统计/数据分析";
                break;
            case "21":
                result = "传媒/影视/文学/艺术/出版/编辑";
                break;
            case "22":
                result = "设计/绘图/创意/后期制作";
                break;
            case "23":
                result = "生物/制药/医疗器械";
                break;
            case "24":
                result = "咨询/顾问/营销/策划";
                break;
            case "25":
                result = "法律/司法/产权/公证";
                break;
            case "26":
                result = "交通/运输/旅游业";
                break;
            case "27":
                result = "餐饮/酒店/服务业";
                break;
            case "28":
                result = "建筑/房地产/工程技术";
                break;
            case "29":
                result = "生产/加工/制造业";
                break;
            case "30":
                result = "物流/仓储/快递";
                break;
            case "31":
                result = "农林牧渔/农业技术";
                break;
            case "32":
                result = "美容/化妆/形体/减肥";
                break;
            case "33":
                result = "体育/健身/音乐/舞蹈";
                break;
            case "34":
                result = "自由职业者";
                break;
            case "35":
                result = "其它类型行业";
                break;
            case "36":
                result = "暂时待业";
                break;

            default:
                // Unlike getEduStr, an unknown or missing job yields the "未填写" label rather than
                // an empty string.
                result = "未填写";
                break;
        }
        return result;
    }

    public boolean isVip() {
        // True only when grade is exactly "6", "7", "8" or "10". TextUtils.equals handles a null
        // grade, which gives false.
        return TextUtils.equals(grade, "6") || TextUtils.equals(grade, "7") || TextUtils.equals(grade, "8") || TextUtils.equals(grade, "10");
    }

    public boolean isSolder() {
        // True only for grade "4" or "5"; none of these overlap the codes isVip accepts.
        return TextUtils.equals(grade, "4") || TextUtils.equals(grade, "5");
    }



    public static final Creator<CUserEntity> CREATOR = new Creator<CUserEntity>() {
        @Override
        public CUserEntity createFromParcel(Parcel in) {
            return new CUserEntity(in);
        }

        @Override
        public CUserEntity[] newArray(int size) {
            return new CUserEntity[size];
        }
    };

    public CUserEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c_time);
        dest.writeString(uid);
        dest.writeString(photo_s);
        dest.writeString(nickname);
        dest.writeString(grade);
        dest.writeString(status);
        dest.writeString(area1);
        dest.writeString(job);
        dest.writeString(heigh);
        dest.writeString(edu);
        dest.writeString(aboutus);
        // Ints are written in their field position. The Parcel constructor must read them at the
        // same position, or every later field shifts.
        dest.writeInt(age);
        dest.writeString(id);
        dest.writeString(l_time);
        dest.writeString(cuid);
        dest.writeString(contact_status);
        dest.writeInt(sex);
        dest.writeStringList(label);
    }

    /**
     * Must mirror writeToParcel field for field. Adding a field means adding it at the same spot
     * in both methods.
     */
    protected CUserEntity(Parcel in) {
        c_time = in.readString();
        uid = in.readString();
        photo_s = in.readString();
        nickname = in.readString();
        grade = in.readString();
        status = in.readString();
        area1 = in.readString();
        job = in.readString();
        heigh = in.readString();
        edu = in.readString();
        aboutus = in.readString();
        age = in.readInt();
        id = in.readString();
        l_time = in.readString();
        cuid = in.readString();
        contact_status = in.readString();
        sex = in.readInt();
        // Returns an ArrayList, or null when a null list was written.
        label = in.createStringArrayList();
    }
}
