/*
 * Hosts the login fragment under a white toolbar with a back icon. It shows a warning dialog when
 * launched with the need_login action and closes itself when a registration-success event arrives.
 */
package com.zz.soldiermarriage.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.biz.base.BaseLiveDataActivity;
import com.biz.util.IntentBuilder;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.event.RegistSuccessEvent;
import com.zz.soldiermarriage.ui.LaunchActivity;
import com.zz.soldiermarriage.utils.DialogUtils;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseLiveDataActivity {

    Fragment mLoginFragment;
    public static final String NEED_LOGIN = "need_login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.text_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
        mToolbar.setNavigationIcon(R.mipmap.back);
        // The fragment is added once, tagged with its class name, and reused when restored.
        mLoginFragment = getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        if (mLoginFragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_holder, mLoginFragment = LoginFragment.getInstance(), LoginFragment.class.getName())
                    .commitAllowingStateLoss();
        }
        Intent intent = getIntent();
        String action = intent.getStringExtra("action");
        // The action extra is set by whoever starts this screen; any other value or no value shows
        // no dialog, and the dialog's button only dismisses it.
        if (NEED_LOGIN.equals(action)) {
            DialogUtils.showTipDialog2(this, "警告", "您的帐号在别的设备上登录，请妥善保管好自己的密码！", "确定", v -> {
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling closes this screen first, and then the launch screen is started
        // with a fade transition.
        super.onBackPressed();
        IntentBuilder.Builder(this, LaunchActivity.class)
                .overridePendingTransition(com.biz.http.R.anim.abc_fade_in, com.biz.http.R.anim.abc_fade_out)
                .startActivity();
    }

    @Subscribe
    public void onMessageEvent(RegistSuccessEvent event) {
        finish();
    }
}
