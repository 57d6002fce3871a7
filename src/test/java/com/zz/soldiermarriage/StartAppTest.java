/*
 * Covers the app's start paths and the two text links on the launch screen. Each start test seeds
 * adverts into the backend, starts SplashActivity and follows the started screens in order with
 * startNext: guide, ad, launch, then login or main. A first start asks for permissions only after
 * the privacy dialog is accepted. A later start with a stored login goes to the main screen once
 * the permission answer arrives. The last test opens each link and checks the text served for it.
 */
package com.zz.soldiermarriage;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import com.biz.base.FragmentParentActivity;
import com.zz.soldiermarriage.ui.AdActivity;
import com.zz.soldiermarriage.ui.GuideActivity;
import com.zz.soldiermarriage.ui.LaunchActivity;
import com.zz.soldiermarriage.ui.MainActivity;
import com.zz.soldiermarriage.ui.SplashActivity;
import com.zz.soldiermarriage.ui.login.LoginActivity;
import com.zz.soldiermarriage.ui.regist.ProtocolH5Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start the app from its launcher, past the privacy consent to the login, or straight to the main
 * screen with a stored login; read the agreement and the privacy policy from the launch screen's
 * links.
 */
public class StartAppTest extends AppTestCase {

    @Test
    public void splashGuideAdPrivacyThenLogin() {
        // Two adverts are seeded, with typeof 8 and 7; the test then expects both a guide page and
        // an ad page on the way to the launch screen.
        backend().add("adverts", "{\"typeof\":8,\"img\":\"{root}seed/banner.png\",\"type\":\"1\"}");
        backend().add("adverts", "{\"typeof\":7,\"img\":\"{root}seed/banner.png\",\"type\":\"1\"}");
        start(SplashActivity.class);

        Activity guide = startNext("guide page");
        assertTrue(guide instanceof GuideActivity);
        View enter = guide.findViewById(com.sinata.hyy.R.id.button);
        // On this first start the guide's enter button is visible and must be clicked to move on.
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        Activity ad = startNext("ad page");
        assertTrue(ad.getClass().getName(), ad instanceof AdActivity);
        ad.findViewById(com.sinata.hyy.R.id.ll_skip).performClick();

        LaunchActivity launch = (LaunchActivity) startNext("launch page");
        // The dialog appears after the launch screen starts, so the test waits for its tag before
        // asserting that no permission was requested yet.
        waitFor("privacy dialog", () -> launch.getSupportFragmentManager().findFragmentByTag("PrivacySettingsDialog") != null);
        assertNull("permissions are asked only after the consent", shadowOf(launch).getLastRequestedPermission());
        DialogFragment dialog = (DialogFragment) launch.getSupportFragmentManager().findFragmentByTag("PrivacySettingsDialog");
        WebView text = dialog.getView().findViewById(com.sinata.hyy.R.id.wb_view);
        // The dialog's web view must have been loaded with text containing 隐私.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("隐私"));
        // button2 accepts; the settle lets the consent be stored and the permission request follow
        // before the next assertions.
        dialog.getView().findViewById(com.sinata.hyy.R.id.button2).performClick();
        settle(200);
        // The consent is kept in SPUtils under IS_SHOW_PRIVATE, which the other tests set directly
        // to skip the dialog.
        assertTrue(SPUtils.getInstance().getBoolean(LaunchActivity.IS_SHOW_PRIVATE));
        assertNotNull("permission request after the consent", shadowOf(launch).getLastRequestedPermission());

        launch.findViewById(com.sinata.hyy.R.id.button2).performClick();
        assertTrue(startNext("login page") instanceof LoginActivity);
    }

    /**
     * A later start: login stored, guide seen for this version, privacy accepted. The guide passes
     * on, the ad's countdown ends by itself, the permissions are asked at once and, once answered,
     * the app goes to the main screen.
     */
    @Test
    public void storedLoginGoesFromSplashToMain() {
        login("13800000003", "123456");
        SPUtils.getInstance().put("versionCode", 106);
        SPUtils.getInstance().put(LaunchActivity.IS_SHOW_PRIVATE, true);
        backend().add("adverts", "{\"typeof\":8,\"img\":\"{root}seed/banner.png\",\"type\":\"1\"}");
        backend().add("adverts", "{\"typeof\":7,\"img\":\"{root}seed/ad.png\",\"type\":\"1\"}");
        start(SplashActivity.class);

        Activity guide = startNext("guide page");
        // Here the guide is already finishing when taken, so no click is needed.
        assertTrue(guide.isFinishing());
        Activity ad = startNext("ad page");
        assertTrue(ad instanceof AdActivity);
        TextView time = ad.findViewById(com.sinata.hyy.R.id.tv_time);

        // No skip is clicked, so the launch screen only starts after the countdown, whose text
        // reads 0 by then.
        LaunchActivity launch = (LaunchActivity) startNext("launch page after the countdown");
        assertEquals("0", time.getText().toString());
        assertNull(launch.getSupportFragmentManager().findFragmentByTag("PrivacySettingsDialog"));
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        assertNotNull("permission request", request);
        // the system's permission screen
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // An int array starts all zeros, and 0 equals PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted, matching the shadow grant.
        int[] granted = new int[request.requestedPermissions.length];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The answer is delivered by hand with the request's own code and permissions, as the
        // system would deliver it.
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        assertTrue(startNext("main page") instanceof MainActivity);
    }

    /**
     * The two links under the launch screen's buttons open the agreement (type 1) and the privacy
     * policy (type 2) as the backend serves them.
     */
    @Test
    public void agreementAndPrivacyLinks() {
        // Marking the privacy as accepted keeps the dialog from covering the launch screen.
        SPUtils.getInstance().put(LaunchActivity.IS_SHOW_PRIVATE, true);
        LaunchActivity launch = start(LaunchActivity.class);
        TextView line = launch.findViewById(com.biz.http.R.id.text);
        Spanned text = (Spanned) line.getText();
        // The links are ClickableSpans inside the spanned text; exactly two are expected, in the
        // order the loop checks them.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Each row holds the link's own text, the title shown on the opened page, and a phrase the
        // loaded text must contain.
        String[][] expected = {{"《婚恋社交服务协议》", "婚恋社交服务协议", "欢迎使用本平台"},
                {"《个人信息保护政策》", "个人信息保护政策", "我们仅在提供服务所必需的范围内"}};
        for (int i = 0; i < links.length; i++) {
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(line);
            // Each link click starts a FragmentParentActivity hosting ProtocolH5Fragment.
            FragmentParentActivity page = (FragmentParentActivity) startNext("text page " + i);
            fragment(page, ProtocolH5Fragment.class);
            WebView web = page.findViewById(com.sinata.hyy.R.id.wb_view);
            // The page text arrives from the backend, so the test waits until the web view has
            // loaded data.
            waitFor("text " + i, () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(expected[i][2]));
            // The title must appear exactly once on the page.
            assertEquals(1, withText(root(page), expected[i][1]).size());
        }
    }
}
