/*
 * Robolectric tests that drive the mine tab's authentication screens on the account opened with
 * 13800000005. Backend calls are made as user 5, and they check what was stored as well as what
 * the screen shows. The real-name test first taps with no verification result set and expects a
 * cancel toast, card_status 0 and no started activity. It then sets a passing result and expects
 * card_status 1, the verified label, and a tap that opens the success fragment. The degree test
 * submits the form repeatedly, checking each refusal toast, then uploads a photo and checks the
 * saved record and the certificate list.
 */
package com.zz.soldiermarriage.mine;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.security.rp.RPSDK;
import com.sinata.hyy.R;
import com.zz.soldiermarriage.MineTestCase;
import com.zz.soldiermarriage.ui.mine.authentication.DegreeCertificateListFragment;
import com.zz.soldiermarriage.ui.mine.authentication.NameAuthSuccessFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the mine tab ("我的认证"): real-name authentication and the degree certificate.
 */
public class MineAuthJobTest extends MineTestCase {

    @After
    public void resetVerification() {
        // Clears any result given through setTestResult, so a pass set by one test does not carry
        // into the next test's first attempt.
        RPSDK.setTestResult(null, null, null);
    }

    @Test
    public void realNameAuthenticationPassesOnlyWhenVerified() {
        openMine("13800000005");
        Activity auth = open(R.id.realNameAuth);
        Button button = auth.findViewById(R.id.button1);
        // Waiting for the unverified label makes sure the page has read the status before the
        // first tap.
        waitFor("not yet verified", () -> "立即认证".contentEquals(button.getText()));

        button.performClick();
        waitFor("verification not passed", () -> toastShown("认证取消"));
        // Lets later work run, so that a late status write or screen start would still be caught
        // by the checks below.
        settle(300);
        assertTrue(backend().call("5", "Me/getPersonalData").contains("\"card_status\":0"));
        // A failed attempt must start no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        RPSDK.setTestResult(RPSDK.AUDIT.AUDIT_PASS, "0", "认证通过");
        button.performClick();
        // The status is written asynchronously, so this polls the backend rather than checking
        // once.
        waitFor("status saved", () -> backend().call("5", "Me/getPersonalData").contains("\"card_status\":1"));
        // back from the verification screen
        comeBack(auth);
        // The label is read only after coming back to the page.
        waitFor("verified", () -> "已认证".contentEquals(button.getText()));
        // Once the account is verified, the same button opens NameAuthSuccessFragment instead of
        // verification.
        fragment(open(button), NameAuthSuccessFragment.class);
    }

    @Test
    public void uploadDegreeCertificateWithTheFormChecks() {
        openMine("13800000005");
        Activity auth = open(R.id.realNameAuth);
        waitProgressGone(auth);
        FragmentActivity form = open(auth.findViewById(R.id.button2));
        View root = root(form);

        // The checks are reported in order: name, then education level, then photo. The three text
        // fields are filled together before the next submit.
        submit(root);
        assertEquals("请输入姓名", lastToast());
        input(root, "姓名", "王磊");
        input(root, "毕业院校", "国防科技大学");
        input(root, "证书编号", "GX2017001");
        submit(root);
        assertEquals("请选择学历层次", lastToast());
        clickRow(root, "学历层次");
        // Picking entry 1 of the level list is what the stored record later shows as edu "4".
        choose(form, 1);
        submit(root);
        assertEquals("请上传毕业证书清晰照片", lastToast());

        root.findViewById(R.id.icon).performClick();
        pickImage(form, imageFile());
        // Submitting only after the upload progress is gone means the form already holds the
        // uploaded image URL.
        waitProgressGone(form);
        submit(root);
        waitFor("submitted", () -> toastShown("提交成功"));
        String list = backend().call("5", "Me/educationList", "page", "1");
        assertTrue(list, list.contains("\"name\":\"王磊\"") && list.contains("\"edu\":\"4\"") && list.contains("\"number\":\"GX2017001\"")
                && list.matches(".*\"img\":\"http://127.0.0.1:\\d+/[^\"]+/image/.*"));

        FragmentActivity certificates = (FragmentActivity) startNext("certificate list");
        fragment(certificates, DegreeCertificateListFragment.class);
        waitFor("certificate listed", () -> !withText(root(certificates), "GX2017001").isEmpty());
        // A successful submit starts the certificate list and closes the form.
        assertTrue(form.isFinishing());
    }

    private static void submit(View root) {
        // Taps the first view labelled "立即上传", then settles 100 ms so the refusal toast exists
        // before lastToast reads it.
        withText(root, "立即上传").get(0).performClick();
        settle(100);
    }

    private static void input(View root, String label, String text) {
        for (android.widget.TextView t : withText(root, label)) {
            // Only a view whose text equals the label exactly is used; its parent row's edit1
            // field receives the text.
            if (label.contentEquals(t.getText())) {
                ((EditText) ((View) t.getParent()).findViewById(R.id.edit1)).setText(text);
                return;
            }
        }
        // Reached when no row carries that exact label.
        throw new AssertionError("no field " + label);
    }
}
