/*
 * Builds the account-security settings page in code by adding rows to mLinearLayout: phone, login
 * password, username, two agreement pages, account removal, and a note about username login. Each
 * onResume shows progress and asks MineViewModel for fresh user data. The getUser observer stores
 * the result in mUserEntity and relabels the username row. Account removal runs through a confirm
 * dialog to offUser, and the delUser observer then signs the user out and returns to
 * LoginActivity.
 */
package com.zz.soldiermarriage.ui.mine.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.biz.base.BaseActivity;
import com.biz.http.LocationCache;
import com.biz.http.R;
import com.biz.util.IntentBuilder;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.config.Global;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.im.ImRongHelper;
import com.zz.soldiermarriage.ui.login.LoginActivity;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.ui.mine.password.ModifyPasswordFragment;
import com.zz.soldiermarriage.ui.regist.ProtocolH5Fragment;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.viewholder.OneTextViewHolder;
import com.zz.soldiermarriage.viewholder.SettingViewHolder;

public class AccountSecurityFragment extends BaseConfigFragment<MineViewModel> {

    /**
     * Null until the first getUser emission, so the phone and password rows cannot navigate before
     * a fetch completes.
     */
    UserEntity mUserEntity;
    /**
     * Kept so the getUser observer can change this row's right-hand text after every fetch.
     */
    SettingViewHolder mSettingViewHolder3;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Done in onAttach so mViewModel exists before onViewCreated registers its observers.
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("账号安全");
        SettingViewHolder.createView(mLinearLayout, "手机号").setText2("修改")
                .addClickAction(o -> {

                    // Only navigates once mUserEntity is loaded; otherwise the tap just requests
                    // the data again, and the user has to tap a second time after it arrives.
                    if(null != mUserEntity){
                        IntentBuilder.Builder()
                                .putExtra("KEY_DATA", mUserEntity.phone)
                                .startParentActivity(getActivity(), ModifyPhoneFragment.class);
                    }else{
                        mViewModel.getRealTimeData();
                    }
                })
                .setMarginsWithDP(0, 12, 0, 0);
        SettingViewHolder.createView(mLinearLayout, "登录密码").setText2("修改")
                .addClickAction(o -> {
                    if(null != mUserEntity){
                        IntentBuilder.Builder()
                                .putExtra("KEY_BOOLEAN", mUserEntity.hasPassword == 1)
                                .startParentActivity(getActivity(), ModifyPasswordFragment.class);
                    }else{
                        mViewModel.getRealTimeData();
                    }
                });
        // The first label comes from the cached global user's username; the getUser observer below
        // replaces it based on username.
        mSettingViewHolder3 = SettingViewHolder.createView(mLinearLayout, "登录用户名").setText2(TextUtils.isEmpty(Global.getUser().username) ? "未设置" : "修改")
                .addClickAction(o -> IntentBuilder.Builder()
                        .putExtra("KEY_DATA", mUserEntity != null ? mUserEntity.username : "")
                        .startParentActivity(getActivity(), SetAccountFragment.class));
        // KEY_TYPE tells ProtocolH5Fragment which document to load: "2" for this row and "1" for
        // the user agreement row below.
        SettingViewHolder.createView(mLinearLayout, "隐私协议").setHint("").addClickAction(o ->
                IntentBuilder.Builder().putExtra("KEY_TITLE", "隐私协议")
                        .putExtra("KEY_TYPE", "2")
                        .startParentActivity(getActivity(), ProtocolH5Fragment.class));
        SettingViewHolder.createView(mLinearLayout, "用户协议").setHint("").addClickAction(o ->
                IntentBuilder.Builder().putExtra("KEY_TITLE", "用户协议")
                        .putExtra("KEY_TYPE", "1")
                        .startParentActivity(getActivity(), ProtocolH5Fragment.class));
        // The cancel callback does nothing, and confirm only requests removal; the sign-out itself
        // waits for delUser to emit.
        SettingViewHolder.createView(mLinearLayout, "注销用户").setHint("").addClickAction(o ->
            DialogUtils.showTipDialog((BaseActivity) getActivity(), "注销用户", "确定注销您的用户信息吗？", "取消", "确定",
                    true, o1 -> {
                    }, o1 -> {
                        // Uses the id of the cached global user, not mUserEntity, so it works even
                        // before any fetch has finished.
                        mViewModel.offUser(Global.getUser().getUserid());
                    }));

        // Runs on any delUser emission, whatever its value: it logs out of the IM service, clears
        // LocationCache, then starts LoginActivity with fade animations and finishes the current
        // activity so Back cannot return here.
        mViewModel.delUser.observe(this, b -> {
            ImRongHelper.getInstance().loginOut();
            LocationCache.getInstance().clearCache();
            IntentBuilder.Builder(getActivity(), LoginActivity.class)
                    .overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
                    .startActivity().finish(getActivity());
        });

        OneTextViewHolder.createView(mLinearLayout, "*设置用户名后您可以使用“用户名+密码”的方式登录APP")
                .setTextSize(14).setPaddingWithDp(16, 0, 16, 0);

        // Also dismisses the progress shown in onResume; a null emission clears the progress but
        // leaves mUserEntity and the label as they were.
        mViewModel.getUser().observe(this, userEntity -> {
            dismissProgressView();
            if (userEntity != null) {
                mUserEntity = userEntity;
                mSettingViewHolder3.setText2(TextUtils.isEmpty(userEntity.username) ?
                        "未设置" : "修改");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so edits made on the phone, password and username screens show up
        // on return.
        showProgressView();
        mViewModel.getRealTimeData();
    }
}
