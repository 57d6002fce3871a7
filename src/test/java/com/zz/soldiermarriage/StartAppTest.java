package com.zz.soldiermarriage;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;

import com.zz.soldiermarriage.ui.AdActivity;
import com.zz.soldiermarriage.ui.GuideActivity;
import com.zz.soldiermarriage.ui.LaunchActivity;
import com.zz.soldiermarriage.ui.SplashActivity;
import com.zz.soldiermarriage.ui.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: start the app from its launcher and get past the privacy consent.
 */
public class StartAppTest extends AppTestCase {

    @Test
    public void splashGuideAdPrivacyThenLogin() {
        backend().add("adverts", "{\"typeof\":8,\"img\":\"{root}seed/banner.png\",\"type\":\"1\"}");
        backend().add("adverts", "{\"typeof\":7,\"img\":\"{root}seed/banner.png\",\"type\":\"1\"}");
        start(SplashActivity.class);

        Activity guide = startNext("guide page");
        assertTrue(guide instanceof GuideActivity);
        View enter = guide.findViewById(com.sinata.hyy.R.id.button);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        Activity ad = startNext("ad page");
        assertTrue(ad.getClass().getName(), ad instanceof AdActivity);
        ad.findViewById(com.sinata.hyy.R.id.ll_skip).performClick();

        LaunchActivity launch = (LaunchActivity) startNext("launch page");
        waitFor("privacy dialog", () -> launch.getSupportFragmentManager().findFragmentByTag("PrivacySettingsDialog") != null);
        DialogFragment dialog = (DialogFragment) launch.getSupportFragmentManager().findFragmentByTag("PrivacySettingsDialog");
        WebView text = dialog.getView().findViewById(com.sinata.hyy.R.id.wb_view);
        assertTrue(shadowOf(text).getLastLoadData().data.contains("隐私"));
        dialog.getView().findViewById(com.sinata.hyy.R.id.button2).performClick();
        settle(200);
        assertTrue(SPUtils.getInstance().getBoolean(LaunchActivity.IS_SHOW_PRIVATE));

        launch.findViewById(com.sinata.hyy.R.id.button2).performClick();
        assertTrue(startNext("login page") instanceof LoginActivity);
    }
}
