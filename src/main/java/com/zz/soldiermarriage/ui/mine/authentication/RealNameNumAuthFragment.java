/*
 * Runs real-name verification with a typed name and 18-character ID number through RPSDK. The page
 * requests a token on open, and the mNameAuthEntity observer stores it. The button validates the
 * inputs, then starts RPSDK with the stored token. When no token is stored yet, it sets
 * mStartPending and asks again, so the observer starts RPSDK itself. A passed audit calls
 * saveStatusApp with the field contents. The mSaveAuthStatusSuccess observer then shows a toast,
 * hides progress and closes the page.
 */
package com.zz.soldiermarriage.ui.mine.authentication;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.biz.base.BaseLiveDataFragment;
import com.biz.util.RxUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.NameAuthEntity;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.VerifyChar;

/**
 * 类描述: 根据号码验证
 */

public class RealNameNumAuthFragment extends BaseLiveDataFragment<MineViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("实名认证");
        showProgressView();
        // The token is requested as soon as the page opens; the observer starts the SDK only
        // for a button press that arrived before the token.
        mViewModel.userAuthApp();
        // Every token that arrives is kept, even when no start is pending, so a later button press
        // can use it directly.
        mViewModel.mNameAuthEntity.observe(this, temp -> {
            dismissProgressView();
            mNameAuthEntity = temp;
            // Without a pending press the observer only stores the token; a token that arrives
            // before any press does not start the SDK.
            if (!mStartPending) return;
            // The flag is cleared before starting, so a later token delivery does not open the SDK
            // a second time.
            mStartPending = false;

            RPSDK.start(temp.token, getActivity(), new RPSDK.RPCompletedListener() {
                @Override
                public void onAuditResult(RPSDK.AUDIT audit, String s, String s1) {
                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                        // The saved name and id number are whatever the fields hold when the audit
                        // passes.
                        mViewModel.saveStatusApp(temp.ticketId, mEdit1.getText().toString(), mEdit2.getText().toString());
                    } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                        ToastUtils.showShort("认证失败");
                    } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                        //审核中
                    } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                        ToastUtils.showShort("认证取消");
                    } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                        ToastUtils.showShort("系统异常");
                    }
                }
            });
        });

        // The name must be non-empty and the ID exactly 18 characters; otherwise the chain reports
        // its message and the click stops here.
        RxUtil.click(mButton1).subscribe(id -> {
            if (!VerifyChar.getInstance().with(mEdit1.getText().toString())
                    .required("请输入姓名")
                    .with(mEdit2.getText().toString())
                    .equalsLength(18, "输入18位身份证号码")
                    .isValid()) return;

            // With no token yet, another one is requested and the SDK starts once it arrives.
            if (mNameAuthEntity == null) {
                ToastUtils.showLong("提交失败");
                mStartPending = true;
                mViewModel.userAuthApp();
                return;
            }

            // This path differs from the observer's: on a pass it shows progress before saving,
            // and on any other result it shows the audit name as a toast and calls error.
            RPSDK.start(mNameAuthEntity.token, getActivity(), new RPSDK.RPCompletedListener() {
                @Override
                public void onAuditResult(RPSDK.AUDIT audit, String s, String s1) {
                    //监听任务完成回调结果
                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                        // The progress view stays up until mSaveAuthStatusSuccess fires and the
                        // observer below hides it.
                        showProgressView();
                        mViewModel.saveStatusApp(mNameAuthEntity.ticketId, mEdit1.getText().toString(), mEdit2.getText().toString());
                        return;
                    }
                    ToastUtils.showShort(audit + "");
                    error(audit + "");
                }
            });
        });

        mViewModel.mSaveAuthStatusSuccess.observe(this, temp -> {
            showToast("提交成功");
            dismissProgressView();
            // The page closes only after the save succeeded.
            finish();
        });
    }

    NameAuthEntity mNameAuthEntity;

    /**
     * Set only by a button press made before a token arrived; the token observer reads and clears
     * it.
     */
    boolean mStartPending;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_name_num_auth, container, false);

        // The views are looked up here, before onViewCreated registers the click handler that uses
        // them.
        initView(view);
        return view;
    }

    private void initView(View view) {
        mText1 = (TextView) view.findViewById(R.id.text1);
        mEdit1 = (EditText) view.findViewById(R.id.edit1);
        // This id comes from the com.biz.http R class, not the app's own R.
        mText2 = (TextView) view.findViewById(com.biz.http.R.id.text2);
        mEdit2 = (EditText) view.findViewById(R.id.edit2);
        mButton1 = (Button) view.findViewById(R.id.button1);
    }

    private TextView mText1;

    EditText mEdit1;

    private TextView mText2;

    EditText mEdit2;

    private Button mButton1;

}
