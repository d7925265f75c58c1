/*
 * Drives the privacy consent flow against a fresh activity stack and a manager set up in setUp
 * with a notice and a license. Each test calls requestAgreement with a callback that counts how
 * often the start continues. It then clicks buttons on the newest dialog and idles the main
 * looper, so that the posted click work and any dialog swap finish before the asserts. Agreement
 * is stored under the notice's preferences file and key, which the tests read or preset directly.
 * The last test covers the policy web page opened by PrivacyWebHelper and its links to further
 * policies.
 */
package com.briretec.client.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.privacy.activity.SystemWebViewActivity;
import com.briretec.client.privacy.util.PrivacyWebHelper;
import com.briretec.client.privacy.config.PrivacyLicense;
import com.briretec.client.privacy.config.PrivacyNotice;
import com.briretec.client.res.R2;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    private Application app;
    /**
     * Counts runs of the continuation passed to requestAgreement; JUnit builds a new test instance
     * for each test, so it starts at 0 every time.
     */
    private final AtomicInteger agreed = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the stack keeps the Application of the first test in this sandbox; each test has its own
        Field stack = ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        // Setting the static field to null makes the next getInstance build a new stack, which
        // init then binds to this test's Application.
        stack.set(null, null);
        GlobalConfig.setApplication(app);
        ActivityStack.getInstance().init(app);
        com.briretec.client.privacy.config.PrivacyManager.getInstance()
                .showNotice(app, new PrivacyNotice("guide.preferences", "policy_20200820"));
        PrivacyLicense license = new PrivacyLicense();
        license.title = "温馨提示";
        license.content = "隐私权政策";
        // The license title is what the policy dialog shows in its title view, asserted as "温馨提示"
        // below.
        com.briretec.client.privacy.config.PrivacyManager.getInstance().setLicenseInfo(license);
        com.briretec.client.privacy.config.PrivacyManager.getInstance().reset();
        // Set up only after the stack is initialised, so a running activity exists when a test
        // requests a dialog.
        Robolectric.buildActivity(Activity.class).setup();
    }

    @Test
    public void agreeingInThePolicyDialogIsStoredAndContinuesTheStart() {
        // isAgreed tells whether agreement is still needed; the start path reads it that way
        assertTrue(com.briretec.client.privacy.config.PrivacyManager.isAgreed());

        // With no stored agreement, the request shows the policy dialog instead of running the
        // callback.
        com.briretec.client.privacy.config.PrivacyManager.getInstance().requestAgreement(agreed::incrementAndGet);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R2.Id.privacy_dialog_title)).getText().toString());
        dialog.findViewById(R2.Id.agree).performClick();
        // The click's follow-up work is posted to the main looper, and idling runs it before the
        // callback count and stored flag are checked.
        ShadowLooper.idleMainLooper();

        assertEquals(1, agreed.get());
        assertTrue(app.getSharedPreferences("guide.preferences", Context.MODE_PRIVATE)
                .getBoolean("policy_20200820", false));
        // After agreeing, isAgreed turns false, meaning no further agreement is needed.
        assertFalse(com.briretec.client.privacy.config.PrivacyManager.isAgreed());
    }

    @Test
    public void anEarlierAgreementSkipsTheDialog() {
        app.getSharedPreferences("guide.preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("policy_20200820", true).commit();

        com.briretec.client.privacy.config.PrivacyManager.getInstance().requestAgreement(agreed::incrementAndGet);

        // The callback ran at once with no dialog or click, because the stored flag counts as
        // consent.
        assertEquals(1, agreed.get());
    }

    @Test
    public void disagreeingAsksAgainInsteadOfContinuing() {
        com.briretec.client.privacy.config.PrivacyManager.getInstance().requestAgreement(agreed::incrementAndGet);
        Dialog policy = ShadowDialog.getLatestDialog();
        policy.findViewById(R2.Id.not_agree).performClick();
        ShadowLooper.idleMainLooper();

        // Disagreeing replaces the policy dialog with a second one, recognised by its yes button,
        // and the continuation stays unrun.
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotNull(second.findViewById(R2.Id.yes));
        assertEquals(0, agreed.get());
        assertTrue(PrivacyManager.getInstance().needsAgreement());
    }

    @Test
    public void lookingAgainAfterDisagreeingShowsThePolicyAgainAndAgreeingContinues() {
        com.briretec.client.privacy.config.PrivacyManager.getInstance().requestAgreement(agreed::incrementAndGet);
        ShadowDialog.getLatestDialog().findViewById(R2.Id.not_agree).performClick();
        ShadowLooper.idleMainLooper();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R2.Id.yes).performClick();
        ShadowLooper.idleMainLooper();

        Dialog again = ShadowDialog.getLatestDialog();
        // The policy comes back as a new dialog instance that is showing, not the second dialog
        // reused.
        assertTrue(again != second && again.isShowing());
        assertEquals("温馨提示", ((TextView) again.findViewById(R2.Id.privacy_dialog_title)).getText().toString());
        again.findViewById(R2.Id.agree).performClick();
        ShadowLooper.idleMainLooper();
        // Agreeing on the reopened policy runs the continuation exactly once, even after the
        // earlier refusal.
        assertEquals(1, agreed.get());
        assertFalse(PrivacyManager.getInstance().needsAgreement());
    }

    @Test
    public void policyPageShowsItsTitleAndOpensThePoliciesItLinksTo() {
        // The helper only starts an activity; its intent is read from the application's shadow and
        // used to build SystemWebViewActivity.
        PrivacyWebHelper.openUrlWithTitle("https://app.example/privacy.html", true, "隐私政策");
        Intent intent = shadowOf(app).getNextStartedActivity();
        SystemWebViewActivity page = Robolectric.buildActivity(SystemWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R2.Id.ah_origin_webview);
        assertEquals("隐私政策", ((TextView) page.findViewById(R2.Id.ah_webview_title)).getText().toString());
        // its own title bar is the page's only one
        assertEquals(null, page.getSupportActionBar());
        assertEquals("https://app.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        // the page tells the host app's version in its user agent
        assertTrue(web.getSettings().getUserAgentString().contains(" HostApp(AK/1.0.0)"));

        // a link of the page to another policy: a new page with its title, not loaded in this one
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "aklink://openNewPage?url=https%3A%2F%2Fapp.example%2Flicense.html&title=%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE"));
        // shouldOverrideUrlLoading returned true, so the link was not loaded in this web view; the
        // started intent carries the link's url and title parameters, percent-decoded, as
        // url_extra and title_bar_str_extra.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://app.example/license.html", next.getStringExtra("url_extra"));
        assertEquals("用户协议", next.getStringExtra("title_bar_str_extra"));
    }
}
