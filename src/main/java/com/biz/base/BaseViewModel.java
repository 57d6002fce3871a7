package com.biz.base;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.StringRes;

import com.biz.application.BaseApplication;
import com.biz.http.HttpResponseCode;
import com.biz.http.ResponseJson;
import com.biz.util.LogUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's ViewModels. Requests run through {@link #submitRequest}; failures are posted
 * to {@link #getErrorLiveData()}, which the screen bases (BaseLiveDataFragment/-Activity)
 * observe and show through their error(code, message).
 */
public class BaseViewModel extends ViewModel {

    protected final MutableLiveData<RestErrorInfo> error = new MutableLiveData<>();
    protected final CompositeSubscription mSubscription = new CompositeSubscription();
    protected BaseActivity activity;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public MutableLiveData<RestErrorInfo> getErrorLiveData() {
        return error;
    }

    /**
     * Hands onError the errors sent from now on while owner is active. The last error from before
     * (which LiveData gives every new observer) and null values are skipped.
     */
    public void observeNewErrors(LifecycleOwner owner, Observer<RestErrorInfo> onError) {
        final RestErrorInfo stale = error.getValue();
        final boolean[] first = {true};
        error.observe(owner, info -> {
            boolean replay = first[0] && info == stale;
            first[0] = false;
            if (info != null && !replay) {
                onError.onChanged(info);
            }
        });
    }

    /**
     * Runs the request on an I/O thread and calls onResult with its value on the main thread. A
     * failed request (network, HTTP status, unreadable body) or an exception thrown by onResult
     * is sent as an error with code FAILURE_CODE. The work is cancelled when the ViewModel is
     * cleared.
     */
    protected <R> void submitRequest(Observable<R> request, Action1<R> onResult) {
        submitRequest(request, onResult, false);
    }

    /**
     * silent true: a failed request is only logged and no error reaches the screen (used for
     * background data the user did not ask for); errors sent by onResult itself still do.
     */
    protected <R> void submitRequest(Observable<R> request, Action1<R> onResult, boolean silent) {
        mSubscription.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, throwable -> {
                    LogUtil.print(getClass().getSimpleName() + " request failed: " + throwable);
                    if (!silent) {
                        sendError(new RestErrorInfo(HttpResponseCode.FAILURE_CODE.code,
                                HttpResponseCode.FAILURE_CODE.msg));
                    }
                }));
    }

    /**
     * Sends the response's code and msg.
     */
    protected void sendError(ResponseJson json) {
        sendError(new RestErrorInfo(json.code, json.msg));
    }

    /**
     * Sends a message with code FAILURE_CODE.
     */
    protected void sendError(String message) {
        sendError(new RestErrorInfo(HttpResponseCode.FAILURE_CODE.code, message));
    }

    /**
     * postValue, so it may be called from any thread; several errors posted before the main
     * thread runs leave only the last.
     */
    protected void sendError(RestErrorInfo info) {
        error.postValue(info);
    }

    protected RestErrorInfo getError(@StringRes int resId) {
        return new RestErrorInfo(HttpResponseCode.FAILURE_CODE.code, getString(resId));
    }

    protected static String getString(@StringRes int resId) {
        return BaseApplication.getAppContext().getString(resId);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mSubscription.clear();
        activity = null;
    }
}
