package com.briretec.client.push2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.briretec.client.notification.NotificationClickReceiver;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotifyTest {

    private static Intent push(String id, boolean needPush) {
        return new Intent().putExtra("id", id).putExtra("task_id", "task-" + id)
                .putExtra("body", "{\"title\":\"新消息\",\"text\":\"您有一条新的问诊\",\"exts\":{\"needPush\":" + needPush + "}}");
    }

    @Test
    public void pushedMessageIsNotifiedAndItsDismissIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // a message that asks for no notification shows none
        PushHandler.handleIntent(app, push("m0", false));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        PushHandler.handleIntent(app, push("m1", true));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新消息", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一条新的问诊", notification.extras.getString(Notification.EXTRA_TEXT));

        // swiping it away reaches the receiver, which reports the dismiss to the push channel
        new NotificationClickReceiver().onReceive(app, new Intent("action.selvodor.push.notification.dismiss")
                .putExtra("bundle_message_id", "m1"));
        assertTrue(TaobaoRegister.getReports().get(0).startsWith("dismiss:m1"));
    }
}
