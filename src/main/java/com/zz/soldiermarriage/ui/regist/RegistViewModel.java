package com.zz.soldiermarriage.ui.regist;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.login.UserModel;

/**
 * Backs CreateAccountFragment, the last registration step. As in LoginViewModel, a success stores
 * the new user globally and posts it to getLoginEntity(); a failure goes to sendError and posts
 * nothing.
 */
public class RegistViewModel extends BaseViewModel {

    private MutableLiveData<UserEntity> loginEntity = new MutableLiveData<>();

    public MutableLiveData<UserEntity> getLoginEntity() {
        return loginEntity;
    }

    /**
     * User/register with the values gathered by the steps (see UserModel.register for the keys).
     */
    public void register(String shenfen, String sex, String area1, String area2, String area3, String area4,
                         String birthday, String heigh, String edu, String love, String pay, String phone,
                         String code, String password, String openid, String photo_s, String nickname) {
        submitRequest(UserModel.register(shenfen, sex, area1, area2, area3, area4, birthday, heigh, edu,
                love, pay, phone, code, password, openid, photo_s, nickname), result -> {
            if (result.isOk()) {
                Global.setUser(result.data);
                loginEntity.postValue(result.data);
            } else {
                sendError(result);
            }
        });
    }
}
