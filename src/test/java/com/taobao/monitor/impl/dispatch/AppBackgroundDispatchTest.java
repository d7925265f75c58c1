package com.taobao.monitor.impl.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.briretec.client.apm.ApmInitializer;
import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.taobao.ecoupon.activity.LoginSelectActivity;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The APM the start builds (ApmInitializer) tells the portal through its application background
 * dispatcher when the app comes back to the front; the portal then asks whether this login was
 * ended elsewhere, and the server's "yes" ends the session and opens the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBackgroundDispatchTest {

    @Test
    public void backInFrontThePortalChecksTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
            Login.signIn("doctor");
            app.getSharedPreferences("LOGIN_REPORT_STATUS", 0).edit().putString("LOGIN_TIME", "1765790000000").commit();
            new ApmInitializer.Builder(app, "akdoctor").build();
            ActivityController<PortalActivity> portal = Robolectric.buildActivity(PortalActivity.class).setup();
            shadowOf(app).clearNextStartedActivities();

            portal.pause().stop();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app).getNextStartedActivity());
            portal.start().resume();
            Intent next = null;
            for (long end = System.currentTimeMillis() + 20_000; next == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(LoginSelectActivity.class.getName(), next.getComponent().getClassName());
            portal.pause().stop().destroy();
        } finally {
            gateway.stop();
        }
    }
}
