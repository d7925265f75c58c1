/*
 * Sets up routing the way the application does: GlobalConfig, ARouter, the registered routers and
 * an IntentRouter as NavigationService. It then fetches the service at /msg_center/push, checks
 * the result of route() for a null and a non-JSON bundle, and checks which activity was started.
 */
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
 * not JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgPushRouteServiceTest {

    @Test
    public void opensThePageOfThePush() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ARouter.init(app);
        RouterInitializer.registerRouters();
        ServiceRegistry.getInstance().register(NavigationService.class, new IntentRouter());
        // On a service path, navigation() returns the service instance, which is why it is cast to
        // IRouteService.
        IRouteService service = (IRouteService) ARouter.getInstance().build("/msg_center/push").navigation();

        // A null bundle must give a failed result rather than throw.
        assertFalse(service.route(null).isSuccess());
        Bundle bundle = new Bundle();
        bundle.putString("url", "/lights/calendar_list");
        bundle.putString("args", "not json");
        assertTrue(service.route(bundle).isSuccess());

        // Idles the main looper first, so an activity start posted there has happened before the
        // recorded intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the oldest unread intent recorded by the shadow
        // application.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CalendarEventActivity.class.getName(), started.getComponent().getClassName());
    }
}
