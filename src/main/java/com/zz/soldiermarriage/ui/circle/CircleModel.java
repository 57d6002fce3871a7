/*
 * Builds the circle, story and matchmaker requests, one static method per endpoint. Each method
 * names a relative URL, adds its arguments as body fields, sets POST and passes a Gson TypeToken.
 * The TypeToken lets requestJson parse the reply into a generic response type, such as a
 * ResponseListJson of CircleEntity, whose type parameter would otherwise be lost at runtime. The
 * class holds no state, so calls do not depend on each other or on their order.
 */
package com.zz.soldiermarriage.ui.circle;

import com.biz.http.ResponseJson;
import com.biz.http.ResponseListJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.zz.soldiermarriage.entity.CircleEntity;
import com.zz.soldiermarriage.entity.CircleTopEntity;
import com.zz.soldiermarriage.entity.RedEntity;
import com.zz.soldiermarriage.entity.StoryEntity;
import com.zz.soldiermarriage.net.RestRequest;

import rx.Observable;

public class CircleModel {

    /**
     * imgs is a single string, not a list; content, imgs and address are added exactly as passed.
     */
    public static Observable<ResponseJson> publishCircle(String content, String imgs, String address) {
        return RestRequest.<ResponseJson>builder()
                .url("Circle/add")
                .addBody("content", content)
                .addBody("imgs", imgs)
                .addBody("address", address)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * The area argument goes under the key "area1", not "area"; CircleListFragment passes its
     * type, an empty area and cuid, the user's sex and its currentPage.
     */
    public static Observable<ResponseListJson<CircleEntity>> circleList(int type, String area, String cuid, int sex, int page) {
        return RestRequest.<ResponseListJson<CircleEntity>>builder()
                .url("Circle/index")
                .addBody("type", type)
                .addBody("area1", area)
                .addBody("sex", sex)
                .addBody("cuid", cuid)
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<CircleEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The reply is parsed as a single CircleEntity for the given cid.
     */
    public static Observable<ResponseJson<CircleEntity>> circleDetail(String cid) {
        return RestRequest.<ResponseJson<CircleEntity>>builder()
                .url("Circle/detail")
                .addBody("cid", cid)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<CircleEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The reply has no typed payload, only the base ResponseJson.
     */
    public static Observable<ResponseJson> delCircle(String cid) {
        return RestRequest.<ResponseJson>builder()
                .url("Circle/delCircle")
                .addBody("cid", cid)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * Both cid and type are sent, so the same cid can be sent with different type values.
     */
    public static Observable<ResponseJson> delComment(String cid, int type) {
        return RestRequest.<ResponseJson>builder()
                .url("Circle/delComment")
                .addBody("cid", cid)
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * Only the cid is sent; CircleListFragment changes its row only after its view model reports
     * that the like succeeded.
     */
    public static Observable<ResponseJson> likeCircle(String cid) {
        return RestRequest.<ResponseJson>builder()
                .url("Circle/like")
                .addBody("cid", cid)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * pid is sent alongside cid, so one body names both the post and a second id, together with
     * the text and an int type.
     */
    public static Observable<ResponseJson> commentCircle(String cid, String pid, String content, int type) {
        return RestRequest.<ResponseJson>builder()
                .url("Circle/comment")
                .addBody("cid", cid)
                .addBody("pid", pid)
                .addBody("content", content)
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    /**
     * Here page comes first and type second; the reply is a list of CircleTopEntity items.
     */
    public static Observable<ResponseListJson<CircleTopEntity>> topList(int page, int type) {
        return RestRequest.<ResponseListJson<CircleTopEntity>>builder()
                .url("Circle/lists")
                .addBody("page", page)
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<CircleTopEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Same body shape as topList, but the reply is a list of StoryEntity items.
     */
    public static Observable<ResponseListJson<StoryEntity>> storyList(int page, int type) {
        return RestRequest.<ResponseListJson<StoryEntity>>builder()
                .url("Circle/storyList")
                .addBody("page", page)
                .addBody("type", type)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<StoryEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The keys differ from the parameter names: uid goes to "cuid" and cover to "img".
     */
    public static Observable<ResponseJson> addStory(String uid, int type, String title, String cover, String content, String imgIds) {
        return RestRequest.<ResponseJson>builder()
                .url("Circle/story")
                .addBody("cuid", uid)
                .addBody("type", type)
                .addBody("title", title)
                .addBody("img", cover)
                .addBody("content", content)
                .addBody("imgs", imgIds)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<StoryEntity>> storyDetail(String cid){
        return RestRequest.<ResponseJson<StoryEntity>>builder()
                .url("Circle/storyDetail")
                .addBody("cid", cid)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<StoryEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Sends no body fields; the URL is under New/ rather than Circle/, and the reply is a single
     * RedEntity.
     */
    public static Observable<ResponseJson<RedEntity>> RedMam() {
        return RestRequest.<ResponseJson<RedEntity>>builder()
                .url("New/matchmaker")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<RedEntity>>() {
                }.getType())
                .requestJson();
    }
}
