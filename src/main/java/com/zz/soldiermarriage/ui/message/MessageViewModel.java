/*
 * Holds one MutableLiveData per request result. Each action method passes a MessageModel,
 * RecommendModel or UserModel observable to submitRequest; if the response isOk, its data or an
 * echoed int is posted, otherwise the response goes to sendError. postValue is used so results can
 * be delivered from any thread, but two posts before the main thread runs deliver only the last.
 * Getters return the live objects themselves, so screens observe them directly.
 */
package com.zz.soldiermarriage.ui.message;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.http.BasePaging;
import com.zz.soldiermarriage.entity.GiftEntity;
import com.zz.soldiermarriage.entity.MessageEntity;
import com.zz.soldiermarriage.entity.MessageListEntity;
import com.zz.soldiermarriage.entity.NoticeEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.login.UserModel;
import com.zz.soldiermarriage.ui.recommend.RecommendModel;

import java.util.List;

public class MessageViewModel extends BaseViewModel {
    private MutableLiveData<MessageListEntity> mMessageListEntity = new MutableLiveData<>();
    /**
     * The send success and failure streams carry the caller's index, or 0 for the unindexed
     * overload, so an observer can tell which item was sent.
     */
    private MutableLiveData<Integer> sendMessageSuccess = new MutableLiveData<>();
    private MutableLiveData<Integer> sendMessageFailure = new MutableLiveData<>();
    private MutableLiveData<BasePaging<NoticeEntity>> mNoticePage = new MutableLiveData<>();
    private MutableLiveData<BasePaging<MessageEntity>> mWebmasterPage = new MutableLiveData<>();
    private MutableLiveData<BasePaging<MessageEntity>> mHelperPage = new MutableLiveData<>();
    private MutableLiveData<BasePaging<MessageEntity>> mMessagePage = new MutableLiveData<>();
    private MutableLiveData<BasePaging<MessageEntity>> mNewMessagePage = new MutableLiveData<>();
    private MutableLiveData<List<GiftEntity>> giftList = new MutableLiveData<>();
    private MutableLiveData<List<GiftEntity>> myGift = new MutableLiveData<>();

    /**
     * userInfoDetail, userBlackSuccess and user are filled from RecommendModel and UserModel
     * requests, not from MessageModel.
     */
    private MutableLiveData<UserEntity> userInfoDetail = new MutableLiveData<>();
    private MutableLiveData<Integer> userBlackSuccess = new MutableLiveData<>();
    private MutableLiveData<UserEntity> user = new MutableLiveData<>();

    public MutableLiveData<MessageListEntity> getMessageListEntity() {
        return mMessageListEntity;
    }

    /**
     * Posts the MessageListEntity that MessageListFragment observes; on failure nothing is posted,
     * so that screen relies on error() to stop its indicators.
     */
    public void messageList() {
        submitRequest(MessageModel.messageList(), messageListEntity -> {
            if (messageListEntity.isOk()) {
                mMessageListEntity.postValue(messageListEntity.data);
            } else {
                sendError(messageListEntity);
            }
        });
    }

    public MutableLiveData<Integer> getSendMessageSuccess() {
        return sendMessageSuccess;
    }

    public MutableLiveData<Integer> getSendMessageFailure() {
        return sendMessageFailure;
    }

    /**
     * Example: index 3 posts 3 to success, or to failure plus sendError, so the caller can mark
     * that one item.
     */
    public void sendMessage(String cuid,
                            String content,
                            String img,
                            String name,
                            String source,
                            String type,
                            int index,
                            double price) {
        submitRequest(MessageModel.sendMessage(cuid, content, img, name, source, type, price),
                sendSuccess -> {
                    if (sendSuccess.isOk()) {
                        sendMessageSuccess.postValue(index);
                    } else {
                        sendMessageFailure.postValue(index);
                        sendError(sendSuccess);
                    }
                });
    }

    /**
     * Always posts 0, so observers cannot tell its result apart from an indexed call made with
     * index 0.
     */
    public void sendMessage(String cuid,
                            String content,
                            String img,
                            String name,
                            String source,
                            String type,
                            double price) {
        submitRequest(MessageModel.sendMessage(cuid, content, img, name, source, type, price),
                sendSuccess -> {
                    if (sendSuccess.isOk()) {
                        sendMessageSuccess.postValue(0);
                    } else {
                        sendMessageFailure.postValue(0);
                        sendError(sendSuccess);
                    }
                });
    }

    /**
     * Shares the success and failure LiveData with both sendMessage overloads, so their observers
     * also see helper sends.
     */
    public void sendMessage2(String cuid,
                                String img,
                                String name,
                                double price,
                                int index) {
        submitRequest(MessageModel.sendMessage2(cuid, img, name, price),
                sendSuccess -> {
                    if (sendSuccess.isOk()) {
                        sendMessageSuccess.postValue(index);
                    } else {
                        sendMessageFailure.postValue(index);
                        sendError(sendSuccess);
                    }
                });
    }

    public MutableLiveData<BasePaging<NoticeEntity>> getNoticePage() {
        return mNoticePage;
    }

    /**
     * Posts only the page data; the page number is not echoed, so the caller must know which page
     * it asked for.
     */
    public void noticeList(int page) {
        submitRequest(MessageModel.noticeList(page), noticeEntityResponseListJson -> {
            if (noticeEntityResponseListJson.isOk()) {
                mNoticePage.postValue(noticeEntityResponseListJson.data);
            } else {
                sendError(noticeEntityResponseListJson);
            }
        });
    }

    public MutableLiveData<BasePaging<MessageEntity>> getWebmasterPage() {
        return mWebmasterPage;
    }

    /**
     * Same flow as noticeList, delivered through mWebmasterPage.
     */
    public void webmasterList(int page) {
        submitRequest(MessageModel.webmasterList(page), messageEntityResponseListJson -> {
            if (messageEntityResponseListJson.isOk()) {
                mWebmasterPage.postValue(messageEntityResponseListJson.data);
            } else {
                sendError(messageEntityResponseListJson);
            }
        });
    }

    public MutableLiveData<BasePaging<MessageEntity>> getHelperPage() {
        return mHelperPage;
    }

    /**
     * Same flow, delivered through mHelperPage.
     */
    public void helperList(int page) {
        submitRequest(MessageModel.helperList(page), messageEntityResponseListJson -> {
            if (messageEntityResponseListJson.isOk()) {
                mHelperPage.postValue(messageEntityResponseListJson.data);
            } else {
                sendError(messageEntityResponseListJson);
            }
        });
    }


    public MutableLiveData<BasePaging<MessageEntity>> getMessagePage() {
        return mMessagePage;
    }

    /**
     * Results go to mMessagePage; cuid and page are not kept here.
     */
    public void userList(String cuid, int page) {
        submitRequest(MessageModel.userList(cuid, page), messageEntityResponseListJson -> {
            if (messageEntityResponseListJson.isOk()) {
                mMessagePage.postValue(messageEntityResponseListJson.data);
            } else {
                sendError(messageEntityResponseListJson);
            }
        });
    }

    public MutableLiveData<BasePaging<MessageEntity>> getNewMessagePage() {
        return mNewMessagePage;
    }

    /**
     * Kept in its own mNewMessagePage, so its results never overwrite the paged history in
     * mMessagePage.
     */
    public void getNewMessage(String cuid) {
        submitRequest(MessageModel.getNewMessage(cuid), messageEntityResponseListJson -> {
            if (messageEntityResponseListJson.isOk()) {
                mNewMessagePage.postValue(messageEntityResponseListJson.data);
            } else {
                sendError(messageEntityResponseListJson);
            }
        });
    }

    public MutableLiveData<List<GiftEntity>> getGiftList() {
        return giftList;
    }

    /**
     * The field and this method share the name giftList; inside the lambda the name refers to the
     * field.
     */
    public void giftList() {
        submitRequest(MessageModel.giftList(), giftEntityListResponseJson -> {
            if (giftEntityListResponseJson.isOk()) {
                giftList.postValue(giftEntityListResponseJson.data);
            } else {
                sendError(giftEntityListResponseJson);
            }
        });
    }


    public MutableLiveData<List<GiftEntity>> getMyGift() {
        return myGift;
    }

    /**
     * Same pattern as giftList, posting to myGift.
     */
    public void myGift() {
        submitRequest(MessageModel.myGift(), giftEntityListResponseJson -> {
            if (giftEntityListResponseJson.isOk()) {
                myGift.postValue(giftEntityListResponseJson.data);
            } else {
                sendError(giftEntityListResponseJson);
            }
        });
    }


    public MutableLiveData<UserEntity> getUserInfoDetail() {
        return userInfoDetail;
    }

    /**
     * Asks RecommendModel for another user's profile and posts it to userInfoDetail.
     */
    public void userDetail(String otherUid) {
        submitRequest(RecommendModel.userDetail(otherUid), userSuccess -> {
            if (userSuccess.isOk()) {
                userInfoDetail.postValue(userSuccess.data);
            } else {
                sendError(userSuccess);
            }
        });
    }

    public MutableLiveData<Integer> getUserBlackSuccess() {
        return userBlackSuccess;
    }

    /**
     * On success this echoes the caller's type value rather than any server data, and nothing is
     * posted on failure.
     */
    public void userBlack(String cuid, int type) {
        submitRequest(RecommendModel.userBlack(cuid, type), userSuccess -> {
            if (userSuccess.isOk()) {
                userBlackSuccess.postValue(type);
            } else {
                sendError(userSuccess);
            }
        });
    }


    public MutableLiveData<UserEntity> getUser() {
        return user;
    }

    /**
     * Posts the current user to this view model's own user LiveData, separate from the
     * CommonViewModel user that MessageListFragment observes.
     */
    public void getRealTimeData() {
        submitRequest(UserModel.getRealTimeData(), userResponse -> {
            if (userResponse.isOk()) {
                user.postValue(userResponse.data);
            } else {
                sendError(userResponse);

            }
        });
    }
}
