/*
 * Lets the user edit a second phone number, WeChat ID, QQ number and email, and choose which of
 * five contact ways are switched on. After the current user loads, one row holder is built per
 * contact way and each is seeded with the stored value and its on/off flag. Changing phone two
 * goes through a dialog: request a code, start a 60-second resend countdown, then verify the code,
 * and the verified number is written back into the row. Saving sends each value with a changed
 * flag plus the five switch states in the same fixed order, then closes the screen on success.
 */
package com.zz.soldiermarriage.ui.mine.modifycontact;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.biz.util.IdsUtil;
import com.biz.util.Lists;
import com.biz.widget.CustomCountDownTimer;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sinata.hyy.R;
import com.timmy.tdialog.TDialog;
import com.zz.soldiermarriage.base.BaseConfigFragment;
import com.zz.soldiermarriage.commonmodel.CommonViewModel;
import com.zz.soldiermarriage.entity.UserEntity;
import com.zz.soldiermarriage.ui.mine.MineViewModel;
import com.zz.soldiermarriage.utils.DialogUtils;
import com.zz.soldiermarriage.viewholder.ModifyContactViewHolder;

import java.util.List;

public class ModifyContactFragment extends BaseConfigFragment<MineViewModel> {
    ModifyContactViewHolder mPhoneHolder1;//手机号
    ModifyContactViewHolder mPhoneHolder2;//手机号
    ModifyContactViewHolder mWxHolder;//微信号
    ModifyContactViewHolder mQQHolder;//qq
    ModifyContactViewHolder mEmailHolder;//邮箱;

    UserEntity mUserEntity;
    CommonViewModel commonViewModel;
    private CustomCountDownTimer mDownTimer;
    TextView mBtnCode;
    /**
     * Becomes true once a code request has succeeded; the shown code never sets it back to false,
     * so later confirmations in the same screen are not blocked.
     */
    boolean isSendCode=false;
    /**
     * Kept so the verification-success observer can close the phone dialog after the number is
     * confirmed.
     */
    TDialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MineViewModel.class, getClass().getCanonicalName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("修改联系方式");
        showProgressView();
        // Rows are built only inside the user observer, so every holder field is null until the
        // first user arrives; the save button is added at the end of that observer for the same
        // reason.
        mViewModel.getRealTimeData();
        mViewModel.getUser().observe(this, user -> {
            mUserEntity=user;
            dismissProgressView();
            // Positions 0 to 4 map to phone one, phone two, WeChat, QQ and email, the same order
            // the save builds, so the stored status string must have at least five entries.
            List<String> list= IdsUtil.getList(user.contact_way_status,",",false);
            commonViewModel = CommonViewModel.registerSingleViewModel(this);

            mPhoneHolder1 = ModifyContactViewHolder.createView2(mLinearLayout)
                    .setTitle("手机号一")
                    .setContent(user.phone)
                    .setSwitchChecked(TextUtils.equals(list.get(0),"1"))
                    
                    .setMarginsWithDP(0, 8, 0, 0)
                    .setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // At least one phone must stay on: turning phone one off while phone two
                        // is already off snaps it back on. The forced re-check fires this listener
                        // again with isChecked true, which passes.
                        if(!mPhoneHolder2.isSwitchChecked()&&!isChecked){
                            ToastUtils.showShort("手机号一与手机号二这两个手机号必须保持其中一个是开启状态");
                            mPhoneHolder1.setSwitchChecked(true);
                            return;
                        }

                    });
            mPhoneHolder2 = ModifyContactViewHolder.createView2(mLinearLayout)
                    .setTitle("手机号二")
                    .setHint("请输入")
                    .setContent(user.tel2)
                    .setSwitchChecked(TextUtils.equals(list.get(1),"1"))
                    .addClickAction(v -> mDialog = DialogUtils.createModifyPhoneDialog(getBaseActivity(), (btnCode, phoneNum) -> {
                        mBtnCode = btnCode;
                        showProgressView();
                        // The dialog's button is saved first so the countdown can drive its label;
                        // the countdown only starts after the code request returns.
                        commonViewModel.sendCode(phoneNum, "4", result -> {//发送验证码
                            dismissProgressView();
                            isSendCode = true;
                            startDownTimer();
                        });
                    }, (phoneNum, code) -> {
                        // Verification is refused until a code was requested; on success the
                        // observer registered below dismisses the dialog and fills in the number.
                        if (!isSendCode) {
                            ToastUtils.showShort("请先获取验证码");
                            return;
                        }
                        showProgressView();
                        mViewModel.checkPhone(phoneNum, code);//绑定手机号
                    }))
                    .setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // A switch cannot be turned on for an empty phone two. The WeChat, QQ and
                        // email rows below apply the same empty-content rule.
                        if(TextUtils.isEmpty(mPhoneHolder2.getContent())&&isChecked){
                            buttonView.setChecked(false);
                            ToastUtils.showLong("请先设置手机二");
                            return;
                        }
                        // Mirror of the phone-one rule: phone two cannot be turned off while phone
                        // one is off.
                        if(!isChecked&&!mPhoneHolder1.isSwitchChecked()){
                            ToastUtils.showShort("手机号一与手机号二这两个手机号必须保持其中一个是开启状态");
                            mPhoneHolder2.setSwitchChecked(true);
                            return;
                        }
                    });



            mWxHolder = ModifyContactViewHolder.createView(mLinearLayout)
                    .setTitle("微信号")
                    .setContent(user.weixin)
                    .setSwitchChecked(TextUtils.equals(list.get(2),"1"))
                    .setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if(TextUtils.isEmpty(mWxHolder.getContent())&&isChecked){
                            buttonView.setChecked(false);
                            ToastUtils.showLong("请先设置微信号");
                            return;
                        }
                    });
            mQQHolder = ModifyContactViewHolder.createView(mLinearLayout)
                    .setTitle("QQ号")
                    .setContent(user.qq)
                    .setSwitchChecked(TextUtils.equals(list.get(3),"1"))
                    .setInputType(InputType.TYPE_CLASS_NUMBER)
                    .setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if(TextUtils.isEmpty(mQQHolder.getContent())&&isChecked){
                            buttonView.setChecked(false);
                            ToastUtils.showLong("请先设置QQ号");
                            return;
                        }
                    });
            mEmailHolder = ModifyContactViewHolder.createView(mLinearLayout)
                    .setTitle("邮箱")
                    .setContent(user.email)
                    .setSwitchChecked(TextUtils.equals(list.get(4),"1"))
                    .setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if(TextUtils.isEmpty(mEmailHolder.getContent())&&isChecked){
                            buttonView.setChecked(false);
                            ToastUtils.showLong("请先设置邮箱");
                            return;
                        }
                    });

            mViewModel.getCheckPhoneSuccess().observe(this, result -> {//验证码校验成功
                if (mDialog != null)
                    mDialog.dismiss();
                dismissProgressView();
                mPhoneHolder2.setContent(result);
            });

            setToolbarRightText("保存");
        });
        // Registered outside the user observer so a save result is handled even if the user
        // LiveData has not re-emitted.
        mViewModel.getSaveContactSuccess().observe(this, s -> {
            dismissProgressView();
            ToastUtils.showLong("保存成功");
            finish();
        });
    }

    @Override
    protected void onToolbarRightClicked() {
        // Guards a save tapped before the rows exist; the user is set in the same callback that
        // builds them.
        if (mUserEntity == null) return;
        // An empty email passes, because only a non-empty value must match the email pattern.
        if(!TextUtils.isEmpty(mEmailHolder.getContent())&&!RegexUtils.isEmail(mEmailHolder.getContent())){
            ToastUtils.showLong("邮箱格式不正确");
            return;
        }
        showProgressView();
        // Status string in row order, for example phone one on, phone two off and the rest on
        // gives the entries 1, 0, 1, 1, 1.
        List<String> list= Lists.newArrayList();
        list.add(mPhoneHolder1.isSwitchChecked()?"1":"0");
        list.add(mPhoneHolder2.isSwitchChecked()?"1":"0");
        list.add(mWxHolder.isSwitchChecked()?"1":"0");
        list.add(mQQHolder.isSwitchChecked()?"1":"0");
        list.add(mEmailHolder.isSwitchChecked()?"1":"0");
        // Each flag is 1 when the text differs from the value loaded at start. For example, an
        // unchanged WeChat ID gives 0, while an edited QQ number gives 1.
        mViewModel.saveContact(mPhoneHolder2.getContent(),!TextUtils.equals(mUserEntity.tel2,mPhoneHolder2.getContent())?1:0,//手机号二
                mWxHolder.getContent(),!TextUtils.equals(mUserEntity.weixin,mWxHolder.getContent())?1:0,//微信号
                mQQHolder.getContent(),!TextUtils.equals(mUserEntity.qq,mQQHolder.getContent())?1:0,//qq
                mEmailHolder.getContent(),!TextUtils.equals(mUserEntity.email,mEmailHolder.getContent())?1:0,//邮箱
                IdsUtil.toString(list));
    }
    private void initDownTimer() {
        // Any running countdown is cancelled first so a second code request does not leave two
        // timers updating the same button.
        if (mDownTimer != null) mDownTimer.cancel();
        // 60000 ms with 1000 ms ticks gives sixty one-second steps on the button.
        mDownTimer = new CustomCountDownTimer(getActivity(), mBtnCode, R.string.text_resend_code, R.string.btn_resend_count, 60000L, 1000L);
        mDownTimer.start();
    }
    public void startDownTimer() {
        initDownTimer();
    }

    @Override
    public void onDestroyView() {
        // Stops ticks from touching the dialog button after the view is gone.
        if (mDownTimer != null) mDownTimer.cancel();
        super.onDestroyView();
    }
}
