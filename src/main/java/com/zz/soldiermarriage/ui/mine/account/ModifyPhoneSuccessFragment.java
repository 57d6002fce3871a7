/*
 * Shows the confirmation after a phone change, reading the new number from the KEY_CODE extra and
 * masking it before display. Its single view is found by id in initView, which onCreateView calls
 * before onViewCreated runs.
 */
package com.zz.soldiermarriage.ui.mine.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.sinata.hyy.R;

public class ModifyPhoneSuccessFragment extends BaseLiveDataFragment {

    /**
     * Set by initView before onViewCreated uses it.
     */
    private TextView mPhoneView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_phone_success_layout,container,false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String code = getIntent().getStringExtra("KEY_CODE");
        // With no KEY_CODE, the layout's own text stays in place.
        if(!TextUtils.isEmpty(code)) {
            // Keeps the first three and the last digits, for example 12345678901 becomes
            // 123****8901.
            String s=code.substring(0,3)+"****"
                    +code.substring(7,code.length());

            mPhoneView.setText(s+"手机号已绑定成功");
        }

        setTitle("账户安全");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View view) {
        mPhoneView = (TextView) view.findViewById(R.id.phoneView);
    }


}
