package com.tmall.wireless.webview.windvane.jsbridge.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.webview.OldBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The old browser's page calls its JS object SelvodorJump: "buy medicine" hands the picked name to
 * the screen that opened the browser and closes it, a banner opens its link, and the page gets the call's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelvodorJumpTest {

    @Test
    public void pageBuysMedicineThroughItsJsObject() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        // targetClass names the screen gotoBuyMedicine starts; the started intent's component is
        // checked against this same name.
        Intent intent = new Intent(app, OldBrowserActivity.class)
                .putExtra(app.getString(R.string.browser_init_url), "https://h5.example.com/drugs")
                .putExtra("targetClass", "com.taobao.selvodor.activity.SearchActivity");
        OldBrowserActivity page = Robolectric.buildActivity(OldBrowserActivity.class, intent).setup().get();
        // The main looper is idled so the page's setup work has run before the web view is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = page.findViewById(R.id.BrowserWebView);

        // Call id 3 with a JSON body holding the picked name; the reply script evaluated
        // afterwards must name '3'.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(),
                "hybrid://SelvodorJump:3/gotoBuyMedicine?{\"name\":\"aspirin\"}", "", new JsPromptResult(r -> { })));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.taobao.selvodor.activity.SearchActivity", next.getComponent().getClassName());
        assertEquals("aspirin", next.getStringExtra("keyword"));
        // After handing the name on, the browser finishes itself.
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("'3'"));
    }

    @Test
    public void bannerJumpOpensTheLinkedPage() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        Intent intent = new Intent(app, OldBrowserActivity.class)
                .putExtra(app.getString(R.string.browser_init_url), "https://h5.example.com/home");
        OldBrowserActivity page = Robolectric.buildActivity(OldBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = page.findViewById(R.id.BrowserWebView);

        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(),
                "hybrid://SelvodorJump:4/bannerJump?{\"url\":\"https://h5.example.com/banner\"}", "", new JsPromptResult(r -> { })));
        Intent next = shadowOf(page).getNextStartedActivity();
        // The banner opens in BrowserActivity, not in the OldBrowserActivity that sent the call.
        assertEquals("com.taobao.selvodor.webview.BrowserActivity", next.getComponent().getClassName());
        // The started intent's BROWSER_INIT_URL must only start with the banner link, so text may
        // follow the link.
        assertTrue(next.getStringExtra("BROWSER_INIT_URL"), next.getStringExtra("BROWSER_INIT_URL").startsWith("https://h5.example.com/banner"));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("'4'"));
    }
}
