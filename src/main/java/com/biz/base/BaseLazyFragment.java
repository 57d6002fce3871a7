package com.biz.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Loads its data only when the user first sees it. Visibility follows both ways a fragment can
 * be switched: setUserVisibleHint (pages of a ViewPager) and onHiddenChanged (show/hide
 * transactions). A fragment that is neither paged nor hidden counts as visible once its view is
 * ready.
 * <p>
 * Each time the fragment becomes visible with a ready view, onVisible() runs and then
 * lazyLoad() as long as setHasLoaded(true) has not been called, or reVisible() once it has. On
 * becoming invisible, onInVisible() runs. Destroying the view counts as becoming invisible and
 * resets the loaded flag, so a new view is loaded again.
 */
public abstract class BaseLazyFragment<T extends BaseViewModel> extends BaseLiveDataFragment<T> {

    /**
     * Whether the fragment is currently visible to the user.
     */
    protected boolean isVisible;
    private boolean isPrepared;
    private boolean hasLoaded;

    /**
     * Loads the data of the page; called on every visible moment until setHasLoaded(true).
     */
    public abstract void lazyLoad();

    protected void onVisible() {
    }

    /**
     * Called instead of lazyLoad() when the page is shown again after it has loaded.
     */
    protected void reVisible() {
    }

    protected void onInVisible() {
    }

    public void setHasLoaded(boolean hasLoaded) {
        this.hasLoaded = hasLoaded;
    }

    /**
     * Runs after onViewCreated of every subclass, so lazyLoad() can use all views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        changeVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared) {
            changeVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isPrepared) {
            changeVisible(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onDestroyView() {
        changeVisible(false);
        isPrepared = false;
        hasLoaded = false;
        super.onDestroyView();
    }

    private void changeVisible(boolean visible) {
        if (visible == isVisible) {
            return;
        }
        isVisible = visible;
        if (visible) {
            onVisible();
            if (hasLoaded) {
                reVisible();
            } else {
                lazyLoad();
            }
        } else {
            onInVisible();
        }
    }
}
