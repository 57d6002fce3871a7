/*
 * Backs the password recovery flow. sendCode, checkPhone and getPassword each send one UserModel
 * request through submitRequest and post true to their own LiveData when the response is OK; a
 * failed response goes to sendError instead. The flags therefore only ever receive true, so
 * observers learn of failures only through the base class error path.
 */
package com.zz.soldiermarriage.ui.login;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;

public class PasswordViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> sendCodeSuccess = new MutableLiveData<>();
    private MutableLiveData<Boolean> checkPhoneSuccess = new MutableLiveData<>();
    private MutableLiveData<Boolean> getPasswordSuccess = new MutableLiveData<>();


    public MutableLiveData<Boolean> getSendCodeSuccess() {
        return sendCodeSuccess;
    }

    public MutableLiveData<Boolean> getCheckPhoneSuccess() {
        return checkPhoneSuccess;
    }

    public MutableLiveData<Boolean> getGetPasswordSuccess() {
        return getPasswordSuccess;
    }

    /**
     * The type string is passed through unchanged as the request's type field.
     */
    public void sendCode(String phone, String type) {
        submitRequest(UserModel.sendCode(phone,type),result -> {
            if (result.isOk()){
                sendCodeSuccess.postValue(true);
            }else{
                sendError(result);
            }
        });
    }

    public void getPassword(String phone, String code, String password) {
        submitRequest(UserModel.getPassword(phone,code,password),result -> {
            if (result.isOk()){
                getPasswordSuccess.postValue(true);
            }else{
                sendError(result);
            }
        });
    }

    public void checkPhone(String phone) {
        submitRequest(UserModel.checkPhone(phone),result -> {
            if (result.isOk()){
                checkPhoneSuccess.postValue(true);
            }else{
                sendError(result);
            }
        });
    }
}
