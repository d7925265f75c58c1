package com.briretec.im.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.taobao.mobile.dipei.DianApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A push the IM channel hands on (as DefaultIMManager does) is shown as a notification only while
 * no page of the app is in front, and its click carries the page of the push's link: the app's
 * start registers the page tracking and the router the push handler reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DianApplication.class)
public class AgooPushNotificationTest {
    private static final String PUSH = "{\"exts\":{\"needPush\":true,\"frontNotification\":false,"
            + "\"buttonUrl\":\"https://h5.example/consult/7\",\"pushId\":\"p1\"}}";

    @Test
    public void pushIsShownOnlyInTheBackgroundAndOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();

        AHIMAgooHandler.sendMsg("m1", "t1", PUSH);
        assertEquals(0, shadowOf(nm).size());

        page.pause().stop();
        AHIMAgooHandler.sendMsg("m2", "t2", PUSH);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("m2", click.getStringExtra("bundle_message_id"));
        Intent target = click.getParcelableExtra("bundle_intent");
        assertNotNull(target);
        String link = target.getDataString() + " " + target.getExtras();
        assertTrue(link, link.contains("h5.example/consult/7"));
        page.destroy();
    }
}
