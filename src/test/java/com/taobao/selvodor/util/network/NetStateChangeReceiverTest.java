package com.taobao.selvodor.util.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.taobao.ecoupon.activity.LoginSelectActivity;
import com.taobao.ecoupon.activity.PortalActivity;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * The portal registers the network-state receiver: back online, it asks whether this login was
 * ended elsewhere, and the server's "yes" logs out and opens the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class NetStateChangeReceiverTest {

    @Test
    public void backOnlineThePortalChecksTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            app.getSharedPreferences("LOGIN_REPORT_STATUS", 0).edit().putString("LOGIN_TIME", "1765790000000").commit();
            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            NetworkInfo online = cm.getActiveNetworkInfo();
            ShadowConnectivityManager net = shadowOf(cm);
            net.setActiveNetworkInfo(null);
            ActivityController<PortalActivity> portal = Robolectric.buildActivity(PortalActivity.class).setup();
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(app).clearNextStartedActivities();

            net.setActiveNetworkInfo(online);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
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
