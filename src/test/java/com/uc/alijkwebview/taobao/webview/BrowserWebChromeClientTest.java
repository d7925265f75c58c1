/*
 * Opens a help address through the app's router, builds the BrowserActivity from the intent the
 * router starts, and then feeds titles to the web view's chrome client to check the title bar's
 * text.
 */
package com.uc.alijkwebview.taobao.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;
import com.taobao.selvodor.webview.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The web page's title, as the browser page's chrome client receives it, is shown in the browser's
 * bar; a title that is only the page's address shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserWebChromeClientTest {

    @Test
    public void pageTitleIsShownInTheBrowsersBar() {
        // The application, app context, activity stack and routers are all set up before
        // AHRouter.open, because the open is expected to start an activity that can be captured on
        // the next line.
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        RouterInitializer.registerRouters();
        AHRouter.open(app, "https://h5.example.com/help.html");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        try {
            // Runs the work posted to the main looper during setup, so that the fragment and its
            // web view are ready before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = controller.get().getBrowserFragment().getWebView();
            TextView title = controller.get().findViewById(R.id.fd_title);

            shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Health guide");
            assertEquals("Health guide", title.getText().toString());
            // The title here equals the page's address, so the bar is cleared to an empty string
            // rather than showing the address.
            shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "https://h5.example.com/help.html");
            assertEquals("", title.getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
