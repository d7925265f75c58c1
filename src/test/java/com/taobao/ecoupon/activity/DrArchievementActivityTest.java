package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The doctor's achievements: a failed load shows the error page; its retry asks again, and the
 * answer's achievements replace the error page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrArchievementActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final Screens screens = new Screens();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        gateway.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        gateway.stop();
    }

    @Test
    public void retryAfterAFailedLoadShowsTheAchievements() throws Exception {
        // no answer for the achievements yet: the stand-in answers 404
        DrArchievementActivity page = screens.open(DrArchievementActivity.class, new Intent(app, DrArchievementActivity.class));
        Screens.waitFor(() -> page.findViewById(R.id.selvodor_error_title) != null && page.findViewById(R.id.selvodor_error_title).isShown());

        gateway.answers.put("/mtop.briretec.service.item.achievement.get/1.0", "{\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"doctorName\":\"Dr Wu\",\"patientNum\":12,\"score\":4.5,\"dataList\":[]}}");
        View retry = page.findViewById(R.id.selvodor_error_try_btn);
        while (!retry.hasOnClickListeners()) {
            retry = (View) retry.getParent();
        }
        retry.performClick();
        Screens.waitFor(() -> {
            TextView name = page.findViewById(R.id.selvodor_doctor_name_textview);
            return name != null && "Dr Wu".contentEquals(name.getText());
        });
        assertFalse(page.findViewById(R.id.selvodor_error_title).isShown());
    }
}
