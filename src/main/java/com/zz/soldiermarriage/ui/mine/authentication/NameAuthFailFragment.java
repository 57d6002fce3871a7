/*
 * Shows a static page titled 认证失败 with the fixed layout fragment_name_auth_fail_layout and no data
 * or view model.
 */
package com.zz.soldiermarriage.ui.mine.authentication;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.sinata.hyy.R;

public class NameAuthFailFragment extends BaseLiveDataFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_name_auth_fail_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is the only thing set in code; the rest of the page comes from the layout.
        setTitle("认证失败");
    }
}
