/*
 * Shared view model for app-wide requests: price, verification codes, banners, adverts, about-us
 * text, client IP and the logged-in user's current data. Each request method hands an observable
 * from a model class to submitRequest. On success it posts the payload into a LiveData field that
 * views observe; on failure most methods pass the response to sendError. Because postValue is
 * used, results reach observers on the main thread, and only the latest value is kept when several
 * arrive quickly.
 */
package com.zz.soldiermarriage.commonmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseLiveDataActivity;
import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewModel;
import com.biz.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.zz.soldiermarriage.entity.BannerEntity;
import com.zz.soldiermarriage.entity.GuideAnAdEntity;
import com.zz.soldiermarriage.entity.IpEntity;
import com.zz.soldiermarriage.entity.PriceEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.login.UserModel;
import com.zz.soldiermarriage.ui.mine.openingvip.PayModel;
import com.zz.soldiermarriage.ui.recommend.RecommendModel;
import com.zz.soldiermarriage.ui.vip.VipModel;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class CommonViewModel extends BaseViewModel {

    /**
     * Set to true by the two-argument sendCode only; the overload taking an action bypasses it.
     */
    private MutableLiveData<Boolean> sendCodeSuccess = new MutableLiveData<>();

    private MutableLiveData<Map<String, String>> aboutUsInfo = new MutableLiveData<>();

    public MutableLiveData<PriceEntity> price = new MutableLiveData<>();

    private MutableLiveData<List<BannerEntity>> banners = new MutableLiveData<>();
    public  MutableLiveData<List<BannerEntity>> adverts = new MutableLiveData<>();

    public  MutableLiveData<GuideAnAdEntity> guideAnAdEntity = new MutableLiveData<>();


    /**
     * Both overloads register under the class name as the key, so the fragment and activity paths
     * use the same key.
     */
    public static CommonViewModel registerSingleViewModel(BaseLiveDataFragment fragment) {
        return fragment.registerViewModel(CommonViewModel.class, CommonViewModel.class.getName(), true);
    }

    public static CommonViewModel registerSingleViewModel(BaseLiveDataActivity activity) {
        return activity.registerViewModel(CommonViewModel.class, CommonViewModel.class.getName(), true);
    }

    public MutableLiveData<Map<String, String>> getAboutUsInfo() {
        return aboutUsInfo;
    }

    public MutableLiveData<Boolean> getSendCodeSuccess() {
        return sendCodeSuccess;
    }

    public void getPrice() {
        submitRequest(PayModel.getPrice(), json -> {
            if (json.isOk()) {
                price.postValue(json.data);
            } else {
                sendError(json);
            }
        });
    }

    public void sendCode(String phoneNumber, String type) {
        submitRequest(UserModel.sendCode(phoneNumber, type), json -> {
            if (json.isOk()) {
                sendCodeSuccess.postValue(true);
            } else {
                sendError(json);
            }
        });
    }

    /**
     * Reports success by calling action with true instead of posting to sendCodeSuccess, so
     * observers of that LiveData are not notified.
     */
    public void sendCode(String phoneNumber, String type, Action1 action) {
        submitRequest(UserModel.sendCode(phoneNumber, type), json -> {
            if (json.isOk()) {
                action.call(true);
            } else {
                sendError(json);
            }
        });
    }

    public MutableLiveData<List<BannerEntity>> getBanners() {
        return banners;
    }

    public void banner() {
        submitRequest(RecommendModel.banner(), json -> {
            if (json.isOk()) {
                banners.postValue(json.data);
            } else {
                sendError(json);
            }
        });
    }

    public void aboutUs(String type) {
        submitRequest(UserModel.aboutUs(type), json -> {
            if (json.isOk()) {
                aboutUsInfo.postValue(json.data);
            } else {
                sendError(json);
            }
        });
    }

    /**
     * Unlike the other requests, nothing is reported on failure. The action runs only when the
     * response is ok, its data string is non-empty, and GsonUtil returns a non-null IpEntity. The
     * action then receives that entity's getIp().
     */
    public void getIp(Action1<String> action1) {
        submitRequest(RecommendModel.getIp(), json -> {
            if (json.isOk()) {
                if (!TextUtils.isEmpty(json.data)) {
                    IpEntity ipEntity = GsonUtil.fromJson(json.data, new TypeToken<IpEntity>() {
                    }.getType());
                    if (ipEntity != null) {
                        action1.call(ipEntity.getIp());
                    }
                }
            }
        });
    }

    /**
     * Fires the request and ignores the response; nothing is posted and no error is sent.
     */
    public void information() {
        submitRequest(VipModel.information(), json -> {
        });
    }

    public void adverts(int type) {
        submitRequest(RecommendModel.adverts(type), json -> {
            if (json.isOk()) {
                adverts.postValue(json.data);
            } else {
                sendError(json);
            }
        });
    }

    /**
     * zip waits for both advert requests and merges them into one entity. The type-8 response
     * fills the guide list and the type-7 response fills the ad list. A response that is not ok
     * leaves its list unset instead of failing the whole result, and sendError is never called
     * here.
     */
    public void loadGuideAnAd() {
        submitRequest(Observable.zip(
                RecommendModel.adverts(8),
                RecommendModel.adverts(7),
                (guideJson, adJson) -> {
                    GuideAnAdEntity entity = new GuideAnAdEntity();
                    if (guideJson.isOk()) {
                        entity.setGuidList(guideJson.data);
                    }
                    if (adJson.isOk()) {
                        entity.setAdList(adJson.data);
                    }
                    return entity;
                }
        ), entity -> guideAnAdEntity.postValue(entity));
    }

    /**
     * Like information(), the response is ignored.
     */
    public void paySave(int goodsType) {
        submitRequest(VipModel.paySave(goodsType), json -> {
        });
    }

    private MutableLiveData<UserEntity> user = new MutableLiveData<>();

    /**
     * 获取登录用户信息
     */
    public MutableLiveData<UserEntity> getUser() {
        return user;
    }

    /**
     * On success, posts into user, the LiveData that getUser returns.
     */
    public void getRealTimeData() {
        submitRequest(UserModel.getRealTimeData(), json -> {
            if (json.isOk()) user.postValue(json.data);
            else sendError(json);
        });
    }
}
