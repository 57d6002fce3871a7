/*
 * Generic dialog base that gets view models from the host BaseActivity's ViewModelProvider under a
 * string key, can observe their errors and pass them to error(code, message), and stores one as
 * mViewModel through initViewModel. The key is the model's canonical name, shared by every
 * fragment of that activity, or, when hasSimpleName is true, that name prefixed with this
 * fragment's toString, so each fragment instance gets its own model.
 */
package com.zz.soldiermarriage.ui.mine.video;

import android.arch.lifecycle.ViewModelProviders;

import com.biz.base.BaseViewModel;
import com.biz.util.LogUtil;

public class BaseLiveDataDialogFragment<T extends BaseViewModel> extends   BaseDialogFragment {

    protected T mViewModel;

    protected void observeErrorLiveData(BaseViewModel vieModel) {
        if (vieModel != null) {
            // Observed with this fragment as lifecycle owner. Errors are delivered only while it
            // is active; null values and the error from before are skipped.
            vieModel.observeNewErrors(this, restErrorInfo ->
                    BaseLiveDataDialogFragment.this.error(restErrorInfo.code, restErrorInfo.message));
        }
    }

    /**
     * Uses the shared key and observes errors.
     */
    public void initViewModel(Class<T> clazz) {
        mViewModel = registerViewModel(clazz, false, true);
    }

    public void initViewModel(Class<T> clazz, boolean hasSimpleName) {
        mViewModel = registerViewModel(clazz, hasSimpleName, true);
    }

    public void initViewModel(Class<T> clazz, String viewModelName) {
        mViewModel = registerViewModel(clazz, viewModelName, true);
    }

    public void initViewModel(Class<T> clazz, String viewModelName, boolean isRegisterError) {
        mViewModel = registerViewModel(clazz, viewModelName, isRegisterError);
    }

    public void initViewModel(Class<T> clazz, boolean hasSimpleName, boolean isRegisterError) {
        mViewModel = registerViewModel(clazz, hasSimpleName, isRegisterError);
    }

    /**
     * Unlike initViewModel, this overload does not observe errors.
     */
    public <Q extends BaseViewModel> Q registerViewModel(Class<Q> modelClass, boolean hasSimpleName) {
        return registerViewModel(modelClass, hasSimpleName, false);
    }

    public <Q extends BaseViewModel> Q registerViewModel(Class<Q> modelClass, boolean hasSimpleName, boolean isRegisterError) {
        // getCanonicalName is null for anonymous and local classes, so the fragment's own class
        // name becomes the key.
        String name = modelClass.getCanonicalName();
        if (name == null) {
            name = getClass().getCanonicalName();
        }
        // Example: hasSimpleName true with model com.example.FooViewModel gives a key such as
        // "MyFragment{1a2b3c}:com.example.FooViewModel", which is unique to this fragment
        // instance.
        return registerViewModel(modelClass, hasSimpleName ? toString() + ":" + name : name, isRegisterError);
    }

    public <Q extends BaseViewModel> Q registerViewModel(Class<Q> cls, String viewModelName, boolean isRegisterError) {
        // Scoped to the activity, so the same key returns the same instance to any fragment of
        // that activity and outlives this fragment; it needs getBaseActivity() to be non-null.
        BaseViewModel obj = ViewModelProviders.of(getBaseActivity()).get(viewModelName, cls);
        LogUtil.print("----------------------------------------");
        LogUtil.print("---modelClass:" + cls + "" +
                " viewModelName:" + viewModelName +
                " :isRegisterError:" + isRegisterError + " obj:" + (obj != null ? obj.toString() : null));
        LogUtil.print("----------------------------------------");

        if (isRegisterError) {
            observeErrorLiveData(obj);
        }
        // The activity is set on every call, including when an existing instance is returned.
        obj.setActivity(getBaseActivity());
        return (Q) obj;
    }

    /**
     * Defaults to a per-instance key with no error observation.
     */
    public <Q extends BaseViewModel> Q registerViewModel(Class<Q> clazz) {
        return registerViewModel(clazz, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void error(String error) {

        super.error(error);
        dismissProgressView();
    }

}
