package com.taobao.selvodor.nurse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Nurse location upload: the nurse home's location fix goes up to the gateway's nurse location API;
 * an upload the gateway refuses is told to the nurse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NurseLocationManagerTest {

    @Test
    public void fixIsUploadedAndARefusalIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Activity home = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("workbench_mode", "WORK_MODE")).setup().get();
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            NurseLocationManager.getInstance().start(home);
            NurseLocationManager.getInstance().startForegroundLocation(home);
            for (long end = System.currentTimeMillis() + 20_000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("上传位置信息失败:当前没有服务中的订单",
                    ShadowToast.getTextOfLatestToast());
        } finally {
            NurseLocationManager.getInstance().release();
            gateway.stop();
        }
    }
}
