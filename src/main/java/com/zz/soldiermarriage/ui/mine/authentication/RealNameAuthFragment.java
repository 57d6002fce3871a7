/*
 * Serves as the hub for the user's two verifications, real-name and degree certificate, one button
 * each. Each time the page resumes it shows progress and asks MineViewModel for the education list
 * and personal data. Observers store the results in list and mUserEntity and relabel the buttons.
 * Button1 either opens the success page or requests a verification token; the token observer then
 * starts RPSDK and saves the status on a pass. Button2 opens the certificate list when entries
 * exist and the upload form otherwise.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.security.rp.RPSDK;
import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.biz.util.RxUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.entity.EducationEntity;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.mine.MineViewModel;

import java.util.List;

/**
 * 类描述:实名认证
 */

public class RealNameAuthFragment extends BaseLiveDataFragment<MineViewModel> {

    @BindView(R.id.button1)
    Button mButton1;
    @BindView(R.id.button2)
    Button mButton2;
    /**
     * Set in onCreateView and released in onDestroyView; it clears the two bound button fields.
     */
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle("我的认证");

        RxUtil.click(mButton1).subscribe(id1 -> {
            // Until personal data has arrived, mUserEntity is null and a click requests a token,
            // the same as for an unverified user.
            if (mUserEntity != null) {
                if (mUserEntity.card_status == 1) {
                    IntentBuilder.Builder().startParentActivity(getActivity(), NameAuthSuccessFragment.class);
                } else {
                    // Sets off the flow in the mNameAuthEntity observer, which starts the
                    // verification SDK with the returned token.
                    mViewModel.userAuthApp();
                }
            } else {
                mViewModel.userAuthApp();
            }
        });

        RxUtil.click(mButton2).subscribe(id2 -> {
            // list is null before the first education-list result, so an early click goes to the
            // upload form.
            if (Lists.isNotEmpty(list)) {
                IntentBuilder.Builder().
                        startParentActivity(getActivity(), DegreeCertificateListFragment.class);
            } else {
                // A first upload with no existing entries opens the form with KEY_KEY1 set to
                // "FROM_ROOT".
                IntentBuilder.Builder()
                        .putExtra("KEY_KEY1", "FROM_ROOT")
                        .startParentActivity(getActivity(), DegreeCertificateFragment.class);
            }
        });

        mViewModel.getEducationList().observe(this, temps -> {
            // Hides the progress view shown in onResume, since the personal-data observer does
            // not.
            dismissProgressView();
            list = temps;
        });

        mViewModel.mNameAuthEntity.observe(this, entity -> {
            dismissProgressView();
            RPSDK.start(entity.token, getActivity(), new RPSDK.RPCompletedListener() {
                @Override
                public void onAuditResult(RPSDK.AUDIT audit, String s, String s1) {
                    LogUtil.print(audit + "  " + s + "  " + s1);
                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                        // The status is saved with the ticket id alone; name and ID number are
                        // passed as empty strings.
                        mViewModel.saveStatusApp(entity.ticketId, "", "");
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

        mViewModel.getPersonalData().observe(this, temp -> {
            mUserEntity = temp;
            // card_status and edu_status values other than 0 or 1 leave the button text as it was.
            if (mUserEntity.card_status == 0) {
                mButton1.setText("立即认证");
            } else if (mUserEntity.card_status == 1) {
                mButton1.setText("已认证");
            }
            if (mUserEntity.edu_status == 0) {
                mButton2.setText("立即认证");
            } else if (mUserEntity.edu_status == 1) {
                mButton2.setText("查看认证");
            }
        });
    }

    UserEntity mUserEntity;
    List<EducationEntity> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_name_auth, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgressView();
        // Runs on every resume, so the button labels and the stored list catch up after returning
        // from the pages opened here.
        mViewModel.educationList(1);
        mViewModel.requestPersonalData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
