/*
 * Shows the verified name and a masked ID number after real-name verification succeeded. On view
 * creation it shows a progress view, asks MineViewModel for personal data and observes the result.
 * The observer fills both text views and hides the progress view.
 */
package com.zz.soldiermarriage.ui.mine.authentication;

import android.content.Context;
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
import com.zz.soldiermarriage.ui.mine.MineViewModel;

public class NameAuthSuccessFragment extends BaseLiveDataFragment<MineViewModel> {

    TextView textView1;
    TextView textView2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_name_auth_success_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("认证成功");

        textView1 = (TextView) view.findViewById(R.id.textView1);
        textView2 = (TextView) view.findViewById(R.id.textView2);

        // The progress view is hidden again in the personal-data observer below.
        showProgressView();
        mViewModel.requestPersonalData();
        mViewModel.getPersonalData().observe(this,temp -> {
            dismissProgressView();

            textView1.setText(temp.sfzname);
            // An empty or null idcard leaves textView2 unchanged.
            if(!TextUtils.isEmpty(temp.idcard)){
                // Characters 4 to 13 are swapped for " **** **** ". For an 18-character number
                // this keeps the first four and last four characters, giving "AAAA **** ****
                // BBBB".
                textView2.setText(temp.idcard.replace(temp.idcard.substring(4,14)," **** **** "));
            }
        });
    }
}
