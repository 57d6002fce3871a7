/*
 * Holds one user's profile and matchmaking answers in public string and int fields that other code
 * fills, turns the numeric codes kept in those strings into Chinese display labels, and moves the
 * whole object between Android components as a Parcelable. Most label getters switch on ""+field,
 * so a null code becomes the text "null" and falls to a default label, usually 未填写 (not filled
 * in). getInputNum can then count how many labels are really filled. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, and nested objects travel through
 * their own CREATORs or class loaders.
 */
package com.zz.soldiermarriage.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.biz.util.Utils;
import com.zz.soldiermarriage.utils.VerifyChar;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详细信息：整合个人信息和相亲要求等信息
 */
public class UserEntity implements Parcelable {
    /**
     * Preferred identifier. getUserid falls back to id when this is null or empty, and getVipStr
     * treats the value "1" as the administrator account whatever the grade.
     */
    public String uid;
    public String id;//用户id
    public String meili;//魅力值
    public String qq;//qq号
    public String weixin;
    public String email;//邮箱
    public String photo_s;//小头像
    public String photo_b;//大头像
    //地区
    public String area1;//常住地
    public String area2;//出生地
    public String area3;//所在单位
    public String area4;//退伍驻训地区

    public String nickname;//昵称
    public String username;//用户名

    public String age;
    /**
     * Kept as a string code. getSex turns it into an int through Utils.getInteger, and setSex
     * stores the string unchanged.
     */
    public String sex;
    public String ifmod;
    public String aboutus;
    public String sfzname;//身份证姓名
    public String idcard;//身份证号

    public String token;//当前用户登录密钥

    public String love;//婚姻状况
    public String field;//所在领域
    public String field2;
    public String job;//工作
    public String rongyu;//荣誉
    /**
     * getHornorStatusStr turns this into a label. Value 1 shows an empty label, and any value
     * outside 0 to 3 is shown the same way as 3.
     */
    public int honor_status; //荣誉状态 0--审核中 1--认证成功 2--认证失败 3--尚无荣誉
    public String edu;//学历
    public String shenfen;//身份
    public int heigh;//身高
    public String pay;//收入
    /**
     * String code read by getVipStr, isVip, isSolder and isMatchmaker. Codes 4 and 5 are the
     * soldier grades, 6, 7, 8 and 10 count as VIP, and 10 is also the matchmaker grade, so one
     * user can pass two of these checks.
     */
    public String grade;//会员等级
    public String flag;
    public int albumCount;//主页相册size
    public String dongjie;//相亲状态
    public String phone;
    public String tel2;//电话
    public String contact_way_status;//联系方式状态
    public int is_block;//是否被拉黑
    public String video;//视频地址
    public int video_status;//视频认证状态
    public int card_status;//身份证认证状态
    public int edu_status;
    public String drink;//喝酒情况
    public String smoking;
    public int lookMe;//看过我的人数
    public int likeMe;// 喜欢我的人数
    public String weigh;
    public String school;
    public int contact;
    public int comment   ;
    public String status;
    /**
     * 星座
     * 1  魔羯座
     * 2  水瓶座
     * 3  双鱼座
     * 4  白羊座
     * 5  金牛座
     * 6  双子座
     * 7  巨蟹座
     * 8  狮子座
     * 9  处女座
     * 10  天秤座
     * 11  天蝎座
     * 12  射手座
     */
    public String star;
    public String job2;
    public String pay2;
    public String openId;//微信ID
    public String mingzu;//民族
    public String diaodong;//工作调动情况
    public String xinyang;//信仰
    public String tongzhu;//婚后是否与父母同住
    public String hdtime;
    public int report;
    public String xinqu;//兴趣
    public String chongwu;//对宠物的态度
    public String lianai;
    public String dianshi;//平时下班后喜欢看电视或刷手机
    public String doujiu;//  决定结婚后，能接受的时间 1  随时可以闪婚 2  半年以内 3  半年到一年 4  一年左右  5 一年到两年6  最少两年以上 7 看两人的发展情况
    public String dianping;
    public String zhoumo;//周末，一般会如何打发时间？
    public String dusheng;//是否独生子女
    public String gexin;//你自己的个性能否描述一下。
    public String hunli;//理想的婚礼应该是什么样子的。
    public String haizi;//你将会在什么时候要孩子，或者需要用什么样的方式去处理？
    public String duanlian;//怎样的体育锻练是生活的一部分。
    public String zuoxiu;//你的作息时间是怎么样的？
    public String fenju;//能接受与配偶长期两地分居吗？
    public String house;//居住情况
    public String house2;//购房情况
    /**
     * Declared as an ArrayList while imgs is a plain List. Both go through the Parcel with
     * AlbumEntity.CREATOR, and both come back null if they were null when written.
     */
    public ArrayList<AlbumEntity> album;
    public List<AlbumEntity> imgs;
    public BannerEntity adv; //广告
    public List<String> labels;
    /**
     * isUserInfoRequireComplete only tests whether this is present, and returns false at once when
     * it is null. It goes through the Parcel with UserRequireEntity's class loader.
     */
    public UserRequireEntity require;
    /**
     * Neither written by writeToParcel nor read by the Parcel constructor, so an instance rebuilt
     * from a Parcel always has this as null.
     */
    public String ids;
    public String isIdCard;//身份证认证是否通过 1:通过
    public String isEducation;//学历认证是否通过 1:通过
    public CircleEntity circle;
    public List<GiftEntity> gift;
    public String giftCount;
    public String isVideo;//视频认证是否通过 1:通过
    public String wxStatus;
    public String yaoqiu;   //相亲要求
    /**
     * Written with writeLong, so it keeps its full range across a Parcel. A freshly constructed
     * entity holds 0 here.
     */
    public long c_time   ;  //注册时间
    public String token_num;  //代币数量
    public String loveb;
    public String wxIcon;
    public String wxName;
    public int reportAndFeedback;

    /**
     * Returns uid unless TextUtils.isEmpty says it is null or "". For example, uid "" and id "42"
     * give "42". If both are empty, id is returned as it is, which may be null.
     */
    public String getUserid(){
        if(TextUtils.isEmpty(uid)){
            return id;
        }else{
            return uid;
        }
    }
    /**
     * The string code is converted by Utils.getInteger each time it is called. Code that compares
     * sex should use this int form, not the raw string.
     */
    public int getSex(){
        return Utils.getInteger(sex);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Maps honor_status to a display label. Status 1 (certified) deliberately returns "", so
     * callers can hide the label. Statuses 3 and above, and negative values, all return 尚无荣誉.
     */
    public String getHornorStatusStr() {
        if (honor_status == 0) {
            return "荣誉审核中";
        } else if (honor_status == 1) {
            return "";
        } else if (honor_status == 2) {
            return "荣誉审核未通过";
        } else if (honor_status == 3) {
            return "尚无荣誉";
        } else {
            return "尚无荣誉";
        }
    }

    /**
     * 是否愿意养宠物
     * @return
     */
    public String getChongwuStr() {
        // TextUtils.equals handles null on either side, so a null chongwu skips every branch
        // without throwing and reaches the final else.
        if (TextUtils.equals(chongwu, "1")) {
            return "很喜欢";
        } else if (TextUtils.equals(chongwu, "2")) {
            return "还可以";
        } else if (TextUtils.equals(chongwu, "3")) {
            return "不喜欢";
        } else if (TextUtils.equals(chongwu, "4")) {
            return "视宠物而定";
        } else if (TextUtils.equals(chongwu, "5")) {
            return "非常反感";
        } else {
            // Unlike most getters here, the fallback is 未设置 rather than 未填写. getInputNum therefore
            // counts this fallback as a filled answer.
            return "未设置";
        }
    }

    /**
     * 锻炼情况
     * @return
     */
    public String getDuanlianuStr() {
        // Codes 1 to 6 map to exercise habits. Null or any other string falls to 未设置, the same
        // fallback as getChongwuStr.
        if (TextUtils.equals(duanlian, "1")) {
            return "每天锻炼";
        } else if (TextUtils.equals(duanlian, "2")) {
            return "每周至少一次";
        } else if (TextUtils.equals(duanlian, "3")) {
            return "每月几次";
        } else if (TextUtils.equals(duanlian, "4")) {
            return "没时间锻炼";
        } else if (TextUtils.equals(duanlian, "5")) {
            return "集中时间锻炼";
        } else if (TextUtils.equals(duanlian, "6")) {
            return "不喜欢锻炼";
        } else {
            return "未设置";
        }
    }


    /**
     * 统计已填写（非空且不是“未填写”）的字段个数。
     */
    public int getInputNum(String... strings) {
        // Counts arguments that are neither null, "" nor exactly 未填写. For example, ("未婚", "未填写",
        // "", null) gives 1. A null varargs array, or no arguments at all, gives 0.
        int i = 0;
        if (strings != null) {
            for (String item : strings) {
                if (!TextUtils.isEmpty(item) && !TextUtils.equals(item, "未填写")) {
                    i++;
                }
            }
        }
        return i;
    }

    public UserEntity() {
    }


    public boolean isUserInfoRequireComplete(){
        // Returns false when require is null. Otherwise the result comes only from the VerifyChar
        // chain below, which reads ten of this entity's own answer fields, not the fields inside
        // require.
        if(require == null){
            return false;
        }
        // Each answer field is passed through with(...) and then the same required("") step. The
        // chain's final isValidNoShowoast call gives the boolean that is returned.
        return VerifyChar.getInstance()
                .with(field).required("")
                .with(job).required("")
                .with(house2).required("")
                .with(mingzu).required("")
                .with(dusheng).required("")
                .with(fenju).required("")
                .with(doujiu).required("")
                .with(diaodong).required("")
                .with(gexin).required("")
                .with(xinqu).required("").isValidNoShowoast();
    }

    public String getVipStr() {
        // The administrator check runs before the grade switch, so uid "1" always yields 管理员 even
        // when grade holds a member code.
        if (TextUtils.equals(uid, "1")) {
            return "管理员";
        }
        // Concatenating with "" turns a null grade into "null", which matches no case. That keeps
        // the String switch from throwing a NullPointerException.
        switch (""+grade) {
            case "4":
            case "5":
                return "军人";
            case "1":
                return "非会员";
            case "3":
                return "已过期";
            case "6":
                return "诚信会员";
            case "7":
                return "白金会员";
            case "8":
                return "钻石会员";
            case "10":
                return "红娘";
        }
        // Grades 2 and 9, null, and any other unlisted code produce an empty label, not 未填写.
        return "";
    }

    public boolean isVip(){
        // Uses TextUtils.equals, so a null grade simply fails every comparison and the method
        // returns false.
        return  TextUtils.equals(grade, "6") || TextUtils.equals(grade, "7") || TextUtils.equals(grade, "8") || TextUtils.equals(grade, "10");
    }

    public boolean isSolder(){
        return TextUtils.equals(grade,"4") || TextUtils.equals(grade, "5");
    }

    public boolean isMatchmaker () {
        // Grade 10 also satisfies isVip, so code that checks isVip first will treat a matchmaker
        // as a VIP.
        return TextUtils.equals(grade, "10");
    }
    public String getLoveStr() {
        // Only codes 1 and 3 to 6 have labels. Any other value, including null (seen here as
        // "null"), returns 未填写.
        switch (""+love) {
            case "1":
                return "未婚";
            case "3":
                return "离异有子女";
            case "4":
                return "离异无子女";
            case "5":
                return "丧偶有子女";
            case "6":
                return "丧偶无子女";
        }
        return "未填写";
    }

    /**
     * 所在领域
     *
     * @return
     */
    public String getFieldStr() {
        // A null field is tested as the string "null", which matches no case and falls to 未填写. The
        // same holds for every ""+ switch below.
        switch (""+field) {
            case "1":
                return "解放军和武警部队";
            case "2":
                return "政府机构";
            case "3":
                return "事业单位";
            case "4":
                return "外资企业";
            case "5":
                return "合资企业";
            case "6":
                return "国营企业";
            case "7":
                return "私营企业";
            case "8":
                return "自有公司";
            case "9":
                return "其他类型";
            case "10":
                return "暂无工作";
        }
        return "未填写";
    }

    /**
     * 需要的工作情况
     */
    public String getNeedJobStr() {
        // Reads the same job field as getJobStr but with a different table. For example, code "2"
        // gives 政府机构公务员 here but 警察/协警/合同特警 in getJobStr, so the caller picks the table by
        // context.
        switch (""+job) {
            case "1":
                return "解放军和武警部队";
            case "2":
                return "政府机构公务员";
            case "3":
                return "有一份合法的工作就行";
            case "4":
                return "希望是比较稳定的工作";
            case "5":
                return "能养活自己就行";
            case "6":
                return "现役或退役军人都可以";
        }
        return "未填写";
    }

    /**
     * Codes 1 to 36 map to occupations. Code "36" means waiting for work, and anything unlisted
     * gives 未填写.
     */
    public String getJobStr() {
        switch (""+job) {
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
        return "未填写";
    }

    /**
     * 居住情况
     *
     * @return
     */
    public String getHouseStr() {
        // Describes where the user lives now, with codes 1 to 7. House purchase plans are kept
        // separately in house2 and labelled by getHouse2Str.
        switch (""+house) {
            case "1":
                return "住自己所购房";
            case "2":
                return "和家人同住";
            case "3":
                return "住单位宿舍";
            case "4":
                return "自己租房住";
            case "5":
                return "住亲戚或好友家";
            case "6":
                return "长期出差基本住酒店";
            case "7":
                return "熟悉了再告诉你";
        }
        return "未填写";
    }

    public String getHouse2Str() {
        // Codes 1 to 8 describe home ownership or purchase plans. This field is one of the ten
        // checked by isUserInfoRequireComplete.
        switch (""+house2) {
            case "1":
                return "自己已经购买房产";
            case "2":
                return "有能力购买房产";
            case "3":
                return "想结婚前两人一起购买";
            case "4":
                return "故乡有婚房，无需购买";
            case "5":
                return "暂无能力购房";
            case "6":
                return "单位提供婚房";
            case "7":
                return "希望男方准备好婚房";
            case "8":
                return "以后再告诉你";

        }
        return "未填写";
    }

    public String getSmokeStr() {
        // Codes 1 to 6 run from non-smoker to quit. Code "5" means quitting now, and "6" means
        // already quit.
        switch (""+smoking) {
            case "1":
                return "不吸";
            case "2":
                return "偶尔吸";
            case "3":
                return "一天一包";
            case "4":
                return "有烟就吸";
            case "5":
                return "正在戒烟";
            case "6":
                return "已经戒了";
        }
        return "未填写";
    }

    public String getDrinkStr() {
        // Uses the same layout as getSmokeStr, where 5 means quitting now and 6 means already
        // quit, but with drinking labels.
        switch (""+drink) {
            case "1":
                return "滴酒不沾";
            case "2":
                return "有时喝一些";
            case "3":
                return "喜欢来两杯";
            case "4":
                return "好酒量,天天喝";
            case "5":
                return "正在戒酒";
            case "6":
                return "已经戒了";
        }
        return "未填写";
    }

    public String getMingzuStr() {
        // Codes 1 to 11 name specific ethnic groups and 12 is the catch-all for other groups. Null
        // or unknown codes give 未填写.
        switch (""+mingzu) {
            case "1":
                return "汉族";
            case "2":
                return "壮族";
            case "3":
                return "满族";
            case "4":
                return "回族";
            case "5":
                return "苗族";
            case "6":
                return "彝族";
            case "7":
                return "藏族";
            case "8":
                return "蒙古族";
            case "9":
                return "土家族";
            case "10":
                return "布依族";
            case "11":
                return "维吾尔族";
            case "12":
                return "其它民族";
        }
        return "未填写";
    }

    /**
     * 工作调动情况
     *
     * @return
     */
    public String getDiaodongStr() {
        switch (""+diaodong) {
            case "1":
                return "很愿意去男生工作地";
            case "2":
                return "不太愿意去男生工作地";
            case "3":
                return "有特别好的工作愿意";
            case "4":
                return "";
            case "5":
                return "完全不愿意";
            case "6":
                return "看工作地城市发展";
            case "7":
                return "希望女孩来工作地";
            case "8":
                return "不要求女孩来工作地";
            case "9":
                return "这个问题尊重妻子意见";
        }
        return "未填写";
    }

    /**
     * 婚后是否与父母同住
     *
     * @return id ---- 1-7
     */
    public String getTongzhuStr() {
        // Codes 1 to 4 word the answer from the wife's side and 5 to 7 from the husband's side.
        // All seven share this one field.
        switch (""+tongzhu) {
            case "1":
                return "婚后愿与公婆共同生活";
            case "2":
                return "婚后不太愿意与公婆共同生活";
            case "3":
                return "可与好相处的公婆共同生活";
            case "4":
                return "完全不能接受与公婆共同生活";
            case "5":
                return "不要求妻子与我父母共同生活";
            case "6":
                return "希望妻子与我父母共同生活";
            case "7":
                return "这个问题尊重妻子意见";
        }
        return "未填写";
    }

    /**
     * 婚礼大概风格与内容
     *
     * @return id ----- 1-6
     */
    public String getHunliStr() {
        // Codes 1 to 6 map to wedding styles. Other values give 未填写.
        switch (""+hunli) {
            case "1":
                return "顶级酒店，高朋满座";
            case "2":
                return "西式婚礼，温馨浪漫";
            case "3":
                return "旅游结婚，不大操大办";
            case "4":
                return "传统婚礼，宴请宾客";
            case "5":
                return "中式婚礼，仿古礼节";
            case "6":
                return "简单就好，无所谓";
        }
        return "未填写";
    }

    /**
     * 要孩子的情况
     *
     * @return id ---1-4
     */
    public String getHaiziStr() {
        // Codes 1 to 4 map to plans for children. Other values give 未填写.
        switch (""+haizi) {
            case "1":
                return "想要孩子";
            case "2":
                return "不想要孩子";
            case "3":
                return "视情况而定";
            case "4":
                return "以后再告诉你";
        }
        return "未填写";
    }

    /**
     * 星座
     *
     * @return id  --- 1-12
     */
    public String getStarStr() {
        // Uses the same numbering as the javadoc on the star field, but the labels drop the
        // trailing 座. For example, "1" gives 魔羯, not 魔羯座.
        switch (""+star) {
            case "1":
                return "魔羯";
            case "2":
                return "水瓶";
            case "3":
                return "双鱼";
            case "4":
                return "白羊";
            case "5":
                return "金牛";
            case "6":
                return "双子";
            case "7":
                return "巨蟹";
            case "8":
                return "狮子";
            case "9":
                return "处女";
            case "10":
                return "天秤";
            case "11":
                return "天蝎";
            case "12":
                return "射手";
        }
        return "未填写";
    }

    /**
     * 信仰
     *
     * @return
     */
    public String getXinyangStr() {
        switch (""+xinyang) {
            case "1":
                return "无神论";
            case "2":
                return "佛教";
            case "3":
                return "道教";
            case "4":
                return "基督教";
            case "5":
                return "天主教";
            case "6":
                return "伊斯兰教";
            case "7":
                return "其他教派";
            case "8":
                return "共产主义";
        }
        return "未填写";
    }

    /**
     * 作息
     *
     * @return
     */
    public String getZuoxiStr() {
        // Reads the zuoxiu field even though the method name is spelled getZuoxiStr. Codes 1 to 6
        // map to daily routines.
        switch (""+zuoxiu) {
            case "1":
                return "早睡早起很规律";
            case "2":
                return "经常夜猫子";
            case "3":
                return "每日作息很规律";
            case "4":
                return "总是早起鸟";
            case "5":
                return "偶尔懒散一下";
            case "6":
                return "没有规律";
        }
        return "未填写";
    }

    /**
     * 分居
     *
     * @return
     */
    public String getFenjuStr() {
        // Codes 1 to 4 run from accepting a long separation to refusing it. This field is also one
        // of the completeness checks.
        switch (""+fenju) {
            case "1":
                return "可以长期接受";
            case "2":
                return "短期内可以接受";
            case "3":
                return "视距离等情况而定";
            case "4":
                return "完全不能接受";
        }
        return "未填写";
    }

    /**
     * 决定结婚后能接受的时间
     *
     * @return ---id
     */
    public String getDuojiuStr() {
        // Reads the doujiu field despite the getDuojiuStr spelling. Codes 1 to 7 match the list in
        // that field's comment.
        switch (""+doujiu) {
            case "1":
                return "随时可以闪婚";
            case "2":
                return "半年以内";
            case "3":
                return "半年到一年";
            case "4":
                return "一年左右";
            case "5":
                return "一年到两年";
            case "6":
                return "最少两年以上";
            case "7":
                return "看两人的发展情况";
        }
        return "未填写";
    }

    public String getDushengStr() {
        // Codes 1 to 3 cover only child, not only child, and prefer not to say. Other values give
        // 未填写.
        switch (""+dusheng) {
            case "1":
                return "独生子女";
            case "2":
                return "不是独生子女";
            case "3":
                return "不想透露";
        }
        return "未填写";
    }

    public String getEduStr() {
        // Unlike most getters, an unset or unknown education code returns "", so getInputNum skips
        // it as empty rather than as 未填写.
        switch (""+edu) {
            case "1":
                return "初中";
            case "2":
                return "高中/中专";
            case "3":
                return "大专";
            case "4":
                return "大学本科";
            case "5":
                return "硕士研究生";
            case "6":
                return "博士研究生";
        }
        return "";
    }

    public String getShenFenStr() {
        // Codes 1 to 3 cover active service, discharged service and women who support the
        // military. Anything else returns "".
        switch (""+shenfen) {
            case "1":
                return "现役军人";
            case "2":
                return "复员转业军人";
            case "3":
                return "爱军女性";
        }
        return "";
    }

    public String getPayStr() {
        // Codes 1 to 9 map to monthly income bands in steps of a few thousand. Unknown or null
        // codes return "".
        switch (""+pay) {
            case "1":
                return "暂时无收入";
            case "2":
                return "2K以下/月";
            case "3":
                return "2K-4K/月";
            case "4":
                return "4K-6K/月";
            case "5":
                return "6K-8K/月";
            case "6":
                return "8K-10K/月";
            case "7":
                return "10K-15K/月";
            case "8":
                return "15K-20K/月";
            case "9":
                return "20K以上/月";
        }
        return "";
    }


    /**
     * Must read fields in exactly the order writeToParcel writes them. Because Parcel data carries
     * no field names, one step out of place shifts every later value into the wrong field or type.
     */
    protected UserEntity(Parcel in) {
        uid = in.readString();
        id = in.readString();
        meili = in.readString();
        sfzname = in.readString();
        idcard = in.readString();
        area2 = in.readString();
        job = in.readString();
        hdtime = in.readString();
        // is_focus and is_like are declared at the bottom of the class, but they are read at this
        // position to match the write order.
        is_focus = in.readInt();
        is_like = in.readInt();
        dongjie = in.readString();
        photo_s = in.readString();
        phone = in.readString();
        tel2 = in.readString();
        weixin = in.readString();
        qq = in.readString();
        email = in.readString();
        contact_way_status = in.readString();
        wxStatus = in.readString();
        status = in.readString();
        isIdCard = in.readString();
        isVideo = in.readString();
        isEducation = in.readString();
        nickname = in.readString();
        username = in.readString();
        area1 = in.readString();
        edu = in.readString();
        shenfen = in.readString();
        heigh = in.readInt();
        pay = in.readString();
        grade = in.readString();
        albumCount = in.readInt();
        age = in.readString();
        openId = in.readString();
        wxIcon = in.readString();
        wxName = in.readString();
        // createTypedArrayList returns null when the list was written as null, so album and imgs
        // can come back null.
        album = in.createTypedArrayList(AlbumEntity.CREATOR);
        // Nested parcelables are read with their own class's loader. The objects may be null if
        // they were written as null.
        adv = in.readParcelable(BannerEntity.class.getClassLoader());
        flag = in.readString();
        sex = in.readString();
        xianzhi = in.readString();
        lianai = in.readString();
        photo_b = in.readString();
        aboutus = in.readString();
        ifmod = in.readString();
        dianping = in.readString();
        voice = in.readString();
        hasPassword = in.readInt();
        video = in.readString();
        love = in.readString();
        field = in.readString();
        rongyu = in.readString();
        honor_status = in.readInt();
        area3 = in.readString();
        area4 = in.readString();
        house = in.readString();
        house2 = in.readString();
        smoking = in.readString();
        mingzu = in.readString();
        xinyang = in.readString();
        dusheng = in.readString();
        star = in.readString();
        zuoxiu = in.readString();
        fenju = in.readString();
        doujiu = in.readString();
        diaodong = in.readString();
        tongzhu = in.readString();
        hunli = in.readString();
        haizi = in.readString();
        gexin = in.readString();
        drink = in.readString();
        xinqu = in.readString();
        dianshi = in.readString();
        zhoumo = in.readString();
        imgs = in.createTypedArrayList(AlbumEntity.CREATOR);
        yaoqiu = in.readString();
        report = in.readInt();
        is_block = in.readInt();
        // Rebuilt from the string list written by writeStringList, and null when labels was null.
        labels = in.createStringArrayList();
        require = in.readParcelable(UserRequireEntity.class.getClassLoader());
        circle = in.readParcelable(CircleEntity.class.getClassLoader());
        gift = in.createTypedArrayList(GiftEntity.CREATOR);
        giftCount = in.readString();
        c_time = in.readLong();
        token_num = in.readString();
        loveb = in.readString();
        weigh = in.readString();
        school = in.readString();
        field2 = in.readString();
        job2 = in.readString();
        pay2 = in.readString();
        duanlian = in.readString();
        chongwu = in.readString();
        video_status = in.readInt();
        card_status = in.readInt();
        edu_status = in.readInt();
        lookMe = in.readInt();
        likeMe = in.readInt();
        contact = in.readInt();
        comment = in.readInt();
        reportAndFeedback = in.readInt();
        // token is the last value in the stream. Any new field should be appended after it in both
        // this constructor and writeToParcel.
        token = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning no file descriptors are held in the flattened data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the Parcel layout that the protected constructor replays. Ints,
        // the long and the strings must keep their positions and their write methods.
        dest.writeString(uid);
        dest.writeString(id);
        dest.writeString(meili);
        dest.writeString(sfzname);
        dest.writeString(idcard);
        dest.writeString(area2);
        dest.writeString(job);
        dest.writeString(hdtime);
        dest.writeInt(is_focus);
        dest.writeInt(is_like);
        dest.writeString(dongjie);
        dest.writeString(photo_s);
        dest.writeString(phone);
        dest.writeString(tel2);
        dest.writeString(weixin);
        dest.writeString(qq);
        dest.writeString(email);
        dest.writeString(contact_way_status);
        dest.writeString(wxStatus);
        dest.writeString(status);
        dest.writeString(isIdCard);
        dest.writeString(isVideo);
        dest.writeString(isEducation);
        dest.writeString(nickname);
        dest.writeString(username);
        dest.writeString(area1);
        dest.writeString(edu);
        dest.writeString(shenfen);
        dest.writeInt(heigh);
        dest.writeString(pay);
        dest.writeString(grade);
        dest.writeInt(albumCount);
        dest.writeString(age);
        dest.writeString(openId);
        dest.writeString(wxIcon);
        dest.writeString(wxName);
        // writeTypedList writes each AlbumEntity through its own writeToParcel, and the
        // constructor reads it back with AlbumEntity.CREATOR.
        dest.writeTypedList(album);
        dest.writeParcelable(adv, flags);
        dest.writeString(flag);
        dest.writeString(sex);
        dest.writeString(xianzhi);
        dest.writeString(lianai);
        dest.writeString(photo_b);
        dest.writeString(aboutus);
        dest.writeString(ifmod);
        dest.writeString(dianping);
        dest.writeString(voice);
        dest.writeInt(hasPassword);
        dest.writeString(video);
        dest.writeString(love);
        dest.writeString(field);
        dest.writeString(rongyu);
        dest.writeInt(honor_status);
        dest.writeString(area3);
        dest.writeString(area4);
        dest.writeString(house);
        dest.writeString(house2);
        dest.writeString(smoking);
        dest.writeString(mingzu);
        dest.writeString(xinyang);
        dest.writeString(dusheng);
        dest.writeString(star);
        dest.writeString(zuoxiu);
        dest.writeString(fenju);
        dest.writeString(doujiu);
        dest.writeString(diaodong);
        dest.writeString(tongzhu);
        dest.writeString(hunli);
        dest.writeString(haizi);
        dest.writeString(gexin);
        dest.writeString(drink);
        dest.writeString(xinqu);
        dest.writeString(dianshi);
        dest.writeString(zhoumo);
        dest.writeTypedList(imgs);
        dest.writeString(yaoqiu);
        dest.writeInt(report);
        dest.writeInt(is_block);
        dest.writeStringList(labels);
        dest.writeParcelable(require, flags);
        dest.writeParcelable(circle, flags);
        dest.writeTypedList(gift);
        dest.writeString(giftCount);
        dest.writeLong(c_time);
        dest.writeString(token_num);
        dest.writeString(loveb);
        dest.writeString(weigh);
        dest.writeString(school);
        dest.writeString(field2);
        dest.writeString(job2);
        dest.writeString(pay2);
        dest.writeString(duanlian);
        dest.writeString(chongwu);
        dest.writeInt(video_status);
        dest.writeInt(card_status);
        dest.writeInt(edu_status);
        dest.writeInt(lookMe);
        dest.writeInt(likeMe);
        dest.writeInt(contact);
        dest.writeInt(comment);
        dest.writeInt(reportAndFeedback);
        // Written last to mirror the final readString in the constructor.
        dest.writeString(token);
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor, and
     * to allocate typed arrays for array extras.
     */
    public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    /**
     * Always returns 0 here, so callers receive no drawable resource id from this class.
     */
    public int getDefaultHeadRes() {
        return 0;
    }

    /**
     * These fields are declared after CREATOR but still take part in the Parcel layout. voice,
     * hasPassword and xianzhi sit in the middle of the stream, and is_focus and is_like near the
     * start.
     */
    public String voice;//录音
    public int hasPassword;//1：有，0：没
    public int is_focus;//是否关注0，没有，1,有
    public int is_like;
    public String xianzhi;
}
