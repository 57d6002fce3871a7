/*
 * Shows the phone, WeChat and QQ contacts returned by CircleViewModel.RedMam. onCreateView
 * inflates the layout, binds it, creates the view model under this class's canonical name as its
 * key, and finds the three text views. onViewCreated then sets the title and asks for the data
 * with this fragment as the RedView, and redSuccess fills the text views.
 */
package com.zz.soldiermarriage.ui.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.RedEntity;

public class RedMamFragment extends BaseLiveDataFragment<CircleViewModel> implements CircleViewModel.RedView {
    Unbinder unbinder;
    private TextView mPhone;
    private TextView mWx;
    private TextView mQQ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_mam, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This must run before onViewCreated, which uses mViewModel to start the request.
        initViewModel(CircleViewModel.class, this.getClass().getCanonicalName());
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("联系红娘");
        // Passing this means the result arrives through redSuccess; redData is not observed here.
        mViewModel.RedMam(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView(View view) {
        mPhone = view.findViewById(R.id.tv_phone);
        mWx = view.findViewById(R.id.tv_wx);
        mQQ = view.findViewById(R.id.tv_qq);
    }

    /**
     * Writes into the text views found in initView, each with its label put in front of the value.
     */
    @Override
    public void redSuccess(RedEntity redEntity) {
        mWx.setText("微信：" + redEntity.weixin);
        mPhone.setText("电话：" + redEntity.phone);
        mQQ.setText("QQ：" + redEntity.qq);
    }
}
