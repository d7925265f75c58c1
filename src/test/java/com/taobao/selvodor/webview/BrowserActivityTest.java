package com.taobao.selvodor.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;
import com.uc.alijkwebview.taobao.webview.CommonWVUCWebView;

import com.briretec.manager.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * H5 container (/web/openUrl): the router opens a web link in BrowserActivity, whose page loads it
 * under the top bar's title, beside its back button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserActivityTest {

    @Test
    public void webLinkOpensInTheBrowserPage() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        RouterInitializer.registerRouters();

        assertTrue(AHRouter.open(app, "https://h5.example.com/help.html?id=9").isSuccess());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());

        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = shadowOf(activity.getBrowserFragment().getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://h5.example.com/help.html?id=9"));
        // the top bar's buttons (and the close button a page's history shows) leave the title its room;
        // its back button can be tapped
        assertTrue(activity.findViewById(R.id.fd_title).getWidth() > 0);
        assertTrue(activity.findViewById(R.id.left_back).getWidth() > 0);
        assertTrue(activity.findViewById(R.id.right_icon).getHeight() > 0);
        activity.setCloseButtonVisible(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.fd_title).getWidth() > 0);
    }

    @Test
    public void shareIconComesBackWhenThePageLoadsOnRetry() {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        String url = "https://h5.example.com/help.html";
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("url", url)).setup().get();
        CommonWVUCWebView webView = activity.getBrowserFragment().getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, url, null);
        client.onReceivedError(webView, -2, "net", url);
        client.onPageFinished(webView, url);
        assertEquals(View.GONE, activity.findViewById(R.id.right_icon).getVisibility());
        assertTrue(webView.getWvUIModel().isErrorShow());

        // the error view's retry loads the page
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_icon).getVisibility());
        assertFalse(webView.getWvUIModel().isErrorShow());
    }
}
