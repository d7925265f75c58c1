package com.briretec.consult.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briretec.client.IntentRouter;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.lights.activity.CalendarEventActivity;
import com.briretec.router.core.service.IRouteService;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tapped notification goes through /msg_center/push: the service opens the page the push names
 * through the router and the navigation service the application sets up, also when its args are
 * not JSON; the message its args name is marked read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgPushRouteServiceTest {

    @Test
    public void opensThePageOfThePush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        ServiceRegistry.getInstance().register(NavigationService.class, new IntentRouter());
        IRouteService service = (IRouteService) ARouter.getInstance().build("/msg_center/push").navigation();

        assertFalse(service.route(null).isSuccess());
        Bundle bundle = new Bundle();
        bundle.putString("url", "/lights/calendar_list");
        bundle.putString("args", "not json");
        assertTrue(service.route(bundle).isSuccess());

        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CalendarEventActivity.class.getName(), started.getComponent().getClassName());

        // the message the push names is marked read
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            bundle.putString("args", "{\"domain\":\"ALIDOC\",\"cid\":\"c9\",\"messageId\":\"m7\"}");
            service.route(bundle);
            String read = "/mtop.briretec.common.im.message.readMessage/1.0";
            for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(read) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(String.valueOf(gateway.bodies.get(read)), String.valueOf(gateway.bodies.get(read)).contains("m7"));
        } finally {
            gateway.stop();
        }
    }
}
