/*
 * Backs the recommend screens. Each public action sends one request through submitRequest. On an
 * ok result it posts the payload, or a caller-supplied position, type or flag, to its own
 * MutableLiveData; otherwise it passes the failure to sendError. userList and adverts fetch users
 * and adverts independently and cache them in userEntityList and advertList. Both callbacks call
 * fixData, which places adverts into the current user page and posts it to recommend. The ad
 * cursor position and the page field are shared between these calls, and adverts reuses whichever
 * page userList last set.
 */
package com.zz.soldiermarriage.ui.recommend;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseViewModel;
import com.biz.http.HttpResponseCode;
import com.biz.http.ResponseJson;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.blankj.utilcode.util.SPUtils;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.BannerEntity;
import com.zz.soldiermarriage.entity.ContactInformationEntity;
import com.zz.soldiermarriage.entity.StarEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.login.UserModel;
import com.zz.soldiermarriage.ui.message.MessageModel;
import com.zz.soldiermarriage.ui.vip.VipModel;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RecommendViewModel extends BaseViewModel {

    private MutableLiveData<List<BannerEntity>> banners = new MutableLiveData<>();
    private MutableLiveData<List<StarEntity>> stars = new MutableLiveData<>();
    private MutableLiveData<List<UserEntity>> recommend = new MutableLiveData<>();
    private MutableLiveData<UserEntity> userInfoDetail = new MutableLiveData<>();
    private MutableLiveData<Boolean> feedbackSuccess = new MutableLiveData<>();
    /**
     * Carries the position argument given to sayHi rather than response data, so the observer
     * knows which row was greeted.
     */
    private MutableLiveData<Integer> sayHiSuccess = new MutableLiveData<>();
    /**
     * Ad cursor for fixData. The next advert goes at absolute index position*position-2 and uses
     * advert index position-2. Starting at 2 gives slots 2, 7, 14, 23, 34 and so on, and userList
     * resets it to 2 for page 1.
     */
    private int position = 2;
    /**
     * Last advert list from adverts(). fixData grows this same list in place by appending it to
     * itself, so after a merge its size no longer matches the response.
     */
    List<BannerEntity> advertList;
    /**
     * Latest page of users, or null until the first userList success; while it is null fixData
     * posts nothing.
     */
    private List<UserEntity> userEntityList;
    /**
     * Day key that is compared with the stored "user_list_data" value to decide whether to
     * shuffle.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public MutableLiveData<UserEntity> getUserInfoDetail() {
        return userInfoDetail;
    }

    public MutableLiveData<Integer> getSayHiSuccess() {
        return sayHiSuccess;
    }

    public MutableLiveData<List<StarEntity>> getStars() {
        return stars;
    }

    public MutableLiveData<List<BannerEntity>> getBanners() {
        return banners;
    }

    public void banner() {
        submitRequest(RecommendModel.banner(), result -> {
            if (result.isOk()) {
                banners.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    public void star() {
        submitRequest(RecommendModel.star(), result -> {
            if (result.isOk()) {
                stars.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    public MutableLiveData<List<UserEntity>> getRecommend() {
        return recommend;
    }

    /**
     * fixData uses this to turn a page number into the absolute index range (page-1)*pageSize to
     * page*pageSize-1.
     */
    private int pageSize = 20;
    /**
     * Last page requested by userList; adverts passes this value to fixData.
     */
    private int page = 1;

    public void userList(int page) {
        // Requesting page 1 restarts ad placement from the first slot and the first advert.
        if (page == 1) {
            position = 2;
        }
        this.page = page;
        submitRequest(RecommendModel.userList(page), result -> {
            if (result.isOk()) {
                userEntityList = result.data;
                // On the first load of a day the stored date differs, so the server order is kept
                // and today's date is saved. Every later load on the same day shuffles the page in
                // place.
                if (TextUtils.equals(SPUtils.getInstance().getString("user_list_data"), dateFormat.format(System.currentTimeMillis()))) {
                    Collections.shuffle(userEntityList);
                } else {
                    SPUtils.getInstance().put("user_list_data", dateFormat.format(System.currentTimeMillis()));
                }
                // advertList may still be null here, and fixData then posts the users without ads.
                fixData(page, advertList, userEntityList);
            } else {
                sendError(result);
            }
        });
    }

    public void adverts(int typeof) {
        submitRequest(RecommendModel.adverts(typeof), result -> {
            if (result.isOk()) {
                advertList = result.data;
                // Uses the page and user list left by the latest userList call; if no users have
                // loaded yet, nothing is posted.
                fixData(page, advertList, userEntityList);
            } else {
                sendError(result);
            }
        });
    }

    public void sayHi(String id, int position) {
        submitRequest(RecommendModel.sayHi(id), result -> {
            if (result.isOk()) {
                sayHiSuccess.postValue(position);
            } else {
                sendError(result);
            }
        });
    }

    public MutableLiveData<Integer> getUserBlackSuccess() {
        return userBlackSuccess;
    }

    private MutableLiveData<Integer> userBlackSuccess = new MutableLiveData<>();

    public void userBlack(String cuid, int type) {
        submitRequest(RecommendModel.userBlack(cuid, type), result -> {
            if (result.isOk()) {
                // Posts the requested type rather than anything from the response.
                userBlackSuccess.postValue(type);
            } else {
                sendError(result);
            }
        });
    }

    public MutableLiveData<Boolean> getUserReportSuccess() {
        return userReportSuccess;
    }

    private MutableLiveData<Boolean> userReportSuccess = new MutableLiveData<>();

    public void userReport(String cuid, int type, String content, String imgs, String name,String phone) {
        submitRequest(RecommendModel.userReport(cuid, type, content, imgs, name,phone), result -> {
            if (result.isOk()) {
                userReportSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    public MutableLiveData<Boolean> getFeedbackSuccess() {
        return feedbackSuccess;
    }

    public void userFeedback(String cuid, String type, String timeType) {
        submitRequest(RecommendModel.userFeedback(cuid, type, timeType), result -> {
            if (result.isOk()) {
                feedbackSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    public void userDetail(String oid) {
        submitRequest(RecommendModel.userDetail(oid), result -> {
            if (result.isOk()) {
                userInfoDetail.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    public MutableLiveData<Boolean> getReviewSuccess() {
        return reviewSuccess;
    }

    private MutableLiveData<Boolean> reviewSuccess = new MutableLiveData<>();

    public void review(String cuid, String labels) {
        submitRequest(RecommendModel.review(cuid, labels), result -> {
            if (result.isOk()) {
                reviewSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    public MutableLiveData<Boolean> getEyeCatchingSuccess() {
        return eyeCatchingSuccess;
    }

    private MutableLiveData<Boolean> eyeCatchingSuccess = new MutableLiveData<>();

    public void eyeCatching(String cuid, String pid) {
        submitRequest(RecommendModel.eyeCatching(cuid, pid), result -> {
            if (result.isOk()) {
                eyeCatchingSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    public MutableLiveData<String> getUrgedMessageSuccess() {
        return urgedMessageSuccess;
    }

    private MutableLiveData<String> urgedMessageSuccess = new MutableLiveData<>();

    public void urgedMessage(String cuid, String content, String type, String sex) {
        submitRequest(RecommendModel.urgedMessage(cuid, content, type, sex), result -> {
            if (result.isOk()) {
                // The server's message text is the success value.
                urgedMessageSuccess.postValue(result.msg);
            } else {
                sendError(result);
            }
        });
    }

    public MutableLiveData<List<String>> wxList = new MutableLiveData<>();

    public void getWx() {
        submitRequest(RecommendModel.getWx(), result -> {
            if (result.isOk()) {
                // An ok result with null data is still treated as a failure and reported with a
                // fixed message.
                if (null != result.data)
                    wxList.postValue(result.data.list);
                else {
                    sendError("数据为空");
                }
            } else {
                sendError(result);
            }
        });
    }

    /**
     * Works on absolute indices across pages. i runs from 0 to page*pageSize-1, and an ad lands
     * where i equals position*position-2, at row i-(page-1)*pageSize of the current page. Example
     * with pageSize 20: page 1 gives rows 2, 7 and 14 adverts 0, 1 and 2 and leaves position at 5.
     * Page 2 then gives rows 3 (i=23) and 14 (i=34) adverts 3 and 4 and leaves position at 7.
     */
    private void fixData(int page, List<BannerEntity> list, List<UserEntity> alist) {
        // recommend is posted once the user list is loaded, with ads placed only when both lists
        // are non-empty; adverts that come later place theirs and post the list again.
        if (alist != null) {
            if (Lists.isNotEmpty(list) && Lists.isNotEmpty(alist)) {
                // Appends the advert list to itself at least once until it holds page*pageSize
                // entries, so list.get(position-2) has an entry for each slot; for example, 3
                // adverts become 6, 12, then 24.
                do {
                    list.addAll(list);
                } while (list.size() < page * pageSize);
                for (int i = 0; i < page * pageSize; i++) {
                    if (position * position - 2 == i) {
                        // Stops at the first slot past the rows actually returned; a 10-user first
                        // page gets ads at rows 2 and 7 and then breaks at i=14.
                        if (i >= (page - 1) * pageSize + alist.size()) {
                            break;
                        }
                        LogUtil.print("current position:" + (i + 1));
                        // Only the adv field of an existing user is set; the user list keeps its
                        // length.
                        alist.get(i - (page - 1) * pageSize).adv = list.get(position - 2);
                        position += 1;
                    }
                }
            }
            // Posted even when no ads were placed, for example when advertList is empty.
            recommend.postValue(alist);
        }
    }

    private MutableLiveData<Integer> focusSuccess = new MutableLiveData<>();

    public MutableLiveData<Integer> getFocusSuccess() {
        return focusSuccess;
    }

    public void focus(String oid, int position, int type) {
        // Following oneself is refused locally with a failure-code ResponseJson, and no request is
        // sent.
        if (TextUtils.equals(Global.getUser().getUserid(), oid)) {
            sendError(new ResponseJson("不能关注自己", HttpResponseCode.FAILURE_CODE.code));
            return;
        }
        submitRequest(VipModel.focus(oid, type), result -> {
            if (result.isOk()) {
                focusSuccess.postValue(position);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Integer> loveSuccess = new MutableLiveData<>();

    public MutableLiveData<Integer> getLoveSuccess() {
        return loveSuccess;
    }

    public void love(String oid, int position, int type) {
        // Same self-check as focus, with its own message.
        if (TextUtils.equals(Global.getUser().getUserid(), oid)) {
            sendError(new ResponseJson("不能喜欢自己", HttpResponseCode.FAILURE_CODE.code));
            return;
        }
        submitRequest(VipModel.love(oid, type), result -> {
            if (result.isOk()) {
                loveSuccess.postValue(position);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<ResponseJson<ContactInformationEntity>> mContactInformationEntityJson =
            new MutableLiveData<>();

    public MutableLiveData<ResponseJson<ContactInformationEntity>> getContactInformationEntityJson() {
        return mContactInformationEntityJson;
    }

    public void getContactInformation(String cuid, int sex, String
            ip, String device) {
        submitRequest(RecommendModel.getContactInformation(cuid, sex, ip, device),
                result -> {
                    // The whole response is posted whether or not it is ok, and sendError is not
                    // called, so the observer has to check isOk itself.
                    mContactInformationEntityJson.postValue(result);
                });
    }

    private MutableLiveData<UserEntity> user = new MutableLiveData<>();

    public MutableLiveData<UserEntity> getUser() {
        return user;
    }

    public void getRealTimeData() {
        submitRequest(UserModel.getRealTimeData(), result -> {
            if (result.isOk()) {
                user.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    private MutableLiveData<Integer> sendMessageSuccess = new MutableLiveData<>();

    public MutableLiveData<Integer> getSendMessageSuccess() {
        return sendMessageSuccess;
    }

    private MutableLiveData<Integer> sendMessageFailure = new MutableLiveData<>();

    public MutableLiveData<Integer> getSendMessageFailure() {
        return sendMessageFailure;
    }

    public void sendMessage(String cuid, String content, String img, String
            name, String source, String type, int position, double price) {
        submitRequest(MessageModel.sendMessage(cuid, content, img, name, source, type,
                price), result -> {
            if (result.isOk()) {
                sendMessageSuccess.postValue(position);
            } else {
                // On failure the position also goes to sendMessageFailure, so the observer learns
                // which row failed as well as getting the error.
                sendMessageFailure.postValue(position);
                sendError(result);
            }
        });
    }
}
