/*
 * Collects the app's shared constants in nested interfaces, so every field is implicitly public
 * static final and is reached as Const.Group.NAME. ObserverKey and Action hold string keys, and
 * Protocol, LoginType, HttpCode and VerfiyCodeType hold integer codes. Permission pairs an integer
 * in Key with an array of manifest permission names in Value, using the same member name in both.
 * OBS, APP and RequestCode declare nothing.
 */
package com.zz.soldiermarriage.utils;

import android.Manifest;

public interface Const {


    interface OBS {
    }

    interface APP {
    }

    interface OSS {
        /**
         * Object-storage endpoint that already ends with a slash, so a path appended to it should
         * not start with one.
         */
        String OSS_END_POINT = "https://oss-cn-chengdu.aliyuncs.com/";
    }

    /**
     * Every value in this group is a different string. Two keys with the same value could not be
     * told apart, so a new key needs a value that is not already used.
     */
    interface ObserverKey {
        String REFRESH_USER_SUCCESS = "refresh_user_success";
        String REFRESH_COMPANY_SUCCESS = "refresh_company_success";
        String REFRESH_TRAINING = "refresh_training";
        String REFRESH_SHOPPING = "refresh_shopping";
        String REFRESH_VERBAL = "refresh_verbal";

        String REFRESH_COLLECT = "refresh_collect";
        String REFRESH_MONEY = "refresh_money";
        String REFRESH_USER_INFO = "refresh_user_info";
        String REFRESH_COMPANY_INFO = "refresh_company_info";
        String CREATE_ROOM = "create_room";
        /**
         * 登录
         */
        String LOGIN = "login";
        /**
         * 网易登录
         */
        String YX_LOGIN = "yx_login";

        /**
         * 未读消息
         */
        String UN_READ = "un_read";
        String CHANGE_CITY = "change_city";


        String REFRESH_UN_READ = "refresh_un_read";
        String RECEIVE_MESSAGE = "receive_message";

        String RECEIVE_NOTICE = "receive_notice";

    }


    interface ResultCode {
        /**
         * Lies above Activity.RESULT_FIRST_USER, so it cannot collide with the platform's
         * RESULT_OK or RESULT_CANCELED.
         */
        int COLLECT_OK = 2001;
    }

    interface RequestCode {
    }


    //协议Type
    interface Protocol {

        /**
         * Codes run from 1 to 7 and then from 10 to 13, with 8 and 9 unused. USER_RULE_ (11) and
         * NOVICE_GUIDE_ (12) are separate codes from USER_RELE (1) and NOVICE_GUIDE (2).
         */
        int USER_RELE = 1;//用户协议
        int NOVICE_GUIDE = 2;//新手指南
        int CONTACT_US = 3;//联系我门
        int RECEIPT = 4;//五险一金
        int PRIVACY = 5;//隐私政策
        int SPACE = 6;//服务空间
        int STATION = 7;//站长
        int ENROLL = 10;//入驻协议


        int USER_RULE_ = 11;//使用规则协议
        int NOVICE_GUIDE_ = 12;//新手指南协议
        int RECOMMEND_IMG = 13;


    }

    interface Action {
        /**
         * String keys with distinct values, used as names rather than as user-visible text.
         */
        String AGREE_PRIVATE_RULE = "agree_private_rule";
        String TYPE = "type";
        String ACTION = "action";
        String CONTENT = "content";
        String NEED_LOGIN = "need_login";
        String LOGIN_OUT = "login_out";

        String NAV_ORDER = "nav_order";
        String FREEZING = "freezing";
    }

    interface Permission {

        /**
         * Distinct small integers from 1 to 9, each named the same as its permission array in
         * Value, so a Key code and the array it stands for can be paired by name.
         */
        interface Key {
            int CALL_PHONE = 1;
            int STORAGE_CAMERA = 2;
            int READ_CONTACT = 3;
            int STORAGE = 4;
            int RECORD_AUDIO = 5;
            int RECORD_AUDIO_CAMERA = 6;
            int AVCHAT_PERMISSION = 7;
            int LOCATION = 8;
            int CAMERA = 9;


        }

        interface Value {

            /**
             * The interface makes these references final, but Java arrays stay mutable, so writing
             * into one changes it for every reader.
             */
            String[] LOCATION = { Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};

            String[] CALL_PHONE = {Manifest.permission.CALL_PHONE};
            String[] STORAGE_CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                    .permission.CAMERA};
            String[] READ_CONTACT = {Manifest.permission.READ_CONTACTS, Manifest.permission
                    .WRITE_CONTACTS};


            String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE};

            /**
             * RECORD_AUDIO also asks for both storage permissions, not only the microphone, and
             * RECORD_AUDIO_CAMERA adds CAMERA to that same set.
             */
            String[] RECORD_AUDIO = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                    .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
            String[] RECORD_AUDIO_CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                    .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission
                            .CAMERA};

            /**
             * Mixes runtime permissions with install-time ones such as INTERNET,
             * ACCESS_NETWORK_STATE and WAKE_LOCK, which Android grants without a dialog. Java
             * allows the trailing comma.
             */
            String[] AVCHAT_PERMISSION = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
            };

            String[] CAMERA = {Manifest.permission.CAMERA};
        }
    }

    interface LoginType {
        int WEIXIN = 1;
        int QQ = 2;
        int WEIBO = 3;
    }

    interface HttpCode {
        int UN_REGISTER = 2;
        int FROZEN = 3;
    }

    /**
     * Purposes numbered from 1 to 5 with no gaps.
     */
    interface  VerfiyCodeType {
        int REGISTER_ACCOUNT= 1;//注册账号
        int FORGET_PASSWORD = 2;//忘记密码
        int BIND_PHONE = 3;//绑定手机
        int MODIFY_PHONE = 4;//修改手机
        int MODIFY_PASSWORD = 5;//修改密码

    }

}
