package com.taobao.mobile.dipei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsbridgeService;
import android.view.View;

import com.briretec.client.share.ShareInitializer;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.res.BaseResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The workbench's bridge names the web container's start registers: "IDCardInput.show" opens the
 * ID-card keypad over the page, each key goes back to the page as its "done" event with the whole
 * text (its delete key takes off the last digit); "WebAppInterface.pop" closes the page.
 * "SelvodorWeiXinPlugin.openApp" without WeChat installed tells so and is not done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkbenchWebPluginsTest {

    @Test
    public void idCardKeypadTypesIntoThePageAndPopClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        new PluginRegisterTask(null).onInitFinished();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WVUCWebView webView = new WVUCWebView(page);
        boolean[] answered = new boolean[1];
        WVCallBackContext callback = new WVCallBackContext(null, "1");
        callback.setResultListener((success, json) -> answered[0] = success);

        assertTrue(WVJsbridgeService.callMethod(page, webView, "IDCardInput", "show", "{\"text\":\"1101\"}", callback));
        assertTrue(answered[0]);
        Dialog keypad = ShadowDialog.getLatestDialog();
        assertTrue(keypad.isShowing());
        keypad.findViewById(BaseResources.ViewIds.selvodor_ui_num_5).performClick();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("'done'") && script.contains("11015"));

        WVJsbridgeService.callMethod(page, webView, "WebAppInterface", "pop", "{}", callback);
        assertEquals(true, page.isFinishing());
    }

    /** The keypad's delete key, the only way to take back a digit, is shown and takes off the last one. */
    @Test
    public void idCardKeypadDeleteKeyTakesOffTheLastDigit() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        new PluginRegisterTask(null).onInitFinished();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WVUCWebView webView = new WVUCWebView(page);

        WVJsbridgeService.callMethod(page, webView, "IDCardInput", "show", "{\"text\":\"1101\"}", new WVCallBackContext(null, "1"));
        shadowOf(Looper.getMainLooper()).idle();
        View delete = ShadowDialog.getLatestDialog().findViewById(BaseResources.ViewIds.selvodor_ui_delete);
        assertTrue(delete.getWidth() > 0 && delete.getHeight() > 0);
        delete.performClick();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("'done'") && script.contains("110") && !script.contains("1101"));
    }

    @Test
    public void weChatOpenerTellsWhenWeChatIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ShareInitializer.init(app);
        new PluginRegisterTask(null).onInitFinished();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(WVJsbridgeService.callMethod(page, new WVUCWebView(page), "SelvodorWeiXinPlugin", "openApp", "{}",
                new WVCallBackContext(null, "1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
