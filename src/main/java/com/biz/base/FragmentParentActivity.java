package com.biz.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.biz.http.R;

import java.io.Serializable;

/**
 * Generic screen that hosts one fragment under the toolbar chrome. The fragment class comes from
 * the {@link #KEY_FRAGMENT} extra (see IntentBuilder.startParentActivity); the fragment reads the
 * intent's extras through getIntent() and gets no arguments (OpeningVipFragment tells a tab page by
 * its arguments from a screen opened directly). Back
 * presses are offered to the fragment first (BaseFragment.onBackPressed), and results of
 * requests started from this activity are passed on to the fragment's onActivityResult.
 */
public class FragmentParentActivity extends BaseActivity {

    /**
     * Extra holding the Class of the fragment to show.
     */
    public static final String KEY_FRAGMENT = "KEY_FRAGMENT";

    protected Fragment mFragment;
    private ViewGroup mContentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_parent);
        mContentView = findViewById(R.id.frame_holder);
        if (savedInstanceState != null) {
            // The fragment manager restores the hosted fragment itself.
            mFragment = getSupportFragmentManager().findFragmentById(R.id.frame_holder);
        }
        if (mFragment == null) {
            Serializable extra = getIntent().getSerializableExtra(KEY_FRAGMENT);
            if (!(extra instanceof Class) || !Fragment.class.isAssignableFrom((Class<?>) extra)) {
                // Nothing to host.
                finish();
                return;
            }
            Class<?> fragmentClass = (Class<?>) extra;
            mFragment = Fragment.instantiate(this, fragmentClass.getName());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_holder, mFragment, fragmentClass.getName())
                    .commit();
        }
    }

    /**
     * The container of the hosted fragment; overlays added here cover the fragment below the
     * toolbar. Null if the layout has not been set.
     */
    public ViewGroup getContentView() {
        return mContentView;
    }

    /**
     * A hosted BaseFragment answering false keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        if (mFragment instanceof BaseFragment && mFragment.isAdded()
                && !((BaseFragment) mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Results of requests the fragment started itself reach it through the fragment manager;
     * results of requests started from this activity (e.g. camera/gallery pickers given the
     * activity) are passed on here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0 && mFragment != null && mFragment.isAdded()) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
