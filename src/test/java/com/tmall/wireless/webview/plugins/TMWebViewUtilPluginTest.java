/*
 * Registers the plugins with JKPluginManager.initPlugins, then calls TMWebViewUtil.goBack through
 * WVJsbridgeService on a web view that holds two history entries. Last, it counts the goBack calls
 * the web view received.
 */
package com.tmall.wireless.webview.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;

import com.taobao.selvodor.webview.jsbridge.JKPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Tmall plugin set the web container's start registers: a page's "TMWebViewUtil.goBack" steps its web view back. */
@RunWith(RobolectricTestRunner.class)
public class TMWebViewUtilPluginTest {

    @Test
    public void pageStepsBackThroughTheTmallUtilPlugin() {
        // initPlugins runs before the call, since callMethod only finds the TMWebViewUtil name
        // once it is registered.
        JKPluginManager.initPlugins();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WVUCWebView webView = new WVUCWebView(page);
        // the page went from the list to an item
        shadowOf(webView).pushEntryToHistory("https://h5.example.com/list.html");
        shadowOf(webView).pushEntryToHistory("https://h5.example.com/item.html");

        assertTrue(WVJsbridgeService.callMethod(page, webView, "TMWebViewUtil", "goBack", "{}",
                new WVCallBackContext(null, "1")));
        // The main looper is idled before counting, so a goBack posted to it has run; exactly one
        // step back is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }
}
