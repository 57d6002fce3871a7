/**
 * Stand-in for TDialog 2.x (com.timmy.tdialog): a support DialogFragment built by TDialog.Builder
 * from a layout. Once the layout is inflated, every id given to addOnClickListener gets a click
 * listener that calls the OnViewClickListener, then the OnBindViewListener fills the views. The
 * window takes the builder's gravity, size (screen-width/height share or px; wrap when unset) and
 * dim amount.
 */
package com.timmy.tdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

/**
 * Each Builder writes its settings straight into the one TDialog it made, and create returns that
 * same instance, so Builder calls made after create still change the dialog. show only works on a
 * dialog from a Builder, because the FragmentManager comes from the Builder's constructor. The
 * click ids and listeners are read in onViewCreated, and the size, gravity and dim settings in
 * onStart, so a change takes effect only if it is made before those run.
 */
public class TDialog extends DialogFragment {

    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    private int mGravity = Gravity.CENTER;
    private int mWidth;
    private int mHeight;
    private float mDimAmount = 0.2f;
    private String mTag = "TDialog";
    private boolean mCancelableOutside = true;
    private OnBindViewListener mOnBindViewListener;
    private OnViewClickListener mOnViewClickListener;
    private int[] mClickIds = new int[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(mLayoutRes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BindViewHolder holder = new BindViewHolder(view);
        for (int id : mClickIds) {
            holder.getView(id).setOnClickListener(v -> {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onViewClick(holder, v, TDialog.this);
                }
            });
        }
        if (mOnBindViewListener != null) {
            mOnBindViewListener.bindView(holder);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(mCancelableOutside);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mWidth > 0 ? mWidth : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = mHeight > 0 ? mHeight : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = mGravity;
        params.dimAmount = mDimAmount;
        window.setAttributes(params);
    }

    /**
     * Adds the dialog to the builder's FragmentManager (state loss allowed) and returns it.
     */
    public TDialog show() {
        mFragmentManager.beginTransaction().add(this, mTag).commitAllowingStateLoss();
        return this;
    }

    public static class Builder {

        private final TDialog mDialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            mDialog.mFragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            mDialog.mLayoutRes = layoutRes;
            return this;
        }

        public Builder setGravity(int gravity) {
            mDialog.mGravity = gravity;
            return this;
        }

        /**
         * Width as a share of the screen width, e.g. 0.85f.
         */
        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            mDialog.mWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * widthAspect);
            return this;
        }

        public Builder setScreenHeightAspect(Context context, float heightAspect) {
            mDialog.mHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * heightAspect);
            return this;
        }

        /**
         * Width in px.
         */
        public Builder setWidth(int width) {
            mDialog.mWidth = width;
            return this;
        }

        /**
         * Height in px.
         */
        public Builder setHeight(int height) {
            mDialog.mHeight = height;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            mDialog.mDimAmount = dimAmount;
            return this;
        }

        /**
         * Fragment tag (default "TDialog").
         */
        public Builder setTag(String tag) {
            mDialog.mTag = tag;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            mDialog.mCancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            mDialog.mOnBindViewListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            mDialog.mClickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            mDialog.mOnViewClickListener = listener;
            return this;
        }

        public TDialog create() {
            return mDialog;
        }
    }
}
