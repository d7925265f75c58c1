package com.briretec.lights.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.EngineConfig;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;
import com.uc.alijkwebview.taobao.webview.bridge.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * /lights/popup_webpage opens the half-screen web popup, which loads the page of its url in its panel, takes the
 * page's title and opens the page's dialogs, which their own page closes; without a url it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LightsWebViewHalfPopUpActivityTest {

    @Test
    public void routeLoadsThePageInThePopup() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        // the web plugins and the card engine, as the app's launch sets them up
        PluginRegistry.registerAll();
        AlihDinamicXManager.getInstance().init(app, new EngineConfig.EngineConfigBuilder().setTag("test").build());
        Bundle args = new Bundle();
        args.putString("url", "https://m.example/group/rules");
        ARouter.getInstance().build("/lights/popup_webpage").with(args).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LightsWebViewHalfPopUpActivity.class.getName(), started.getComponent().getClassName());

        LightsWebViewHalfPopUpActivity page = Robolectric.buildActivity(LightsWebViewHalfPopUpActivity.class, started).setup().get();
        assertEquals("https://m.example/group/rules", shadowOf(page.webView).getLastLoadedUrl());
        // the page's area has room in the panel that slides up
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((android.view.View) page.webView.getParent()).getHeight() > 0);
        // the page titles the popup (WebAppInterface, handled by the popup's own plugin) and opens a page in a dialog (TBWVDialog)
        WVJsbridgeService.callMethod(page, page.webView, "WebAppInterface", "setCustomPageTitle",
                "{\"title\":\"Group rules\",\"subTitle\":\"Read first\"}", new WVCallBackContext(page.webView));
        assertEquals("Group rules", page.titleView.getText().toString());
        assertEquals("Read first", page.subtitleView.getText().toString());
        assertTrue(WVJsbridgeService.callMethod(page, page.webView, "TBWVDialog", "show",
                "{\"url\":\"https://m.example/group/faq\"}", new WVCallBackContext(page.webView)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the dialog's own page closes it; the popup's page hears that it was closed
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        WVUCWebView inner = dialog.findViewById(com.briretec.client.view.R.id.tbwv_web_page);
        assertTrue(WVJsbridgeService.callMethod(page, inner, "TBWVDialog", "dismissSelf", "{\"ok\":1}", new WVCallBackContext(inner)));
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(page.webView).getLastEvaluatedJavascript().contains("TBWVDialog.dismiss.clicked"));

        assertTrue(Robolectric.buildActivity(LightsWebViewHalfPopUpActivity.class).setup().get().isFinishing());
    }
}
