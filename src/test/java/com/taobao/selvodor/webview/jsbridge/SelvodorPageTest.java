package com.taobao.selvodor.webview.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.webview.OldBrowserActivity;
import com.uc.alijkwebview.taobao.webview.bridge.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * "SelvodorPage.setTitle" as the web container registers it: the page's title goes to the hosting
 * screen's action bar; a title is required, a link with disableSetTitle=true has no setTitle, and a
 * host without the workbench action bar answers that it cannot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelvodorPageTest {

    @Test
    public void pageTitleGoesToTheActionBarUnlessRefused() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        PluginRegistry.registerAll();

        ActivityController<OldBrowserActivity> open = open(app, "https://h5.example.com/notes");
        OldBrowserActivity page = open.get();
        WebView webView = page.findViewById(R.id.BrowserWebView);
        TextView title = page.getCustomActionBar().getView().findViewById(R.id.fd_title);
        prompt(webView, "hybrid://SelvodorPage:1/setTitle?{\"title\":\"Visit notes\"}");
        assertEquals("Visit notes", title.getText().toString());
        assertTrue(page.getSupportActionBar().isShowing());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("onSuccess('1'"));

        // A body with only a subtitle lacks title, so call 2 fails with title cannot be null and
        // the action bar keeps the earlier title.
        prompt(webView, "hybrid://SelvodorPage:2/setTitle?{\"subtitle\":\"x\"}");
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("onFailure('2'") && script.contains("title cannot be null"));
        assertEquals("Visit notes", title.getText().toString());
        open.pause().stop().destroy();

        // The disableSetTitle=true query on the opened URL removes setTitle for that page, so call
        // 3 fails and the action bar must not show Changed.
        ActivityController<OldBrowserActivity> locked = open(app, "https://h5.example.com/notes?disableSetTitle=true");
        WebView lockedView = locked.get().findViewById(R.id.BrowserWebView);
        prompt(lockedView, "hybrid://SelvodorPage:3/setTitle?{\"title\":\"Changed\"}");
        script = shadowOf(lockedView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("onFailure('3'"));
        TextView lockedTitle = locked.get().getCustomActionBar().getView().findViewById(R.id.fd_title);
        assertNotEquals("Changed", lockedTitle.getText().toString());
        locked.pause().stop().destroy();

        // A plain Activity lacks the custom action bar, so this call's answer is webview not
        // support; the callback holds a null web view, and the answer is read from its listener.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        String[] answer = new String[1];
        WVCallBackContext callback = new WVCallBackContext(null, "4");
        callback.setResultListener((success, json) -> answer[0] = success + " " + json);
        WVJsbridgeService.callMethod(plain, new WVUCWebView(plain), "SelvodorPage", "setTitle",
                "{\"title\":\"Visit notes\"}", callback);
        assertEquals("false webview not support", answer[0]);
    }

    private static ActivityController<OldBrowserActivity> open(Application app, String url) {
        // The start URL travels in the extra whose key is the string resource browser_init_url.
        Intent intent = new Intent(app, OldBrowserActivity.class).putExtra(app.getString(R.string.browser_init_url), url);
        ActivityController<OldBrowserActivity> controller = Robolectric.buildActivity(OldBrowserActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void prompt(WebView webView, String message) {
        // onJsPrompt must return true for the prompt to count as handled; the empty default value
        // and a JsPromptResult whose receiver ignores the result take the place of a prompt
        // dialog's input.
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "",
                new JsPromptResult(r -> { })));
        // Idling the main looper runs any posted work before the caller reads the last evaluated
        // script.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
