/*
 * Drives the login screen's server calls. Each public request method builds an Observable from
 * UserModel and runs it through submitRequest. On an OK response it posts the payload to one of
 * the LiveData fields below; otherwise it hands the whole response to sendError. A successful
 * login or wxLogin also writes the session into LocationCache and Global, and requestPersonalData
 * later reads the user id back from Global. Every personal-data refresh also fires getSensitive,
 * so the security tips in Global and mSecurityTipsEntity are reloaded with it.
 */
package com.zz.soldiermarriage.ui.login;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformDb;

import com.biz.base.BaseViewModel;
import com.biz.http.LocationCache;
import com.biz.http.ResponseJson;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.ApkVersion;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.entity.UserLockEntity;

import rx.Observable;

public class LoginViewModel extends BaseViewModel {
    /**
     * The private holders are reached through their getters, while the public ones below are
     * observed directly; every holder is written only with postValue from a request callback.
     */
    private MutableLiveData<Boolean> bindingPhoneSuccess = new MutableLiveData<>();
    private MutableLiveData<UserEntity> loginEntity = new MutableLiveData<>();
    private MutableLiveData<UserEntity> wxLoginEntity = new MutableLiveData<>();
    public MutableLiveData<UserLockEntity> userLock = new MutableLiveData<>();
    public MutableLiveData<ApkVersion> version = new MutableLiveData<>();
    private MutableLiveData<UserEntity> personalData = new MutableLiveData<>();
    public MutableLiveData<SecurityTipsEntity> mSecurityTipsEntity = new MutableLiveData<>();

    public MutableLiveData<UserEntity> getLoginEntity() {
        return loginEntity;
    }

    public MutableLiveData<UserEntity> getWxLoginEntity() {
        return wxLoginEntity;
    }

    /**
     * On success the entity is posted first. Then the account becomes the cached username, the
     * returned uid becomes the authorization value, and the entity becomes the global user. On
     * failure none of these caches change.
     */
    public void login(String account, String password) {
        submitRequest(UserModel.login(account, password), result -> {
            if (result.isOk()) {
                loginEntity.postValue(result.data);
                LocationCache.getInstance().setUsername(account);
                LocationCache.getInstance().setAuthorization(result.data.uid);
                Global.setUser(result.data);
            } else {
                sendError(result);
            }
        });
    }

    public void checkLocke() {
        submitRequest(UserModel.checkLock(), result -> {
            if (result.isOk()) {
                userLock.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    public void loadVersion() {
        submitRequest(UserModel.loadVersion(), result -> {
            if (result.isOk()) {
                version.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }

    public MutableLiveData<Boolean> getBindingPhoneSuccess() {
        return bindingPhoneSuccess;
    }

    public void bindPhone(String phone, String code) {
        submitRequest(UserModel.bindPhone(phone, code), result -> {
            if (result.isOk()) {
                bindingPhoneSuccess.postValue(true);
            } else {
                sendError(result);
            }
        });
    }

    /**
     * A null platform returns at once, so nothing is posted and no error is raised.
     */
    public void wxLogin(PlatformDb platform) {
        if (platform == null) {
            return;
        }
        submitRequest(UserModel.wxLogin(platform.getUserId()), result -> {
            if (result.isOk()) {
                UserEntity data = result.data;
                // The authorization value is written only when the response carries a non-empty
                // uid, but the value stored is the one returned by getUserid().
                if (!TextUtils.isEmpty(data.uid)) {
                    LocationCache.getInstance().setAuthorization(data.getUserid());
                }
                Global.setUser(data);
                // The WeChat open id, avatar and name come from the local platform record, not the
                // server response, and they are set after the entity has already been passed to
                // Global.setUser.
                data.openId = platform.getUserId();
                data.wxIcon = platform.getUserIcon();
                data.wxName = platform.getUserName();
                wxLoginEntity.postValue(data);
            } else {
                sendError(result);
            }
        });
    }

    public MutableLiveData<UserEntity> getPersonalData() {
        return personalData;
    }

    public void requestPersonalData() {
        submitRequest(UserModel.getPersonalData2(), result -> {
            // This runs before the result is checked, so the safety tips reload whether the
            // profile request succeeds or fails.
            getSensitive();
            if (result.isOk()) {
                UserEntity data = result.data;
                // The fetched profile takes its uid from the user already held in Global, so login
                // or wxLogin must have stored a user before this callback runs.
                data.uid = Global.getUser().getUserid();
                Global.setUser(data);
                personalData.postValue(data);
            } else {
                sendError(result);
            }
        });
    }

    public void getSensitive() {
        // Combine the sensitive word list and the safety tips into one entity
        submitRequest(Observable.zip(UserModel.getSensitive(), UserModel.getSafety(),
                (listResponseJson, securityTipsContentResponseJson) -> {
                    // The response is built by hand because zip must yield a single value. If only
                    // one source is OK, the entity carries just that half. If both are OK, the
                    // code comes from the safety response, because it is assigned last.
                    ResponseJson<SecurityTipsEntity> result = new ResponseJson<>();
                    SecurityTipsEntity securityTipsEntity = new SecurityTipsEntity();
                    result.data = securityTipsEntity;
                    if (listResponseJson.isOk()) {
                        securityTipsEntity.setSensitiveList(listResponseJson.data);
                        result.code = listResponseJson.code;
                    }

                    if (securityTipsContentResponseJson.isOk()) {
                        securityTipsEntity.setSensitiveContent(securityTipsContentResponseJson.data);
                        result.code = securityTipsContentResponseJson.code;
                    }
                    return result;
                }), result -> {
            if (result.isOk()) {
                SecurityTipsEntity entity = result.data;
                Global.setSecurityTipsEntity(entity);
                mSecurityTipsEntity.postValue(entity);
            } else {
                sendError(result);
            }

        }, true);
    }
}
