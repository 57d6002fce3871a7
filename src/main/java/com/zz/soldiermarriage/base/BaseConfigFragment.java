/*
 * Base fragment for screens built from a vertical stack of view holders. It inflates a layout
 * holding an outer and a content LinearLayout, and keeps the holders that subclasses register. It
 * exposes the oss_ak, oss_sk and oss_bucket string resources, and dismisses the progress view
 * whenever an error is reported.
 */
package com.zz.soldiermarriage.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewModel;
import com.biz.util.Lists;
import com.biz.viewholder.CommonViewHolder;
import com.sinata.hyy.R;

import java.util.List;

public abstract class BaseConfigFragment<T extends BaseViewModel> extends BaseLiveDataFragment<T> {

    protected LinearLayout      mLinearLayout;
    protected LinearLayout      mLlContent;
    /**
     * Filled only through addHolder; this class never clears or iterates it.
     */
    protected List<CommonViewHolder> mHolders = Lists.newArrayList();

    public String getAk() {
        return getString(R.string.oss_ak);
    }

    public String getSk() {
        return getString(R.string.oss_sk);
    }

    public String getBucket() {
        // Unlike the two getters above, the bucket name comes from the com.biz.http module's
        // resources.
        return getString(com.biz.http.R.string.oss_bucket);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_linear_layout, container, false);
        // Both layout fields stay null until onCreateView has run.
        mLinearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        return view;
    }

    protected void addHolder(CommonViewHolder holder) {
        mHolders.add(holder);
    }

    @Override
    public void error(String error) {
        super.error(error);
        // Runs after the base handling so a failed request does not leave the progress view on
        // screen.
        dismissProgressView();
    }
}
