/*
 * Lets the user set or change a login username. The current name arrives as KEY_DATA and is placed
 * in the field. The toolbar's save action validates the length and calls setUsername on
 * MineViewModel. The getSetUsernameSuccess observer then shows a message, "set" when there was no
 * name before and "changed" otherwise, and closes the screen.
 */
package com.zz.soldiermarriage.ui.mine.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.biz.base.BaseLiveDataFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.VerifyChar;

public class SetAccountFragment extends BaseLiveDataFragment<MineViewModel> {

    @BindView(R.id.edit1)
    EditText mEdit1;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_account, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("账号");
        setToolbarRightText("保存");
        // Puts the cursor after the existing name so typing appends to it.
        mEdit1.setText(getIntent().getStringExtra("KEY_DATA"));
        mEdit1.setSelection(mEdit1.getText().length());
        mViewModel.getSetUsernameSuccess().observe(this, aBoolean -> {
            dismissProgressView();
            // An empty KEY_DATA means there was no username before, which decides which message is
            // shown.
            if (TextUtils.isEmpty(getIntent().getStringExtra("KEY_DATA"))) {
                ToastUtils.showLong("设置成功");
            } else {
                ToastUtils.showLong("修改成功");
            }

            // Finishing returns to AccountSecurityFragment, whose onResume fetches the user again
            // and updates the row label.
            finish();
        });
    }

    @Override
    protected void onToolbarRightClicked() {
        String s = mEdit1.getText().toString();
        // Allows lengths 3 through 13 as passed to betweenLength; VerifyChar shows the given
        // message when the check fails.
        if (!VerifyChar.getInstance().with(s).
                betweenLength(3, 13, "3-12位字母、数字组成的用户名或手机号")
                .isValid()) {
            return;
        }
        // The progress is dismissed in the getSetUsernameSuccess observer.
        showProgressView();
        mViewModel.setUsername(s);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class's teardown and clears mEdit1.
        unbinder.unbind();
    }
}
