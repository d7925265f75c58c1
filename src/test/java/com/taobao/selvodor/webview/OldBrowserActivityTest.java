/*
 * Opens OldBrowserActivity with the url in an extra whose key is the browser_init_url string
 * resource, runs it through setup, and drains the main looper before any check. A page url is read
 * back from the web view's shadow; an apk url is read from the intent the activity started, and
 * the activity must be finishing.
 */
package com.taobao.selvodor.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Older H5 browser: a page url is loaded into its web view; an apk url is handed to the system and
 * the browser closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldBrowserActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // Before each test, GlobalConfig, AppContext and ActivityStack are all given the
        // application the browser runs in.
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
    }

    private OldBrowserActivity open(String url) {
        // The extra key is a string resource, so the test looks it up from the application rather
        // than using a literal.
        Intent intent = new Intent(app, OldBrowserActivity.class).putExtra(app.getString(R.string.browser_init_url), url);
        OldBrowserActivity activity = Robolectric.buildActivity(OldBrowserActivity.class, intent).setup().get();
        // Idling lets main-thread work posted during startup, such as the load or the hand-off,
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pageLoadsAndApkGoesToTheSystem() {
        OldBrowserActivity page = open("https://h5.example.com/help?id=3");
        WebView webView = page.findViewById(R.id.BrowserWebView);
        assertEquals("https://h5.example.com/help?id=3", shadowOf(webView).getLastLoadedUrl());

        // The .apk url starts an ACTION_VIEW intent with the url as its data instead of loading
        // it, and the browser finishes.
        OldBrowserActivity apk = open("https://dl.example.com/app.apk");
        Intent view = shadowOf(apk).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://dl.example.com/app.apk", view.getDataString());
        assertTrue(apk.isFinishing());
    }
}
