package com.biz.base;

/**
 * Fragment with a ViewModel ({@link #mViewModel}) whose errors are shown through
 * error(code, message). Same behaviour as the dialog variant (BaseLiveDataDialogFragment).
 * registerViewModel itself is declared in BaseFragment, so it keeps its generic signature when
 * this class is used raw.
 */
public class BaseLiveDataFragment<T extends BaseViewModel> extends BaseFragment {

    protected T mViewModel;

    /**
     * Shares the ViewModel with every screen of the activity that uses the same class without a
     * key (the key is the ViewModel's class name).
     */
    public void initViewModel(Class<T> clazz) {
        initViewModel(clazz, clazz.getCanonicalName());
    }

    /**
     * The key picks the instance: screens of one activity using the same key share it.
     */
    public void initViewModel(Class<T> clazz, String viewModelName) {
        mViewModel = registerViewModel(clazz, viewModelName, true);
    }
}
