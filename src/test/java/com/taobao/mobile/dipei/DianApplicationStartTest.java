package com.taobao.mobile.dipei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.briretec.client.res.R2;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.selvodor.module.AreaPickerModule;
import com.taobao.weex.WXSDKEngine;
import com.tmall.wireless.webview.plugins.TMWebViewUtilPlugin;
import com.uc.alijkwebview.taobao.webview.bridge.CameraPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = DianApplication.class)
public class DianApplicationStartTest {

    @Test
    public void startsAtThePrivacyPromptAndAfterAgreementAndSignInShowsThePortal() throws Exception {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            AppHost host = new AppHost(System.out);
            host.launch();
            assertNotNull(host.dialog());
            assertNotNull(host.dialog().findViewById(R2.Id.agree));

            host.click("@agree");
            // kept under the start's notice, so the next start goes on without asking
            assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("guide.preferences", 0).getBoolean("policy_20200820", false));
            waitForTop(host, UserLoginActivity.class);
            assertEquals(UserLoginActivity.class, host.top().getClass());

            host.type("doctor");
            host.click("Login");
            waitForTop(host, PortalActivity.class);
            assertEquals(PortalActivity.class, host.top().getClass());
            // the web container's start registered the full plugin set, the container's own names kept;
            // once booted, the Weex task started Weex with the app's modules
            assertEquals(TMWebViewUtilPlugin.class, WVPluginManager.getPluginClass("TMWebViewUtil"));
            assertEquals(CameraPlugin.class, WVPluginManager.getPluginClass("WVCamera"));
            assertEquals(AreaPickerModule.class, WXSDKEngine.getModuleClass("areapicker"));
        } finally {
            gateway.stop();
        }
    }

    /** The start's background tasks may keep the splash a while on a loaded machine: settle again, 20 s at most. */
    private static void waitForTop(AppHost host, Class<?> page) {
        for (long end = System.currentTimeMillis() + 20_000; !page.isInstance(host.top()) && System.currentTimeMillis() < end; ) {
            host.settle();
        }
    }
}
