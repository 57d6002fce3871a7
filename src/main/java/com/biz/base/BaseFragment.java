package com.biz.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.biz.http.R;
import com.biz.util.LogUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 基础的Fragment,封装基本的错误处理
 * <p>
 * Same behaviour as the dialog variant (ui.mine.video.BaseDialogFragment): toolbar lookup (own
 * layout first, then the host activity), progress and errors through the host BaseActivity,
 * EventBus registration while the view exists (subclasses only declare @Subscribe methods), and
 * getIntent() returning the host activity's intent. Back presses reach onBackPressed() through
 * the host FragmentParentActivity.
 */
public class BaseFragment extends Fragment {

    private RxPermissions mRxPermission;
    @Nullable
    protected Toolbar mToolbar;
    protected RecyclerView.ItemDecoration decoration;
    protected BaseActivity baseActivity;
    protected RecyclerView.RecycledViewPool mPool;

    public void setPool(RecyclerView.RecycledViewPool pool) {
        mPool = pool;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For any other host, baseActivity stays null and getBaseActivity() returns null.
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    @Nullable
    public Toolbar getToolbar() {
        if (mToolbar == null && getActivity() != null) {
            View toolbar = getActivity().findViewById(R.id.toolbar);
            return toolbar instanceof Toolbar ? (Toolbar) toolbar : null;
        }
        return mToolbar;
    }

    public RxPermissions getRxPermission() {
        if (mRxPermission == null) {
            mRxPermission = new RxPermissions(getActivity());
        }
        return mRxPermission;
    }

    /**
     * Asked by the host (FragmentParentActivity) on back. True (the default) lets the activity
     * go back as usual; false means the fragment handled it.
     */
    public boolean onBackPressed() {
        return true;
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View toolbar = view.findViewById(R.id.toolbar);
        if (toolbar == null && getActivity() != null) {
            toolbar = getActivity().findViewById(R.id.toolbar);
        }
        mToolbar = toolbar instanceof Toolbar ? (Toolbar) toolbar : null;
        // Runs after mToolbar is resolved, because setTitle does nothing while mToolbar is null.
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        if (intent != null && intent.hasExtra(Intent.EXTRA_TITLE)) {
            setTitle(intent.getStringExtra(Intent.EXTRA_TITLE));
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(byte needLogout) {
        //暂不处理
    }

    public void setTitle(@StringRes int resId) {
        if (mToolbar != null) {
            mToolbar.setTitle(resId);
        }
    }

    public void setTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    /**
     * toActivityToolbar true writes the title on the host activity's toolbar even when this
     * fragment has a toolbar of its own (used by tab pages that share the activity's title).
     */
    public void setTitle(String title, boolean toActivityToolbar) {
        if (toActivityToolbar && getBaseActivity() != null && getBaseActivity().getToolbar() != null) {
            getBaseActivity().getToolbar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    protected int getColor(@ColorRes int color) {
        return getResources().getColor(color);
    }

    public void setProgressVisible(boolean visible) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.setProgressVisible(visible);
        }
    }

    public void showProgressView() {
        setProgressVisible(true);
    }

    public void dismissProgressView() {
        setProgressVisible(false);
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * Activity-scoped ViewModel under the key (screens of one activity using the same key share
     * it). With isRegisterError its errors reach error(code, message) of this fragment while it is
     * started. Call from onAttach on (the host must be a BaseActivity).
     */
    public <Q extends BaseViewModel> Q registerViewModel(Class<Q> cls, String viewModelName, boolean isRegisterError) {
        return BaseHelper.registerViewModel(getBaseActivity(), this, cls, viewModelName, isRegisterError, this::error);
    }

    /**
     * Finishes the host activity.
     */
    protected void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 网络请求或者处理出错
     * <p>
     * Hides the progress view; a non-empty message is shown as a toast.
     */
    public void error(String error) {
        dismissProgressView();
        BaseHelper.showToast(error);
    }

    /**
     * errCode is ignored here; subclasses override to react to particular codes.
     */
    public void error(String errCode, String error) {
        error(error);
    }

    protected void addItemDecorationLine(RecyclerView recyclerView) {
        addItemDecorationLine(recyclerView, 1);
    }

    protected void addItemDecorationLine(RecyclerView recyclerView, int size) {
        addItemDecorationLine(recyclerView, size, R.color.color_divider);
    }

    /**
     * decoration keeps only the most recently added divider; removeItemDecorationLine removes
     * that one.
     */
    protected void addItemDecorationLine(RecyclerView recyclerView, int size, @ColorRes int colorRes) {
        decoration = new HorizontalDividerItemDecoration.Builder(recyclerView.getContext())
                .colorResId(colorRes).size(size).showLastDivider().build();
        recyclerView.addItemDecoration(decoration);
    }

    protected void removeItemDecorationLine(RecyclerView recyclerView) {
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
        }
    }

    public void dismissKeyboard() {
        if (getBaseActivity() != null) {
            getBaseActivity().dismissKeyboard();
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.print(this.getClass().getSimpleName());
    }

    /**
     * Returns null before the view exists or after it is destroyed.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int viewId) {
        return getView() != null ? (T) getView().findViewById(viewId) : null;
    }

    protected void onToolbarRightClicked() {
    }

    public void showToast(@StringRes int resId) {
        ToastUtils.showLong(resId);
    }

    public void showToast(String content) {
        BaseHelper.showToast(content);
    }

    public void setToolbarRightText(@StringRes int resId) {
        setToolbarRightText(getString(resId));
    }

    /**
     * One text button on the right of the toolbar; a click calls onToolbarRightClicked().
     */
    public void setToolbarRightText(String title) {
        BaseHelper.setToolbarRightText(getToolbar(), title, this::onToolbarRightClicked);
    }

    public void setToolbarRightView(@LayoutRes int resId) {
        BaseHelper.setToolbarRightView(getToolbar(), resId, this::onToolbarRightClicked);
    }

    public void setToolbarRightImageRes(@DrawableRes int resId) {
        BaseHelper.setToolbarRightImageRes(getToolbar(), resId, this::onToolbarRightClicked);
    }

    /**
     * The host activity's intent; an empty Intent when there is none, so extras lookups find
     * nothing instead of failing.
     */
    protected Intent getIntent() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            return getActivity().getIntent();
        }
        return new Intent();
    }
}
