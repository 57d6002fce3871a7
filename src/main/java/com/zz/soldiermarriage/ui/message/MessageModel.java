/*
 * Builds a RestRequest for a Message/ server endpoint in each static method, always as a POST,
 * with a Gson TypeToken giving the JSON response type so it is parsed into a ResponseJson or
 * ResponseListJson wrapper. Each method returns the Observable from requestJson, and
 * MessageViewModel passes these to submitRequest. Parameters become form body fields, mostly under
 * the same names.
 */
package com.zz.soldiermarriage.ui.message;

import com.biz.http.ResponseJson;
import com.biz.http.ResponseListJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.zz.soldiermarriage.entity.GiftEntity;
import com.zz.soldiermarriage.entity.MessageEntity;
import com.zz.soldiermarriage.entity.MessageListEntity;
import com.zz.soldiermarriage.entity.NoticeEntity;
import com.zz.soldiermarriage.net.RestRequest;

import java.util.List;

import rx.Observable;

public class MessageModel {

    /**
     * Sends no body fields; the response's data is one MessageListEntity.
     */
    public static Observable<ResponseJson<MessageListEntity>> messageList() {
        return RestRequest.<ResponseJson<MessageListEntity>>builder()
                .url("Message/messageList")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<MessageListEntity>>(){}.getType())
                .requestJson();
    }

    /**
     * All seven arguments are sent under their own names, with price as a double; the raw
     * ResponseJson type means only the status is read, not typed data.
     */
    public static Observable<ResponseJson> sendMessage(String cuid,
                                                            String content,
                                                            String img,
                                                            String name,
                                                            String source,
                                                            String type,
                                                            double price) {
        return RestRequest.<ResponseJson>builder()
                .url("Message/sendMessage")
                .addBody("cuid", cuid)
                .addBody("content", content)
                .addBody("img", img)
                .addBody("name", name)
                .addBody("source", source)
                .addBody("type", type)
                .addBody("price", price)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>(){}.getType())
                .requestJson();
    }

    /**
     * page is sent as a body field; the parsed data is a BasePaging of NoticeEntity, as
     * MessageViewModel stores it.
     */
    public static Observable<ResponseListJson<NoticeEntity>> noticeList(int  page) {
        return RestRequest.<ResponseListJson<NoticeEntity>>builder()
                .url("Message/noticeList")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<NoticeEntity>>(){}.getType())
                .requestJson();
    }

    /**
     * Same paging shape as noticeList, but the items are MessageEntity.
     */
    public static Observable<ResponseListJson<MessageEntity>> webmasterList(int  page) {
        return RestRequest.<ResponseListJson<MessageEntity>>builder()
                .url("Message/webmasterList")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<MessageEntity>>(){}.getType())
                .requestJson();
    }

    /**
     * Same request shape as webmasterList, aimed at the helperList endpoint.
     */
    public static Observable<ResponseListJson<MessageEntity>> helperList(int  page) {
        return RestRequest.<ResponseListJson<MessageEntity>>builder()
                .url("Message/helperList")
                .addBody("page", page)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<MessageEntity>>(){}.getType())
                .requestJson();
    }

    /**
     * Sends both page and cuid, so the server returns one page of messages for that cuid.
     */
    public static Observable<ResponseListJson<MessageEntity>> userList(String cuid, int page) {
        return RestRequest.<ResponseListJson<MessageEntity>>builder()
                .url("Message/userList")
                .addBody("page", page)
                .addBody("cuid", cuid)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<MessageEntity>>(){}.getType())
                .requestJson();
    }

    /**
     * Sends only cuid, with no page field; the response has the same list type as userList.
     */
    public static Observable<ResponseListJson<MessageEntity>> getNewMessage(String cuid) {
        return RestRequest.<ResponseListJson<MessageEntity>>builder()
                .url("Message/getNewMessage")
                .addBody("cuid", cuid)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseListJson<MessageEntity>>(){}.getType())
                .requestJson();
    }

    /**
     * No body fields; data is a plain List of GiftEntity rather than a paging wrapper.
     */
    public static Observable<ResponseJson<List<GiftEntity>>> giftList() {
        return RestRequest.<ResponseJson<List<GiftEntity>>>builder()
                .url("Message/gift")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<List<GiftEntity>>>(){}.getType())
                .requestJson();
    }

    /**
     * Same response shape as giftList, from the myGift endpoint.
     */
    public static Observable<ResponseJson<List<GiftEntity>>> myGift() {
        return RestRequest.<ResponseJson<List<GiftEntity>>>builder()
                .url("Message/myGift")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<List<GiftEntity>>>(){}.getType())
                .requestJson();
    }

    /**
     * Uses the sendHelperMessage endpoint; cuid goes out under the key targetId, title is fixed to
     * "Gift", and no content, source or type is sent.
     */
    public static  Observable<ResponseJson> sendMessage2(String cuid,
                                           String img,
                                           String name,
                                           double price) {
        return RestRequest.<ResponseJson>builder()
                .url("Message/sendHelperMessage")
                .addBody("targetId", cuid)
                .addBody("img", img)
                .addBody("name", name)
                .addBody("price", price)
                .addBody("title", "Gift")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson>(){}.getType())
                .requestJson();
    }
}
