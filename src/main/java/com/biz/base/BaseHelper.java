package com.biz.base;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.biz.util.LogUtil;
import com.blankj.utilcode.util.ToastUtils;

import rx.functions.Action2;

/**
 * Behaviour shared by the activity and fragment bases (toolbar right button, toasts, ViewModel
 * registration), so both give the same results.
 */
final class BaseHelper {

    /**
     * Menu item id of the toolbar's right-hand button; only this id reaches onToolbarRightClicked.
     */
    static final int RIGHT_ITEM_ID = 0;

    private BaseHelper() {
    }

    /**
     * Long toast (ToastUtils shows it on the main thread); empty text shows nothing.
     */
    static void showToast(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showLong(text);
        }
    }

    /**
     * Replaces the toolbar menu with one text button shown as action; a click calls onClick.
     */
    static void setToolbarRightText(Toolbar toolbar, CharSequence title, Runnable onClick) {
        if (toolbar == null) {
            return;
        }
        toolbar.getMenu().clear();
        toolbar.getMenu().add(0, RIGHT_ITEM_ID, 0, title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setRightItemClick(toolbar, onClick);
    }

    static void setToolbarRightImageRes(Toolbar toolbar, @DrawableRes int resId, Runnable onClick) {
        if (toolbar == null) {
            return;
        }
        toolbar.getMenu().clear();
        toolbar.getMenu().add(0, RIGHT_ITEM_ID, 0, "")
                .setIcon(ContextCompat.getDrawable(toolbar.getContext(), resId))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setRightItemClick(toolbar, onClick);
    }

    /**
     * The inflated layout becomes the button's action view; clicks on it call onClick.
     */
    static void setToolbarRightView(Toolbar toolbar, @LayoutRes int layoutId, Runnable onClick) {
        if (toolbar == null) {
            return;
        }
        toolbar.getMenu().clear();
        MenuItem item = toolbar.getMenu().add(0, RIGHT_ITEM_ID, 0, "");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        View view = View.inflate(toolbar.getContext(), layoutId, null);
        item.setActionView(view);
        view.setOnClickListener(v -> onClick.run());
    }

    private static void setRightItemClick(Toolbar toolbar, Runnable onClick) {
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == RIGHT_ITEM_ID) {
                onClick.run();
                return true;
            }
            return false;
        });
    }

    /**
     * ViewModel scoped to the activity under the given key, so every screen of that activity
     * asking with the same key shares one instance. With registerError, the ViewModel's errors
     * are delivered to onError(code, message) while owner is active (BaseViewModel.observeNewErrors).
     */
    @SuppressWarnings("unchecked")
    static <Q extends BaseViewModel> Q registerViewModel(BaseActivity activity, LifecycleOwner owner, Class<Q> cls,
                                                       String key, boolean registerError,
                                                       Action2<String, String> onError) {
        Q viewModel = ViewModelProviders.of(activity).get(key, cls);
        LogUtil.print("registerViewModel " + cls.getName() + " key:" + key + " registerError:" + registerError);
        if (registerError) {
            viewModel.observeNewErrors(owner, info -> onError.call(info.code, info.message));
        }
        viewModel.setActivity(activity);
        return viewModel;
    }
}
