/*
 * Builds the network calls behind the user's own profile area: contacts and contact requests,
 * honours, album, personal data and match criteria, visitor and like lists, reviews and reports,
 * account settings, education, gifts, video and voice, and identity verification. Every method is
 * a static factory that fills a RestRequest builder with body fields, a path, an HTTP method and a
 * Gson target type, then returns the Observable that requestJson produces. No state is kept
 * between calls, so the methods may be called in any order. The type given to setToJsonType
 * decides how the reply is parsed, so it has to match the generic type of the returned Observable.
 * Every call except getMaterials uses POST against a relative path; getMaterials uses GET against
 * its own host and parses its reply without the ResponseJson wrapper.
 */
package com.zz.soldiermarriage.ui.mine;

import android.text.TextUtils;

import com.biz.http.BasePaging;
import com.biz.http.ResponseJson;
import com.biz.http.ResponseListJson;
import com.biz.http.RestMethodEnum;
import com.biz.util.IPUtil;
import com.biz.util.TimeUtil;
import com.google.gson.reflect.TypeToken;
import com.zz.soldiermarriage.App;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.AlbumEntity;
import com.zz.soldiermarriage.entity.CUserEntity;
import com.zz.soldiermarriage.entity.CommentListEntity;
import com.zz.soldiermarriage.entity.EducationEntity;
import com.zz.soldiermarriage.entity.FeedbackEntity;
import com.zz.soldiermarriage.entity.GiftEntity;
import com.zz.soldiermarriage.entity.HonorEntity;
import com.zz.soldiermarriage.entity.LoveStatusEntity;
import com.zz.soldiermarriage.entity.NameAuthEntity;
import com.zz.soldiermarriage.entity.RPManualEntity;
import com.zz.soldiermarriage.entity.ReportAndFeedbackEntity;
import com.zz.soldiermarriage.entity.SaveUserEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.entity.UserRequireEntity;
import com.zz.soldiermarriage.entity.VideoVoiceEntity;
import com.zz.soldiermarriage.net.RestRequest;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import rx.Observable;

/**
 * Has only static methods and no fields, so it is used without an instance; each returned
 * Observable carries the parsed reply of one request.
 */
public class MineModel {

    /**
     * --> page -- integer  页数
     * <p>
     * <-- CUserEntity
     *
     * @param page int
     */
    public static Observable<ResponseListJson<CUserEntity>> myContact(int page) {
        // The anonymous TypeToken subclass keeps the full generic type,
        // ResponseListJson<CUserEntity>, which erasure would otherwise lose, so Gson can build
        // CUserEntity items and not untyped maps. This reply is a ResponseListJson, unlike the
        // ResponseJson<BasePaging> replies of lookMe and the other paged lists, so these pages are
        // read through a different wrapper.
        return RestRequest.<ResponseListJson<CUserEntity>>builder()
                .addBody("page", page)
                .url("/Me/myContact")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<CUserEntity>>() {

                }.getType())
                .requestJson();
    }

    /**
     * --> page -- integer  页数
     * <p>
     * <-- CUserEntity
     *
     * @param page int
     */
    public static Observable<ResponseListJson<CUserEntity>> applyContactMan(int page) {
        // Same page field and ResponseListJson<CUserEntity> parse as myContact and
        // applyContactWomen, with only the path changed. A change to the shape of one of these
        // three contact lists usually has to be made in all three.
        return RestRequest.<ResponseListJson<CUserEntity>>builder()
                .addBody("page", page)
                .url("/Me/applyContactMan")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<CUserEntity>>() {

                }.getType())
                .requestJson();
    }

    /**
     * Removes one contact, keyed by a string id. The reply is parsed as a raw ResponseJson with no
     * payload type, so the caller gets only what ResponseJson itself declares.
     */
    public static Observable<ResponseJson> delContact(String id) {
        return RestRequest.<ResponseJson>builder()
                .addBody("id", id)
                .url("/Me/delContact")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * Sent to /user/cancellation instead of the /Me paths that most methods here use, and keyed by
     * uid where the contact and honour calls use id.
     */
    public static Observable<ResponseJson> delUser(String uid) {
        return RestRequest.<ResponseJson>builder()
                .addBody("uid", uid)
                .url("/user/cancellation")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * --> page -- integer  页数
     * <p>
     * <-- CUserEntity
     *
     * @param page int
     */
    public static Observable<ResponseListJson<CUserEntity>> applyContactWomen(int page) {
        // Counterpart of applyContactMan: the same page field and parse type, and a different
        // path.
        return RestRequest.<ResponseListJson<CUserEntity>>builder()
                .addBody("page", page)
                .url("/Me/applyContactWomen")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<CUserEntity>>() {

                }.getType())
                .requestJson();
    }

    /**
     * --> name -- string  荣誉名称
     * --> imgs -- string  图片地址
     *
     * @param name
     * @param imgs
     */
    public static Observable<ResponseJson> addHonor(String name, String imgs) {
        // imgs is a single string field, so any set of honour images goes to the server as one
        // value. The reply has no payload type, so a newly created honour's id is not returned
        // through this call.
        return RestRequest.<ResponseJson>builder()
                .addBody("name", name)
                .addBody("imgs", imgs)
                .url("/Me/honor")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * --> id -- string  荣誉id
     *
     * @param id
     */
    public static Observable<ResponseJson> delHonor(String id) {
        // Deletes one honour by the id that honorList returns for it. The reply is a raw
        // ResponseJson.
        return RestRequest.<ResponseJson>builder()
                .addBody("id", id)
                .url("/Me/honorDel")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * honor_id_x	    荣誉id
     * honor_name_x	    荣誉名称
     * honor_img_x	    荣誉图片
     * honor_img_copy_x	荣誉图片高图
     * honor_status_x	荣誉状态	0待审核1成功2失败
     * honor_msg_x	    荣誉审核原因
     * honor_mark_status_x	荣誉蒙板状态	0待审核1成功2失败
     * honor_mark_msg_x	    荣誉蒙板审核原因
     * honor_create_time_x	荣誉添加时间
     * honor_update_time_x	荣誉更新时间
     *
     * @return
     */
    public static Observable<ResponseJson<List<HonorEntity>>> honorList() {
        // Sends no body fields at all. The payload is parsed as a plain List<HonorEntity> with no
        // BasePaging wrapper, so no page number is involved.
        return RestRequest.<ResponseJson<List<HonorEntity>>>builder()
                .url("/Me/honorList")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<List<HonorEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * Loads the signed-in user's own profile into a UserEntity and reports a client IP address
     * with the request.
     */
    public static Observable<ResponseJson<UserEntity>> getPersonalData() {
        // TextUtils.isEmpty is true for both null and "", so in either case the address from
        // IPUtil.getIPAddress is sent; any other stored value is sent unchanged. Global.getIp() is
        // read twice, once for the test and once for the value.
        return RestRequest.<ResponseJson<UserEntity>>builder()
                .url("/Me/getPersonalData")
                .addBody("ip", TextUtils.isEmpty(Global.getIp()) ? IPUtil.getIPAddress(App.getAppContext()) : Global.getIp())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {

                }.getType())
                .requestJson();
    }

    /**
     * --> url_min -- string  默认不可见图片url
     * --> url_max -- string  默认可见图片url
     *
     * @param urlMin
     * @param urlMax
     */
    public static Observable<ResponseJson<UserEntity>> albumUpload(String urlMin, String urlMax) {
        // Each picture is sent as two URLs, url_min and url_max. The reply is parsed as a
        // UserEntity and not as an album entry, as albumDel also does.
        return RestRequest.<ResponseJson<UserEntity>>builder()
                .url("/Me/albumUpload")
                .addBody("url_min", urlMin)
                .addBody("url_max", urlMax)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {

                }.getType())
                .requestJson();
    }

    /**
     * Takes no arguments and no page; the payload is a plain List<AlbumEntity>, whose items carry
     * the ids that albumDel expects.
     */
    public static Observable<ResponseJson<List<AlbumEntity>>> albumList() {
        return RestRequest.<ResponseJson<List<AlbumEntity>>>builder()
                .url("/Me/albumList")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<List<AlbumEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * --> id -- string  图片id
     *
     * @param id
     */
    public static Observable<ResponseJson<UserEntity>> albumDel(String id) {
        // Removes one album picture by its id and, like albumUpload, parses the reply as a
        // UserEntity.
        return RestRequest.<ResponseJson<UserEntity>>builder()
                .url("/Me/albumDel")
                .addBody("id", id)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {

                }.getType())
                .requestJson();
    }

    /**
     * The whole SaveUserEntity goes to addBody instead of named fields, so the keys sent come from
     * that entity and how the builder turns it into a body. Adding or renaming an entity field
     * changes the request.
     */
    public static Observable<ResponseJson> savePersonalData(SaveUserEntity entity) {
        return RestRequest.<ResponseJson>builder()
                .url("/Me/savePersonalData")
                .addBody(entity)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * Sends the match criteria the same way savePersonalData sends profile data: the whole
     * UserRequireEntity object through addBody.
     */
    public static Observable<ResponseJson> saveCriteria(UserRequireEntity entity) {
        return RestRequest.<ResponseJson>builder()
                .url("/Me/saveCriteria")
                .addBody(entity)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * 看过我的人
     *
     * @param page
     * @return
     */
    public static Observable<ResponseJson<BasePaging<CUserEntity>>> lookMe(int page) {
        // Paged list of users who viewed the current user; meLook is the same request in the other
        // direction. Both parse into BasePaging<CUserEntity>.
        return RestRequest.<ResponseJson<BasePaging<CUserEntity>>>builder()
                .url("/Me/lookMe")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<CUserEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * 我看过的人
     *
     * @param page
     * @return
     */
    public static Observable<ResponseJson<BasePaging<CUserEntity>>> meLook(int page) {
        // Reverse of lookMe; same page field and parse type, with only the path changed.
        return RestRequest.<ResponseJson<BasePaging<CUserEntity>>>builder()
                .url("/Me/meLook")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<CUserEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * Users who liked the current user; paired with meLike just as lookMe is paired with meLook.
     */
    public static Observable<ResponseJson<BasePaging<CUserEntity>>> likeMe(int page) {
        return RestRequest.<ResponseJson<BasePaging<CUserEntity>>>builder()
                .url("/Me/likeMe")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<CUserEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * Users the current user liked, parsed into the same BasePaging<CUserEntity> pages as likeMe.
     */
    public static Observable<ResponseJson<BasePaging<CUserEntity>>> meLike(int page) {
        return RestRequest.<ResponseJson<BasePaging<CUserEntity>>>builder()
                .url("/Me/meLike")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<CUserEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * sp	        序号
     * review_id	评价id
     * reviewer_id	评价人id
     * reviewer_uid	评价人uid
     * reviewer_img	评价人图片
     * note_name	备注名称
     * tag	        标签
     * content	    评价内容
     * create_time	评价时间
     * report_id	举报人id
     * report_uid	举报人uid
     * report_img	举报人图片
     * reason	    举报原因
     * imgs	        图片
     * report_time	举报时间
     * feedback_id	举报意见id
     * feedback_uid	反馈人uid
     * feedback_img	反馈人图片
     * feedback_content	反馈意见
     * feedback_date	反馈时间
     *
     * @param page
     */
    public static Observable<ResponseJson<BasePaging<CUserEntity>>> reviewList(int page) {
        // The reply is parsed into BasePaging<CUserEntity>, so out of the fields listed above Gson
        // keeps only those CUserEntity declares and silently drops the rest.
        return RestRequest.<ResponseJson<BasePaging<CUserEntity>>>builder()
                .url("/Me/reviewList")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<CUserEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * sp	            序号
     * comment_id	    评价id
     * comment_img	    评价人图片
     * name	            备注名称
     * tag	            tag
     * content	        评价内容
     * create_time	    评价时间
     * complaints_id	举报id
     * complaints_img	举报人图片
     * reason	        举报原因
     * imgs	            图片
     * complaints_date	举报时间
     * feedback_id	    反馈人id
     * feedback_img	    反馈人图片
     * feedback_content	反馈意见
     * feedback_date	反馈时间
     * --> page -- integer  页数
     * --> type -- integer  类型（1 我的评论 2 我的举报 3 我的反馈）
     * <p>
     * <-- CommentListEntity
     *
     * @param page
     * @param type
     */
    public static Observable<ResponseJson<BasePaging<CommentListEntity>>> commentList(int page, int type) {
        // type is sent exactly as passed, with no range check here, so a value other than the
        // documented ones reaches the server unchanged. The same page number means a different
        // list for each type.
        return RestRequest.<ResponseJson<BasePaging<CommentListEntity>>>builder()
                .url("/Me/commentList")
                .addBody("page", page)
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<CommentListEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * Paged match results, parsed into full UserEntity items and not the CUserEntity items the
     * visitor and like lists use.
     */
    public static Observable<ResponseJson<BasePaging<UserEntity>>> match(int page) {
        return RestRequest.<ResponseJson<BasePaging<UserEntity>>>builder()
                .url("/Me/match")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<UserEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * weixin_img	微信二维码
     * u_id	屏蔽用户id
     * u_img	屏蔽用户图片
     * u_birthday	屏蔽用户生日
     * u_live_city	屏蔽用户城市
     * u_live_prov	屏蔽用户省份
     * block_id	屏蔽列表id
     * create_time	屏蔽时间
     * block_type	屏蔽状态	0主动屏蔽 1被通过人工屏蔽 2待人工审核 3被通过机器屏蔽
     *
     * @param page
     * @return
     */
    public static Observable<ResponseJson<BasePaging<UserEntity>>> blockUserList(int page) {
        // Each blocked entry is parsed into a UserEntity, so only the listed fields that
        // UserEntity declares are kept after parsing.
        return RestRequest.<ResponseJson<BasePaging<UserEntity>>>builder()
                .url("/Me/blockUserList")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<UserEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * sp	    序号
     * total	总数量
     * m_img	头像
     * m_sign	签名
     * m_content	举报内容
     * m_create_time	举报时间
     * reason	举报原因
     * img	举报图片
     * append	补充说明
     * mark_step	进度条显示第几步
     * mark_status	状态
     * mark_img	蒙版
     * mark_msg	失败原因
     * status	反馈结果 0未反馈 1允许显示直接显示 2屏蔽
     * handling_mode	进度条显示文字
     * core_develop_name	开发名称
     * content	反馈内容
     * user_content	审核内容
     * user_imgs	审核图片
     * --> page -- integer  页数
     * --> type -- integer  发起(0)过的举报/收到的举报(1)
     *
     * @param type
     * @param page
     * @return
     */
    public static Observable<ResponseJson<BasePaging<ReportAndFeedbackEntity>>> reportAndFeedback(int page, int type) {
        // Arguments are taken as page first, then type, and both are sent as integer body fields.
        return RestRequest.<ResponseJson<BasePaging<ReportAndFeedbackEntity>>>builder()
                .url("/Me/reportAndFeedback")
                .addBody("page", page)
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<ReportAndFeedbackEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * 验证手机号(更换手机号验证)
     *
     * @param phone
     * @param code
     * @return
     */
    public static Observable<ResponseJson> checkPhone(String phone, String code) {
        // Sends a phone number and its verification code. setPhone sends the same two fields plus
        // a type to its own path, and nothing in this file links the two calls.
        return RestRequest.<ResponseJson>builder()
                .url("/Me/checkPhone")
                .addBody("phone", phone)
                .addBody("code", code)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * 设置关系状态,父母状态
     *
     * @param cuid
     * @param type
     * @param meet
     * @param parents
     * @return
     */
    public static Observable<ResponseJson> setLoveStatus(String cuid, int type, int meet, int parents) {
        // All three states go as integers next to the other user's cuid. The codes for each field
        // are not defined here, so callers must pass values the server understands.
        return RestRequest.<ResponseJson>builder()
                .url("/Me/setLoveStatus")
                .addBody("cuid", cuid)
                .addBody("type", type)
                .addBody("meet", meet)
                .addBody("parents", parents)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * @return 心动婚恋状态 密友婚介状态 关系状态 关系状态id 父母状态 父母状态id
     */
    public static Observable<ResponseJson<LoveStatusEntity>> getLoveStatus() {
        // No body fields; the whole set of states comes back in a single LoveStatusEntity.
        return RestRequest.<ResponseJson<LoveStatusEntity>>builder()
                .url("/Me/getLoveStatus")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<LoveStatusEntity>>() {

                }.getType())
                .requestJson();
    }

    /**
     * Each contact channel comes as a value followed by its own integer visibility flag.
     * contactWayStatus is the only status passed as a String.
     */
    public static Observable<ResponseJson> saveContact(String tel2,
                                                       int tel2Status,
                                                       String weixin,
                                                       int weixinStatus,
                                                       String qq,
                                                       int qqStatus,
                                                       String email,
                                                       int emailStatus,
                                                       String contactWayStatus) {
        // Keys on the wire are snake_case and fixed here, for example tel2Status is sent as
        // tel2_status. Renaming a Java parameter leaves the request unchanged, but editing a key
        // string changes what the server receives.
        return RestRequest.<ResponseJson>builder()
                .url("/Me/saveContact")
                .addBody("tel2", tel2)
                .addBody("tel2_status", tel2Status)
                .addBody("weixin", weixin)
                .addBody("weixin_status", weixinStatus)
                .addBody("qq", qq)
                .addBody("qq_status", qqStatus)
                .addBody("email", email)
                .addBody("email_status", emailStatus)
                .addBody("contact_way_status", contactWayStatus)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * 设置/更换手机号
     */
    public static Observable<ResponseJson> setPhone(String phone, String code, int type) {
        // type is sent as an integer together with phone and code; its values are not defined in
        // this file.
        return RestRequest.<ResponseJson>builder()
                .url("/Me/setPhone")
                .addBody("phone", phone)
                .addBody("code", code)
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * 设置/更换密码
     *
     * @param password
     * @param newPassword
     * @return
     */
    public static Observable<ResponseJson> setPassword(String password, String newPassword) {
        // Both the current and the new password are sent exactly as passed, under the keys
        // password and newPassword; this method does not change them in any way.
        return RestRequest.<ResponseJson>builder()
                .url("/Me/setPassword")
                .addBody("password", password)
                .addBody("newPassword", newPassword)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * 设置用户名
     *
     * @param username
     * @return
     */
    public static Observable<ResponseJson> setUsername(String username) {
        // Sends one username field; the reply has no payload type, so any rejection shows only
        // through ResponseJson itself.
        return RestRequest.<ResponseJson>builder()
                .url("/Me/setUsername")
                .addBody("username", username)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * 意见反馈
     *
     * @param content 内容
     * @return
     */
    public static Observable<ResponseJson> feedback(String content) {
        // Sends the feedback text as a single content field. Items sent this way can later be read
        // back through feedbackList.
        return RestRequest.<ResponseJson>builder()
                .url("/Me/feedback")
                .addBody("content", content)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * Paged list of the user's earlier feedback, parsed into BasePaging<FeedbackEntity>.
     */
    public static Observable<ResponseJson<BasePaging<FeedbackEntity>>> feedbackList(int page) {
        return RestRequest.<ResponseJson<BasePaging<FeedbackEntity>>>builder()
                .url("/Me/feedbackList")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<FeedbackEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * 教育经历编辑/添加
     *
     * @param id
     * @param name
     * @param edu
     * @param school
     * @param number
     * @param img
     * @return
     */
    public static Observable<ResponseJson> education(String id, String name, String edu, String school, String number, String img) {
        // All six values are strings and go out under keys equal to the parameter names. One path
        // serves both adding and editing.
        return RestRequest.<ResponseJson>builder()
                .url("/Me/education")
                .addBody("id", id)
                .addBody("name", name)
                .addBody("edu", edu)
                .addBody("school", school)
                .addBody("number", number)
                .addBody("img", img)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * 教育经历列表
     *
     * @param page
     * @return
     */
    public static Observable<ResponseJson<List<EducationEntity>>> educationList(int page) {
        // A page number is sent, but the payload is parsed as a plain List<EducationEntity> with
        // no BasePaging wrapper, so the reply carries no paging fields.
        return RestRequest.<ResponseJson<List<EducationEntity>>>builder()
                .url("/Me/educationList")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<List<EducationEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * 喜欢列表
     *
     * @param page
     * @return
     */
    public static Observable<ResponseJson<BasePaging<CUserEntity>>> like(int page) {
        // Same page field and BasePaging<CUserEntity> parse as likeMe and meLike, against the
        // /Me/like path.
        return RestRequest.<ResponseJson<BasePaging<CUserEntity>>>builder()
                .url("/Me/like")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<CUserEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * 关注列表
     *
     * @param page
     * @return
     */
    public static Observable<ResponseJson<BasePaging<CUserEntity>>> focusList(int page) {
        // Paged follow list with the same request shape and parse type as like.
        return RestRequest.<ResponseJson<BasePaging<CUserEntity>>>builder()
                .url("/Me/focusList")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<CUserEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * 查看礼物
     * num	  虚拟币数量
     * img	  图片
     * nick	  昵称
     * create_time	创建时间
     * name	  虚拟币名称
     * type	  类型（1获得zb 2消耗zb）
     * uid	  uid
     *
     * @param page
     * @return
     */
    public static Observable<ResponseJson<BasePaging<GiftEntity>>> gift(int page, String type) {
        // Unlike the other paged calls, type here is a String, so the caller passes the documented
        // codes as text, for example "1" or "2".
        return RestRequest.<ResponseJson<BasePaging<GiftEntity>>>builder()
                .url("/Me/gift")
                .addBody("page", page)
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BasePaging<GiftEntity>>>() {

                }.getType())
                .requestJson();
    }

    /**
     * --> url -- string  视频/语音地址
     * --> type -- integer  类型(1视频 2语音)
     * --> video_img -- string  视频封面
     *
     * @param url
     * @param type
     * @param videoImg
     * @return
     */
    public static Observable<ResponseJson> AVAdd(String url, int type, String videoImg) {
        // Sends the media URL, the media kind as an integer and a cover image. video_img is sent
        // for voice as well, carrying whatever value the caller gives.
        return RestRequest.<ResponseJson>builder()
                .url("/Me/AVAdd")
                .addBody("url", url)
                .addBody("type", type)
                .addBody("video_img", videoImg)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * --> type -- integer  类型(1视频 2语音)
     * <p>
     * --> status -- integer  状态(0不可以 1审核中/否 3是)
     *
     * @param type
     * @param status
     * @return
     */
    public static Observable<ResponseJson> AVSet(int type, int status) {
        // Sends only type and status. The meaning of status depends on which media type is named,
        // so the same number stands for different settings for video and voice.
        return RestRequest.<ResponseJson>builder()
                .url("/Me/AVSet")
                .addBody("type", type)
                .addBody("status", status)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * --> type -- integer  查看那种类型(1视频 2语音)
     * <p>
     * --> status -- integer  视频是否可见 0 未上传 1 未审核 2 审核未通过 3审核通过 语音是否可见 0仅限真实用户可见 1所有人可见 2仅限异性可见 3仅限同性可见
     * --> video -- string  视频地址
     * --> voice -- single_fields  语音
     *
     * @param type
     * @return
     */
    public static Observable<ResponseJson<VideoVoiceEntity>> AVDetail(int type) {
        // The one status field in the reply is read differently for each type, so callers must
        // interpret it by the type they asked for.
        return RestRequest.<ResponseJson<VideoVoiceEntity>>builder()
                .url("/Me/AVDetail")
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<VideoVoiceEntity>>() {

                }.getType())
                .requestJson();
    }

    /**
     * Uses the /Auth path prefix instead of /Me, sends no body fields, and parses the reply into a
     * NameAuthEntity.
     */
    public static Observable<ResponseJson<NameAuthEntity>> userAuthApp() {
        return RestRequest.<ResponseJson<NameAuthEntity>>builder()
                .url("/Auth/userAuthApp")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<NameAuthEntity>>() {

                }.getType())
                .requestJson();
    }

    /**
     * Sends the ticketId together with the entered name and ID card number; getMaterials takes a
     * parameter with the same name.
     */
    public static Observable<ResponseJson> saveStatusApp(String ticketId, String name, String idCard) {
        return RestRequest.<ResponseJson>builder()
                .url("/Auth/saveStatusApp")
                .addBody("ticketId", ticketId)
                .addBody("name", name)
                .addBody("idCard", idCard)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * id	    对象id
     * status	修改类型(1同意2拉黑3拒绝)
     *
     * @param id
     * @param status
     * @return
     */
    public static Observable<ResponseJson> setContactStatus(String id, int status) {
        // Changes the state of one contact request by id. The status values are only those listed
        // above, and this method does not check them.
        return RestRequest.<ResponseJson>builder()
                .url("/Me/setContactStatus")
                .addBody("id", id)
                .addBody("status", status)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {

                }.getType())
                .requestJson();
    }

    /**
     * Requests verification materials for a ticket straight from an external cloud service and
     * returns its reply as an RPManualEntity, with no ResponseJson wrapper.
     */
    public static Observable<RPManualEntity> getMaterials(String ticketId) {
        // Subtracting the zone offset plus the DST offset moves the instant back, so that its
        // local reading equals the current UTC wall time. For example, at UTC+8 with no DST the
        // offset is 28,800,000 ms, and 16:00 local becomes an instant that reads 08:00.
        Calendar calendar = Calendar.getInstance();
        // shift local time to UTC
        calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
        // headUrl points this one request at a different host from the others, and the method is
        // GET. The Timestamp pattern puts Z in quotes as a literal, so the zone mark comes from
        // the shift above and not from the formatter. SignatureNonce gets a fresh random UUID on
        // each call, so no two requests carry the same nonce.
        return RestRequest.<RPManualEntity>builder()
                .headUrl("https://cloudauth.aliyuncs.com/")
                .url("/")
                .addBody("Action", "GetMaterials")
                .addBody("Biz", "RPManual")
                .addBody("TicketId", ticketId)

                .addBody("RegionId", "cn-beijing")
                .addBody("Format", "JSON")
                .addBody("Version", "2018-09-16")
                .addBody("AccessKeyId", "JSON")
                .addBody("Signature", "JSON")
                .addBody("SignatureMethod", "HMAC-SHA1")
                .addBody("Timestamp", TimeUtil.format(calendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'"))

                .addBody("SignatureVersion", "1.0")
                .addBody("SignatureNonce", UUID.randomUUID())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<RPManualEntity>() {

                }.getType())
                .requestJson();
    }
}
