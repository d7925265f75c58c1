package com.briretec.manager.aion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.mobile.task.AionRouteInitTask;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AionRouteConfigTest {

    @Test
    public void theStartFetchesTheRouteReplacementsAndKeepsThemForTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AionRouteConfigManager manager = AionRouteConfigManager.getInstance();
        manager.initedAionRouteConfig = false;
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            new AionRouteInitTask("AionRouteInitTask", 2).execute(app);
            for (long end = System.currentTimeMillis() + 20_000; !manager.getReplaceRouteMap().containsKey("/native/aionStart") && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("/flutter/aionStartNew", manager.getReplaceRouteMap().get("/native/aionStart").newUrl);
            assertTrue(gateway.bodies.get("/mtop.briretec.mobile.app.card.getConfigData/1.0").contains("doctorFlutterBundle"));
            for (long end = System.currentTimeMillis() + 20_000; !AionDataCacheManager.getInstance().hasCache() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
            assertTrue(AionDataCacheManager.getInstance().hasCache());
        } finally {
            gateway.stop();
        }
    }
}
