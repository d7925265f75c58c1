package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Volunteer consult pool: a doctor without a paid-advisory service is told so, and the button
 * leads to the service management screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolunteerConsultPoolActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void noServiceLeadsToServiceManagement() throws Exception {
        VolunteerConsultPoolActivity activity = Robolectric.buildActivity(VolunteerConsultPoolActivity.class).setup().get();
        View errorLayout = activity.findViewById(R.id.selvodor_dr_consult_error_layout);
        for (long end = System.currentTimeMillis() + 20_000; errorLayout.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, errorLayout.getVisibility());
        assertEquals(activity.getString(R.string.selvodor_dr_consult_volunteer_consult_pool_error_no_service),
                ((TextView) activity.findViewById(R.id.selvodor_error_title)).getText().toString());
        activity.findViewById(R.id.selvodor_error_try_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taobao.alijk.dr.activity.ServiceManagementActivity", next.getComponent().getClassName());
    }
}
