package com.biz.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.biz.http.R;
import com.biz.view.LoadingView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base activity: toolbar chrome (found by id after setContentView: R.id.toolbar, R.id.appbar and
 * the divider R.id.line), a progress overlay, error display, back routing to registered
 * fragments, hiding the soft keyboard on outside touches, and EventBus registration for the
 * activity's lifetime (subclasses only declare @Subscribe methods).
 */
public class BaseActivity extends AppCompatActivity {

    @Nullable
    protected Toolbar mToolbar;
    @Nullable
    protected AppBarLayout mAppBarLayout;
    private View mTitleLine;
    private View mProgressView;
    private RxPermissions mRxPermission;
    private final List<FragmentBackHelper> mFragmentBackHelpers = new ArrayList<>();
    private final List<View> mCannotHideInputViews = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Keeps EventBus registration valid for subclasses without subscribers of their own.
     */
    @Subscribe
    public void onMessageEvent(byte placeholder) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initToolbar();
    }

    /**
     * The toolbar's navigation button acts as back.
     */
    private void initToolbar() {
        View toolbar = findViewById(R.id.toolbar);
        mToolbar = toolbar instanceof Toolbar ? (Toolbar) toolbar : null;
        View appbar = findViewById(R.id.appbar);
        mAppBarLayout = appbar instanceof AppBarLayout ? (AppBarLayout) appbar : null;
        mTitleLine = findViewById(R.id.line);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * Also shown on the toolbar (setTitle(int) ends here too).
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public Activity getActivity() {
        return this;
    }

    @Nullable
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * The divider under the toolbar (R.id.line), null when the layout has none.
     */
    public View getTitleLine() {
        return mTitleLine;
    }

    public void setToolbarTitleBackgroundColor(@ColorInt int color) {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
        if (mAppBarLayout != null) {
            mAppBarLayout.setBackgroundColor(color);
        }
    }

    public void setToolbarRightText(@StringRes int resId) {
        setToolbarRightText(getString(resId));
    }

    /**
     * One text button on the right of the toolbar; a click calls onToolbarRightClicked().
     */
    public void setToolbarRightText(String title) {
        BaseHelper.setToolbarRightText(mToolbar, title, this::onToolbarRightClicked);
    }

    public void removeToolbarRightButton() {
        if (mToolbar != null) {
            mToolbar.getMenu().clear();
        }
    }

    protected void onToolbarRightClicked() {
    }

    /**
     * Shows or hides a full-window progress overlay that swallows touches. May be called from
     * any thread.
     */
    public void setProgressVisible(boolean visible) {
        runOnUiThread(() -> {
            if (visible) {
                ViewGroup content = findViewById(android.R.id.content);
                if (content == null) {
                    return;
                }
                if (mProgressView == null) {
                    mProgressView = getLayoutInflater().inflate(R.layout.base_activity_progress, content, false);
                }
                if (mProgressView.getParent() == null) {
                    content.addView(mProgressView);
                }
                mProgressView.bringToFront();
                mProgressView.setVisibility(View.VISIBLE);
                LoadingView loadingView = mProgressView.findViewById(R.id.loading_view);
                if (loadingView != null) {
                    loadingView.start();
                }
            } else if (mProgressView != null) {
                mProgressView.setVisibility(View.GONE);
                LoadingView loadingView = mProgressView.findViewById(R.id.loading_view);
                if (loadingView != null) {
                    loadingView.stop();
                }
            }
        });
    }

    public void showProgressView() {
        setProgressVisible(true);
    }

    public void dismissProgressView() {
        setProgressVisible(false);
    }

    /**
     * Hides the progress overlay and shows the message as a toast (nothing for an empty one).
     */
    public void error(String error) {
        dismissProgressView();
        BaseHelper.showToast(error);
    }

    /**
     * The code is not used here; subclasses override to react to particular codes.
     */
    public void error(String code, String error) {
        error(error);
    }

    /**
     * ViewModel of this activity under the key; with isRegisterError its errors reach
     * error(code, message) while the activity is started.
     */
    public <Q extends BaseViewModel> Q registerViewModel(Class<Q> cls, String viewModelName, boolean isRegisterError) {
        return BaseHelper.registerViewModel(this, this, cls, viewModelName, isRegisterError, this::error);
    }

    public RxPermissions getRxPermission() {
        if (mRxPermission == null) {
            mRxPermission = new RxPermissions(this);
        }
        return mRxPermission;
    }

    public void dismissKeyboard() {
        View focus = getCurrentFocus();
        if (focus == null) {
            focus = getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Registered fragments are asked about back presses, newest first (see FragmentBackHelper).
     */
    public void setFragmentBackHelper(FragmentBackHelper helper) {
        if (helper != null && !mFragmentBackHelpers.contains(helper)) {
            mFragmentBackHelpers.add(helper);
        }
    }

    public void removeFragmentBackHelper(FragmentBackHelper helper) {
        mFragmentBackHelpers.remove(helper);
    }

    /**
     * The first registered fragment that answers false consumes the press; otherwise the
     * activity handles it as usual.
     */
    @Override
    public void onBackPressed() {
        List<FragmentBackHelper> helpers = new ArrayList<>(mFragmentBackHelpers);
        for (int i = helpers.size() - 1; i >= 0; i--) {
            if (!helpers.get(i).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Touches on these views do not hide the soft keyboard (e.g. a send button next to the input).
     */
    public void setCannotHideInputViews(List<View> views) {
        mCannotHideInputViews.clear();
        if (views != null) {
            mCannotHideInputViews.addAll(views);
        }
    }

    /**
     * A touch down outside the focused EditText (and outside the views given to
     * setCannotHideInputViews) hides the soft keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isShouldHideInput(getCurrentFocus(), ev)) {
            dismissKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when the focused view is an EditText and the event lies outside it and outside every
     * view given to setCannotHideInputViews.
     */
    protected boolean isShouldHideInput(View focused, MotionEvent ev) {
        if (!(focused instanceof EditText)) {
            return false;
        }
        if (isTouchInView(focused, ev)) {
            return false;
        }
        for (View view : mCannotHideInputViews) {
            if (view != null && view.getVisibility() == View.VISIBLE && isTouchInView(view, ev)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isTouchInView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = ev.getX();
        float y = ev.getY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
