package com.briretec.im.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.briretec.client.push2.PushHandlerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
