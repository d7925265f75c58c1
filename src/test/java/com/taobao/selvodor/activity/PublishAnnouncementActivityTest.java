package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Announcement (profile tab): the current notice is filled in; a notice over 50 characters shows
 * its excess and is refused, a shorter one is published and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishAnnouncementActivityTest {

    @Test
    public void prefillsRefusesTooLongAndPublishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            PublishAnnouncementActivity activity = Robolectric.buildActivity(PublishAnnouncementActivity.class).setup().get();
            EditText input = activity.findViewById(R.id.selvodor_dr_consult_publish_announcement_input);
            for (long end = System.currentTimeMillis() + 20_000; input.getText().length() == 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("No clinic on Friday", input.getText().toString());

            input.setText("0123456789012345678901234567890123456789012345678901");
            // the tip tells how many characters are too many
            assertEquals("More than words 2", activity.tipView.getText().toString());
            activity.onOptionSelected(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.selvodor_dr_consult_publish_announcement_input_exceed), ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            input.setText("Clinic open on Friday");
            // the bar's publish option shows in the bar and is what the user taps
            View publish = ((ViewGroup) activity.findViewById(R.id.right_view)).getChildAt(0);
            assertTrue(publish.getHeight() > 0);
            publish.performClick();
            for (long end = System.currentTimeMillis() + 20_000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());
            assertEquals(activity.getString(R.string.selvodor_dr_consult_publish_announcement_success), ShadowToast.getTextOfLatestToast());
            String request = gateway.bodies.get("/mtop.health.medicalbase.doctor.notice.update/1.0");
            assertTrue(request, request.contains("Clinic open on Friday"));
        } finally {
            gateway.stop();
        }
    }
}
