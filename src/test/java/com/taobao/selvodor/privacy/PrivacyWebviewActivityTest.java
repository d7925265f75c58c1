package com.taobao.selvodor.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Privacy policy page: shows the page it is given (the policy page when none), marks the app in
 * the page's user agent; back closes it. The back button leaves the screen to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyWebviewActivityTest {

    @Test
    public void showsTheGivenPolicyPage() {
        PrivacyWebviewActivity page = Robolectric.buildActivity(PrivacyWebviewActivity.class,
                new Intent().putExtra(PrivacyWebviewActivity.INTENT_KEY_URL, "https://pages.example/privacy")).setup().get();
        WebView web = page.findViewById(R.id.selvodor_privacy_webview);
        assertEquals("https://pages.example/privacy", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith("/" + GlobalConfig.getClientId() + ")"));

        page = Robolectric.buildActivity(PrivacyWebviewActivity.class, new Intent()).setup().get();
        web = page.findViewById(R.id.selvodor_privacy_webview);
        assertEquals("https://pages.store.example/wow/yao/act/privacypolicy", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.selvodor_privacy_action_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backButtonLeavesTheScreenToThePage() {
        // as the privacy dialog opens a tapped link; the back button takes a corner, the title and the page the rest
        PrivacyWebviewActivity page = Robolectric.buildActivity(PrivacyWebviewActivity.class,
                new Intent().putExtra(PrivacyWebviewActivity.INTENT_KEY_URL, "https://pages.example/privacy")).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.selvodor_privacy_action_back).getHeight() < page.getWindow().getDecorView().getHeight() / 4);
        assertTrue(page.findViewById(R.id.selvodor_privacy_action_title).getHeight() > 0);
    }
}
