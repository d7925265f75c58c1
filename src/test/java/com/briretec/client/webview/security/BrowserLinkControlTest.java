/*
 * Robolectric tests of the web security control as the browser page uses it. control() pushes a
 * switch config and a host whitelist with the given modes and tip text; open() starts
 * BrowserActivity on a URL and returns its web view. Each test then calls the view's WebViewClient
 * callbacks itself and checks the effect: a risk banner in the page container, or an ask dialog
 * whose positive button starts an outside view intent and finishes the page. setUp and tearDown
 * reset the control's static cachedExternalMode and tearDown removes the pushed configs, so no
 * config outlives a test.
 */
package com.briretec.client.webview.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.client.config.RemoteConfigs;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.webview.BrowserActivity;
import com.uc.webview.export.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The web security control on the browser page (its web view client asks it on each page start and
 * finish): a host the mode config marks "tips" gets the risk banner over the page; one marked
 * "external" is stopped, and the user's choice opens it in another app or just closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserLinkControlTest {

    /**
     * The application every test's configuration and activity use.
     */
    private Application app;
    /**
     * Set by open(); null when a test never opened a page, which tearDown checks.
     */
    private ActivityController<BrowserActivity> controller;

    /**
     * App context and activity stack are set up as the application would at start, for the browser
     * page.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        // Cleared before each test, and again in tearDown, so no cached value from another test is
        // used.
        ReflectionHelpers.setStaticField(WebSecurityControl.class, "cachedExternalMode", null);
    }

    /**
     * Ends the page first, then removes the configs.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // the control off again for the tests that follow
        RemoteConfigs.remove("WindVane_URL_config", "host_security_whitelist");
        // Cleared after the configs are removed.
        ReflectionHelpers.setStaticField(WebSecurityControl.class, "cachedExternalMode", null);
    }

    /**
     * The modes JSON maps a level to a mode, with "other" covering hosts in no level; level1 holds
     * trusted.example.
     */
    private static void control(String modes) {
        // Turns the control on; without this switch, the whitelist below is not consulted.
        RemoteConfigs.push("WindVane_URL_config", Map.of("use_ah_white_control", "1"));
        RemoteConfigs.push("host_security_whitelist", Map.of(
                "white_list", "{\"level1\":[\"trusted.example\"]}",
                "web_intercept_mode", modes,
                "web_risk_tips", "This page is not run by the clinic"));
    }

    /**
     * Starts the browser page on the URL and returns the fragment's web view.
     */
    private WebView open(String url) {
        controller = Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("url", url)).setup();
        // Runs the work the page posts while starting, so the fragment and its web view exist.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().getBrowserFragment().getWebView();
    }

    /**
     * Under the "tips" mode, a host in no level gets the banner, and only after its page has
     * finished.
     */
    @Test
    public void aTipsHostGetsTheRiskBannerOnceItsPageHasLoaded() {
        control("{\"level1\":\"allow\",\"other\":\"tips\"}");
        String url = "https://forum.example/post/3.html";
        WebView webView = open(url);
        ViewGroup container = controller.get().findViewById(com.uc.alijkwebview.R.id.web_page_container);
        // No banner before the page events.
        assertNull(find(container, RiskTipsView.class));

        // The test calls the client's callbacks itself, in the order a load gives them: start,
        // then finish.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        // After onPageFinished, the banner is in the page container.
        RiskTipsView banner = find(container, RiskTipsView.class);
        assertNotNull(banner);
        assertEquals("This page is not run by the clinic", find(banner, TextView.class).getText().toString());
    }

    /**
     * A host in no level falls to "other", here "external".
     */
    @Test
    public void anExternalHostIsStoppedAndOpensOutsideOnlyIfChosen() {
        control("{\"level1\":\"allow\",\"other\":\"external\"}");
        String url = "https://shop.example/item/9.html";
        WebView webView = open(url);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The start of the page alone brings up the ask dialog.
        client.onPageStarted(webView, webView.getUrl(), null);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The positive button is the choice to open the page outside.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent outside = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        // The outside intent is a view intent on the web view's URL.
        assertEquals(webView.getUrl(), outside.getDataString());
        // The page closes after handing the link on.
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Depth-first walk returning the first view of the type, the start view included, or null.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
