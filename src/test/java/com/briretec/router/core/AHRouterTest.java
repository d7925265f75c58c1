/*
 * Exercises AHRouter.open in two cases. A link opened while the router is not yet initialized is
 * held and then opened after the routes are registered. A link that cannot be resolved returns a
 * failed result and writes failure logs. The first test forces the static initialized flag to
 * false and restores it, along with the pending uri and config, in a finally block, so later tests
 * in the same process see a ready router whatever happens.
 */
package com.briretec.router.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AHRouterTest {

    @Test
    public void aLinkOpenedBeforeTheRouterIsSetUpOpensOnceItIs() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // the router of a process that has not run its router launch task yet
        ReflectionHelpers.setStaticField(AHRouter.class, "initialized", false);
        try {
            // While the router is uninitialized, open reports failure and starts nothing.
            assertFalse(AHRouter.open(app, "akdoctor://page.app.example/share/dialog?title=early").isSuccess());
            assertNull(shadowOf(app).getNextStartedActivity());

            RouterInitializer.registerRouters();
            // The held link is opened only once the looper runs after registration.
            shadowOf(Looper.getMainLooper()).idle();

            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals("com.briretec.share.ui.AHShareDialogActivity", opened.getComponent().getClassName());
            // The title query parameter becomes an extra of the started activity.
            assertEquals("early", opened.getStringExtra("title"));
        } finally {
            AHRouter.pendingUri = null;
            AHRouter.pendingConfig = null;
            ReflectionHelpers.setStaticField(AHRouter.class, "initialized", true);
        }
    }

    @Test
    public void aLinkThatCannotOpenFailsAndIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        RouterInitializer.registerRouters();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so the assertions below see only the logs written by this open call.
        ShadowLog.clear();
        // a mini-program link without its appId
        RouteResult result = AHRouter.open(app, "/tinyapp?page=home");
        assertFalse(result.isSuccess());
        assertEquals("小程序链接缺少参数appId", result.getErrorMsg());
        assertNull(shadowOf(app).getNextStartedActivity());
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logs.append(item.msg).append('\n');
        }
        // The joined log text is passed as the assertion message, so a failure shows everything
        // that was logged.
        assertTrue(logs.toString(), logs.toString().contains("alarm fail BASE/ROUTER")
                && logs.toString().contains("code=/tinyapp?page=home msg=小程序链接缺少参数appId")
                && logs.toString().contains("alihospital_app.router.openuri.failed"));
    }
}
