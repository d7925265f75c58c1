package com.briretec.im.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.briretec.client.push2.PushHandlerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * A tap on a push notification opens ThirdPartyNotifyClickActivity, which hands the click to the
 * registered click handler (PushClickHandler, as the push channel registers it); with the app not
 * in front, the app is started with the push's extras, and the click screen closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    @Test
    public void notificationTapStartsTheAppWithThePush() {
        PushHandlerManager.getInstance().addHandler(new PushClickHandler());
        Intent click = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyNotifyClickActivity.class);
        click.putExtra("intent_from", "foreground_notification");
        click.putExtra("bundle_message_id", "agoo-1");

        ThirdPartyNotifyClickActivity activity = Robolectric.buildActivity(ThirdPartyNotifyClickActivity.class, click).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taobao.alijk.activity.SplashActivity", started.getComponent().getClassName());
        assertEquals("agoo-1", started.getStringExtra("bundle_message_id"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondTapWhileTheClickScreenIsOpenReachesIt() throws Exception {
        PushHandlerManager.getInstance().addHandler(new PushClickHandler());
        Intent first = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyNotifyClickActivity.class)
                .putExtra("intent_from", "foreground_notification").putExtra("bundle_message_id", "agoo-1");
        ActivityController<ThirdPartyNotifyClickActivity> page = Robolectric.buildActivity(ThirdPartyNotifyClickActivity.class, first).setup();
        shadowOf(page.get()).getNextStartedActivity();

        // the notification's intent has no single-top flag: the open screen gets the next tap through its launch mode
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), ThirdPartyNotifyClickActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        page.newIntent(new Intent(first).putExtra("bundle_message_id", "agoo-2"));
        assertEquals("agoo-2", shadowOf(page.get()).getNextStartedActivity().getStringExtra("bundle_message_id"));
    }
}
