package com.biz.base;

/**
 * Activity with a ViewModel ({@link #mViewModel}) whose errors are shown through
 * error(code, message); same registration rules as BaseLiveDataFragment (registerViewModel is
 * declared in BaseActivity).
 */
public class BaseLiveDataActivity<T extends BaseViewModel> extends BaseActivity {

    protected T mViewModel;

    public void initViewModel(Class<T> clazz) {
        initViewModel(clazz, clazz.getCanonicalName());
    }

    public void initViewModel(Class<T> clazz, String viewModelName) {
        mViewModel = registerViewModel(clazz, viewModelName, true);
    }
}
