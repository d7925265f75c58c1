/*
 * One Robolectric test of WebSecurityControl.shouldAllowLoad on its own, without the browser page.
 * Orange config turns the control on and gives a whitelist whose level1 hosts are allowed and all
 * other hosts set to external. A load inside the list is allowed; one outside is refused and shows
 * a confirmation dialog.
 */
package com.briretec.client.webview.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.uc.webview.export.WebView;

import com.taobao.orange.OrangeConfig;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The configuration is set through OrangeConfig directly.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSecurityControlTest {

    @Test
    public void linksOutsideTheWhiteListAreStoppedAndConfirmed() {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        Map<String, String> control = new HashMap<>();
        control.put("use_ah_white_control", "1");
        // Switches the control on for WindVane URLs.
        OrangeConfig.getInstance().update("WindVane_URL_config", control);
        Map<String, String> whitelist = new HashMap<>();
        whitelist.put("white_list", "{\"level1\":[\"trusted.example\"]}");
        whitelist.put("web_intercept_mode", "{\"level1\":\"allow\",\"other\":\"external\"}");
        // Allowed for level1 (trusted.example); every other host is "external".
        OrangeConfig.getInstance().update("host_security_whitelist", whitelist);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        // A fresh control created after the configuration is set.
        WebSecurityControl securityControl = new WebSecurityControl();

        // m.trusted.example is a subdomain of the level1 host and loads.
        assertTrue(securityControl.shouldAllowLoad(webView, "https://m.trusted.example/page"));
        // A host in no level is refused under the external mode.
        assertFalse(securityControl.shouldAllowLoad(webView, "https://elsewhere.example/page"));
        // The refusal also opens a dialog that is showing.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
