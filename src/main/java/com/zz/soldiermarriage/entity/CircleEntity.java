/*
 * Holds one post from the circle feed: the poster's profile fields, the post's text, images and
 * time, its like and comment counts, and two nested lists of recent comments and likers. getJobStr
 * turns the numeric job code into a display label, and isVip tests the grade code. The object
 * moves between Android components as a Parcel. writeToParcel flattens it, and CREATOR rebuilds it
 * through the protected Parcel constructor, so the two must read and write the same fields in the
 * same order.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

// 云圈列表
public class CircleEntity implements Parcelable {
    public String uid; // 用户id
    public String content; // 说说内容
    public String imgs; // 说说的图片
    public String c_time; // 发布时间
    public String address; // 位置信息（空为未定位）
    public String photo_s; // 发布用户的小头像
    public String nickname; // 发布用户昵称
    public String job; // 职业
    public String area1; // 地区
    public String grade; // 会员等级
    public String status; // 感情状况
    public int age;//年龄
    public int is_focus; // 是否已经关注该用户（1是，0否）
    public String cid; // 说说的id
    public int likes_count; // 点赞的人数
    public int is_like; // 当前用户是否点过赞（1是，0否）
    public int comments_count; // 评论数量
    public ArrayList<CircleCommentEntity> commentsList;// 最新三条评论
    public ArrayList<UserEntity> likesUserInfo;// 点赞最新前15条用户信息

    public String ids; // 当前登录用户被@的用户的id（以逗号隔开，无@用户时空）

    /**
     * 是否是VIP用户（等级为6、7、8）
     */
    public boolean isVip() {
        // TextUtils.equals returns true for two nulls and false for null against a value, so a
        // missing grade gives false instead of throwing.
        return TextUtils.equals(grade, "6")|| TextUtils.equals(grade, "7")|| TextUtils.equals(grade, "8");
    }

    public String getJobStr() {
        // A switch on a null String throws NullPointerException. Appending "" turns a null job
        // into the text "null", which matches no case. For example, job "12" returns
        // "计算机技术/互联网/IT/软件", while job null or "37" drops through to the fallback.
        switch (job + "") {
            case "1":
                return "现役中国人民解放军及武警";
            case "2":
                return "警察/协警/合同特警";
            case "3":
                return "正式公务员/国家干部";
            case "4":
                return "事业编制工作人员";
            case "5":
                return "政府或事业单位聘用人员";
            case "6":
                return "教育/科研/学术/培训老师";
            case "7":
                return "医疗/护理/健康管理/营养师";
            case "8":
                return "公益/慈善/社会工作者";
            case "9":
                return "在校大学生";
            case "10":
                return "金融/银行/保险/证券";
            case "11":
                return "企业各类管理人员";
            case "12":
                return "计算机技术/互联网/IT/软件";
            case "13":
                return "电子电器/硬件研发";
            case "14":
                return "电子商务/网店/淘宝";
            case "15":
                return "客户服务/技术支持/后台人员";
            case "16":
                return "企业销售人员/销售主管";
            case "17":
                return "商贸/采购/外贸/贸易";
            case "18":
                return "人力/行政/后勤/一般职员";
            case "19":
                return "市场拓展/公关/商务/会展";
            case "20":
                return "财会/出纳/审计/统计/数据分析";
            case "21":
                return "传媒/影视/文学/艺术/出版/编辑";
            case "22":
                return "设计/绘图/创意/后期制作";
            case "23":
                return "生物/制药/医疗器械";
            case "24":
                return "咨询/顾问/营销/策划";
            case "25":
                return "法律/司法/产权/公证";
            case "26":
                return "交通/运输/旅游业";
            case "27":
                return "餐饮/酒店/服务业";
            case "28":
                return "建筑/房地产/工程技术";
            case "29":
                return "生产/加工/制造业";
            case "30":
                return "物流/仓储/快递";
            case "31":
                return "农林牧渔/农业技术";
            case "32":
                return "美容/化妆/形体/减肥";
            case "33":
                return "体育/健身/音乐/舞蹈";
            case "34":
                return "自由职业者";
            case "35":
                return "其它类型行业";
            case "36":
                return "暂时待业";
        }
        // Reached for null, empty or any code outside "1" to "36".
        return "未填写";
    }

    /**
     * Leaves every String and list null and every int 0 until the fields are assigned.
     */
    public CircleEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in CircleEntity(Parcel) field for field:
        // thirteen strings, then five ints, then the two lists. A new field has to go in at the same
        // position on both sides.
        dest.writeString(this.content);
        // This order is not the declaration order: content comes first and uid fifth.
        dest.writeString(this.imgs);
        dest.writeString(this.address);
        dest.writeString(this.c_time);
        dest.writeString(this.uid);
        dest.writeString(this.photo_s);
        dest.writeString(this.nickname);
        dest.writeString(this.area1);
        dest.writeString(this.job);
        dest.writeString(this.grade);
        dest.writeString(this.status);
        dest.writeString(this.cid);
        dest.writeString(this.ids);
        // The ints follow all the strings; reading one with readString instead of readInt would
        // shift every later value.
        dest.writeInt(this.age);
        dest.writeInt(this.is_focus);
        dest.writeInt(this.likes_count);
        dest.writeInt(this.is_like);
        dest.writeInt(this.comments_count);
        // writeTypedList records a null list with a marker, so createTypedArrayList on the read
        // side gives null back, not an empty list.
        dest.writeTypedList(this.commentsList);
        dest.writeTypedList(this.likesUserInfo);
    }

    /**
     * Only reached through CREATOR, which the platform calls when it unparcels the object.
     */
    protected CircleEntity(Parcel in) {
        this.content = in.readString();
        this.imgs = in.readString();
        this.address = in.readString();
        this.c_time = in.readString();
        this.uid = in.readString();
        this.photo_s = in.readString();
        this.nickname = in.readString();
        this.area1 = in.readString();
        this.job = in.readString();
        this.grade = in.readString();
        this.status = in.readString();
        this.cid = in.readString();
        this.ids = in.readString();
        this.age = in.readInt();
        this.is_focus = in.readInt();
        this.likes_count = in.readInt();
        this.is_like = in.readInt();
        this.comments_count = in.readInt();
        // Each element is rebuilt by the nested type's own CREATOR, so CircleCommentEntity and
        // UserEntity must keep their own write and read orders in step.
        this.commentsList = in.createTypedArrayList(CircleCommentEntity.CREATOR);
        this.likesUserInfo = in.createTypedArrayList(UserEntity.CREATOR);
    }

    /**
     * The Parcelable contract needs this public static field, and the platform looks it up by this
     * name.
     */
    public static final Parcelable.Creator<CircleEntity> CREATOR = new Parcelable.Creator<CircleEntity>() {
        @Override
        public CircleEntity createFromParcel(Parcel source) {
            return new CircleEntity(source);
        }

        @Override
        public CircleEntity[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new CircleEntity[size];
        }
    };
}
