/*
 * Base dialog fragment that ties each instance to its host BaseActivity. On attach it keeps the
 * activity and, for FragmentBackHelper subclasses, registers them for back-press routing. On view
 * creation it registers with the default EventBus, finds the toolbar and app bar in its own view
 * or else the activity, and applies any EXTRA_TITLE from the activity intent. onDestroyView undoes
 * both registrations. Toolbar helpers rebuild the right-hand menu around item id 0 and send its
 * clicks to onToolbarRightClicked, which subclasses override.
 */
package com.zz.soldiermarriage.ui.mine.video;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.support.annotation.StyleRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseActivity;
import com.biz.base.FragmentBackHelper;
import com.biz.base.FragmentParentActivity;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * 基础的Fragment,封装基本的错误处理
 */
@SuppressWarnings("unused")
public class BaseDialogFragment extends DialogFragment {

    /**
     * Created on first use by getRxPermission and then reused.
     */
    private RxPermissions mRxPermission;
    @Nullable
    protected Toolbar mToolbar;
    @Nullable
    protected AppBarLayout mAppBarLayout;
    private View line;
    /**
     * Holds only the most recently added divider, which removeItemDecorationLine removes; adding a
     * second divider replaces this reference.
     */
    protected RecyclerView.ItemDecoration decoration;
    protected BaseActivity baseActivity;
    protected RecyclerView.RecycledViewPool mPool;

    public void setPool(RecyclerView.RecycledViewPool pool) {
        mPool = pool;
    }

    /**
     * A null view is ignored, and null or empty text becomes "".
     */
    protected void setTextViewText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity stays null for any other host, so helpers that call getBaseActivity(), such
        // as finish and dismissKeyboard, need a BaseActivity host.
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
        // Registered here and again in onViewCreated, so a view re-created after onDestroyView
        // removed the helper is registered again.
        if (this instanceof FragmentBackHelper) {
            getBaseActivity().setFragmentBackHelper((FragmentBackHelper) this);
        }
    }

    /**
     * While line is null this searches the activity's R.id.line on every call and does not cache
     * the result.
     */
    public View getTitleLine() {
        if (line == null) {
            return getBaseActivity().findViewById(R.id.line);
        }
        return line;
    }

    @Nullable
    public Toolbar getToolbar() {
        // Before onViewCreated sets mToolbar this searches the activity's layout each time, and it
        // needs the fragment to be attached.
        if (mToolbar == null) {
            return getActivity().findViewById(R.id.toolbar);
        }
        return mToolbar;
    }

    public RxPermissions getRxPermission() {
        // Bound to the host activity, so the first call must happen while attached.
        if (mRxPermission == null) {
            mRxPermission = new RxPermissions(getActivity());
        }
        return mRxPermission;
    }

    /**
     * Default answer for back handling; subclasses override it.
     */
    public boolean onBackPressed() {
        return true;
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Paired with unregister in onDestroyView; EventBus rejects a second register of the same
        // object, and this pairing keeps it to one.
        EventBus.getDefault().register(this);
        if (this instanceof FragmentBackHelper) {
            getBaseActivity().setFragmentBackHelper((FragmentBackHelper) this);
        }
        // A toolbar inside the fragment's own layout takes precedence over the activity's.
        mToolbar = view.findViewById(R.id.toolbar);
        if (mToolbar == null) {
            mToolbar = getActivity().findViewById(R.id.toolbar);
        }
        mAppBarLayout = view.findViewById(R.id.appbar);
        if (mAppBarLayout == null) {
            mAppBarLayout = getActivity().findViewById(R.id.appbar);
        }
        // Runs after mToolbar is resolved because setTitle does nothing while mToolbar is null.
        if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra(Intent.EXTRA_TITLE)) {
            setTitle(getActivity().getIntent().getStringExtra(Intent.EXTRA_TITLE));
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    @CallSuper
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Undoes the registration made in onAttach and onViewCreated, so the activity stops routing back presses to
        // a fragment without a view.
        if (this instanceof FragmentBackHelper) {
            getBaseActivity().removeFragmentBackHelper((FragmentBackHelper) this);
        }
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child FragmentManager field by reflection
            // after detach; if the field cannot be found or set, detaching throws a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Subscribe
    public void onMessageEvent(byte needLogout) {
        //暂不处理
    }

    /**
     * Does nothing until onViewCreated has resolved mToolbar.
     */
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

    public void setTitleStyle(@StyleRes int resId) {
        if (mToolbar != null) {
            mToolbar.setTitleTextAppearance(getContext(), resId);
        }
    }

    /**
     * Same lookup as getColor, but public.
     */
    public int getColors(@ColorRes int color) {
        return getResources().getColor(color);
    }

    protected int getColor(@ColorRes int color) {
        return getResources().getColor(color);
    }

    public void setProgressVisible(boolean visible) {
        // Casts the host to BaseActivity; when detached (null) the call is skipped.
        BaseActivity activity = (BaseActivity) getActivity();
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


    /**
     * Blocks repeated taps by disabling the view and re-enabling it 600 ms later on its own
     * handler.
     */
    public void setViewDisableDelay(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 600);
    }

    /**
     * Each plain startActivity from this fragment uses the right-in/left-out slide.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * isFinish true selects the reverse slide (left-in/right-out); false matches the plain
     * overload.
     */
    public void startActivity(Intent intent, boolean isFinish) {
        super.startActivity(intent);
        if (isFinish) {
            getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else {
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    protected void finish() {
        getBaseActivity().finish();
    }

    /**
     * Opens FragmentParentActivity with the fragment class under "KEY_FRAGMENT"; it goes through
     * the overridden startActivity, so it gets the forward slide.
     */
    public void startActivity(Class clazz) {
        Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", clazz);
        startActivity(intent);
    }

    /**
     * 网络请求或者处理出错
     *
     * @param error error
     */
    public void error(String error) {
        // The progress view is hidden even when the message is empty, and only a non-empty message
        // is toasted.
        dismissProgressView();
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }
    }

    /**
     * The code is not read; only the message reaches error(String).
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
     * showLastDivider also draws a divider under the final item; each call replaces the stored
     * decoration.
     */
    protected void addItemDecorationLine(RecyclerView recyclerView, int size, @ColorRes int colorRes) {
        decoration = new HorizontalDividerItemDecoration.Builder(recyclerView.getContext())
                .colorResId(colorRes).size(size).showLastDivider().build();
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Removes only the decoration from the most recent addItemDecorationLine call.
     */
    protected void removeItemDecorationLine(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(decoration);
    }

    public void dismissKeyboard() {
        getBaseActivity().dismissKeyboard();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Logs the concrete subclass name on every resume.
        LogUtil.print(this.getClass().getSimpleName().toString());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int viewId) {
        // Returns null before the view exists or after it is destroyed; the unchecked cast fails
        // at the caller's assignment if the type does not match.
        return getView() != null ? (T) getView().findViewById(viewId) : null;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(Activity activity, @IdRes int id) {
        View view = activity.findViewById(id);
        if (view == null) return null;
        return (T) view;
    }


    protected void onToolbarRightClicked() {

    }

    public void showToast(@StringRes int resId) {
        ToastUtils.showLong(resId);
    }

    /**
     * The toast goes through RxUtil.newThreadSubscribe, and its empty error handler discards any
     * failure.
     */
    public void showToast(String content) {
        RxUtil.newThreadSubscribe(Observable.just(1), integer -> ToastUtils.showLong(content), throwable -> {
        });

    }

    public void showToast(View view, @StringRes int resId) {
        RxUtil.newThreadSubscribe(Observable.just(1), integer -> ToastUtils.showLong(resId), throwable -> {
        });
    }

    public void showToast(View view, String content) {
        ToastUtils.showLong(content);
    }

    @SuppressLint("ResourceType")
    public void setToolbarColor(@ColorRes int resId) {
        // A resId of 0 or less leaves the background unchanged.
        if (resId > 0) {
            getToolbar().setBackgroundColor(getResources().getColor(resId));
        }
    }

    /**
     * Rebuilds the menu as one always-shown item with id 0, created with a placeholder string and
     * then retitled; the listener returns false, so the click is not marked handled.
     */
    public void setToolbarRightText(@StringRes int resId) {
        getToolbar().getMenu().clear();
        getToolbar().getMenu().add(0, 0, 0, R.string.text_empty).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getToolbar().getMenu().findItem(0).setTitle(resId);
        getToolbar().setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                onToolbarRightClicked();
            }
            return false;
        });
    }

    public void setToolbarRightText(String title) {
        getToolbar().getMenu().clear();
        getToolbar().getMenu().add(0, 0, 0, R.string.text_empty).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getToolbar().getMenu().findItem(0).setTitle(title);
        getToolbar().setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                onToolbarRightClicked();
            }
            return false;
        });
    }

    /**
     * Clicks on an action view go to its own listener, which calls onToolbarRightClicked directly
     * instead of going through the menu listener.
     */
    public void setToolbarRightView(@LayoutRes int resId) {
        getToolbar().getMenu().clear();

        getToolbar().getMenu().add(0, 0, 0, R.string.text_empty).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        View view = View.inflate(getContext(), resId, null);

        getToolbar().getMenu().findItem(0).setActionView(view);

        getToolbar().getMenu().findItem(0).getActionView().setOnClickListener(v -> {
            onToolbarRightClicked();
        });
    }

    public void setToolbarRightTextView(@LayoutRes int resId, String text) {
        getToolbar().getMenu().clear();

        getToolbar().getMenu().add(0, 0, 0, R.string.text_empty).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The layout's root must be a TextView, or the cast throws.
        TextView view = (TextView) View.inflate(getContext(), resId, null);
        view.setText(text);
        getToolbar().getMenu().findItem(0).setActionView(view);

        getToolbar().getMenu().findItem(0).getActionView().setOnClickListener(v -> {
            onToolbarRightClicked();
        });
    }

    public void setToolbarRightImageRes(@DrawableRes int resId) {
        getToolbar().getMenu().clear();
        // Unlike the text variants, this listener returns true and marks the click handled.
        getToolbar().getMenu().add(0, 0, 0, R.string.text_empty).setIcon(getResources().getDrawable(resId)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getToolbar().setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                onToolbarRightClicked();
            }
            return true;
        });
    }

    public void setToolbarRightImageResAndText(@DrawableRes int resId, String text) {
        getToolbar().getMenu().clear();
        getToolbar().getMenu().add(0, 0, 0, R.string.text_empty).setIcon(getResources().getDrawable(resId)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // A second item with id 1 holds only text; the listener reacts to id 0 alone, so tapping
        // the text does nothing.
        getToolbar().getMenu().add(0, 1, 1, R.string.text_empty).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getToolbar().getMenu().findItem(1).setTitle(text);
        getToolbar().setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                onToolbarRightClicked();
            }
            return true;
        });
    }

    /**
     * The only toolbar menu helper that checks for a missing toolbar.
     */
    public void removeToolbarRightButton() {
        if (getToolbar() != null) {
            getToolbar().getMenu().clear();
        }
    }

    /**
     * Returns an empty Intent when detached or when there is no intent, so callers can read extras
     * without null checks.
     */
    protected Intent getIntent() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            return getActivity().getIntent();
        }
        return new Intent();
    }
}
