/*
 * Checks the push path end to end under Robolectric. The test registers a local-broadcast receiver
 * for com.briretec.agoo.push, calls AccsManager's register, then feeds a push intent straight into
 * PushHandler.handleIntent. After the main looper drains, it expects exactly one rebroadcast
 * carrying the same body and id extras, and exactly one posted notification. The application is
 * put into GlobalConfig first, and the receiver is in place before the push arrives, so no
 * broadcast can be missed.
 */
package com.taobao.selvodor.accs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.briretec.client.push2.PushHandler;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * ACCS manager: once registered at start, a push from the channel is passed on in the app as the
 * local broadcast com.briretec.agoo.push and, with no page in front, shown as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AccsManagerTest {

    @Test
    public void pushIsRebroadcastAndNotifiedInTheBackground() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.briretec.agoo.push"));
        AccsManager.getInstance().register();

        // This string is compared verbatim with the rebroadcast's body extra, so it must reach the
        // receiver unchanged.
        String body = "{\"title\":\"New consult\",\"text\":\"A patient is waiting\",\"exts\":{\"needPush\":true}}";
        PushHandler.handleIntent(app, new Intent().putExtra("body", body).putExtra("id", "m1").putExtra("task_id", "t1"));
        // Work started by handleIntent can be posted to the main looper, so idling runs every
        // queued task before the broadcast and notification counts are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(body, received.get(0).getStringExtra("body"));
        assertEquals("m1", received.get(0).getStringExtra("id"));
        // Robolectric's shadow NotificationManager records every posted notification, so a count
        // of 1 means this one push produced exactly one notification.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
