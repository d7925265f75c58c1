/*
 * Robolectric checks on DoctorSubscriptionActivity, run in a fixed order. First it launches the
 * page with only a session id and expects it to finish at once. Then it initialises the SDK, logs
 * in, and pumps the main looper until the IM client reports ready. Last, it launches with both ids
 * and expects the conversation to be the single child of the content layout.
 */
package com.briretec.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.briretec.client.resource.R;
import com.briretec.consult.ConsultIMManager;
import com.briretec.consult.ConsultSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The message centre (/msg_center/list) needs the session and doctor ids and a logged-in IM
 * client; then it shows the subscription conversation read-only under its own title bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoctorSubscriptionActivityTest {

    @Test
    public void showsSubscriptionConversationAfterLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent noIds = new Intent(app, DoctorSubscriptionActivity.class).putExtra("sessionId", "s1");
        // With no doctorId, setup() runs the full create-start-resume cycle and the page must
        // already be finishing.
        assertTrue(Robolectric.buildActivity(DoctorSubscriptionActivity.class, noIds).setup().get().isFinishing());

        // Init and login must come before the second launch, because the page also needs a
        // logged-in IM client.
        ConsultSdk.init(app, 1);
        ConsultSdk.onLogin("1001", "2001");
        // Readiness arrives asynchronously, so each round idles the main looper and sleeps 10 ms,
        // giving up after 100 rounds (about one second). If the client never becomes ready, the
        // assertions below fail instead.
        for (int i = 0; i < 100 && !ConsultIMManager.getInstance().isClientReady(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Intent intent = new Intent(app, DoctorSubscriptionActivity.class)
                .putExtra("sessionId", "s1").putExtra("doctorId", "d1");
        ActivityController<DoctorSubscriptionActivity> page =
                Robolectric.buildActivity(DoctorSubscriptionActivity.class, intent).setup();

        assertFalse(page.get().isFinishing());
        ViewGroup content = page.get().findViewById(R.id.page_content_layout);
        // Exactly one child means the conversation view was placed under the page's own content
        // layout.
        assertEquals(1, content.getChildCount());
        // Drives the page through teardown so the test ends with the activity destroyed.
        page.pause().stop().destroy();
    }
}
