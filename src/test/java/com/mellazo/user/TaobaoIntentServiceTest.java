package com.mellazo.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message the push channel delivers to the app's receive service ends as a notification. */
@RunWith(RobolectricTestRunner.class)
public class TaobaoIntentServiceTest {

    @Test
    public void deliveredMessageIsNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(app, TaobaoIntentService.class).putExtra("id", "m7").putExtra("task_id", "t7")
                .putExtra("body", "{\"title\":\"新消息\",\"text\":\"问诊\",\"exts\":{\"needPush\":true}}");

        Robolectric.buildService(TaobaoIntentService.class, intent).create().startCommand(0, 1);
        // the service handles the intent on its own worker thread
        for (long end = System.currentTimeMillis() + 20_000; shadowOf(manager).getAllNotifications().isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
        }
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
