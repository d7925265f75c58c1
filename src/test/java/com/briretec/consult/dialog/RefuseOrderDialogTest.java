package com.briretec.consult.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.consult.ConsultResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The refusal sheet a doctor fills in to turn down a consultation. */
@RunWith(RobolectricTestRunner.class)
public class RefuseOrderDialogTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
        DoctorPrefs.resetInstances();
    }

    /**
     * "Too busy" preselects the doctor's own second department as the recommendation; once the
     * doctor taps it off, the refusal goes out with its reason and without a recommended department.
     */
    @Test
    public void departmentTappedOffIsNotRecommended() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        DoctorPrefs.resetInstances();
        app.getSharedPreferences("DOCTOR_PREFERENCE", 0).edit()
                .putString("secondStDepartId", "d42").putString("secondStDepartName", "心内科").commit();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            RefuseOrderDialog dialog = new RefuseOrderDialog(controller.get(), "patient1", "session1", "doctor1");
            dialog.show();
            ViewGroup reasons = dialog.findViewById(ConsultResources.Id.ah_consult_refuse_dialog_reason);
            reasons.getChildAt(2).performClick();
            ViewGroup departs = (ViewGroup) ((ViewGroup) dialog.findViewById(ConsultResources.Id.ah_consult_refuse_dialog_departs)).getChildAt(0);
            assertTrue(departs.getChildAt(0).isSelected());
            departs.getChildAt(0).performClick();
            assertFalse(departs.getChildAt(0).isSelected());

            dialog.findViewById(ConsultResources.Id.ah_consult_refuse_dialog_send).performClick();
            String path = "/mtop.briretec.alidoc.dialog.refuse/3.0";
            for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(path) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String body = gateway.bodies.get(path);
            assertTrue(body, body.contains("session1") && body.contains("目前临床工作繁忙，没时间回复"));
            assertFalse(body, body.contains("d42"));
            dialog.dismiss();
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * On the default (small) screen, with a reason that offers departments, the sheet still leaves
     * its send and close buttons room to be tapped (the form scrolls), and the note's clear button is worded.
     */
    @Test
    public void sheetLeavesSendAndCloseRoom() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            RefuseOrderDialog dialog = new RefuseOrderDialog(controller.get(), "patient1", "session1", "doctor1");
            dialog.show();
            ((ViewGroup) dialog.findViewById(ConsultResources.Id.ah_consult_refuse_dialog_reason)).getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.findViewById(ConsultResources.Id.ah_consult_refuse_dialog_send).getHeight() > 0);
            assertTrue(dialog.findViewById(ConsultResources.Id.ah_consult_dialog_close).getHeight() > 0);
            assertEquals("清空", ((android.widget.TextView) dialog.findViewById(ConsultResources.Id.ah_consult_refuse_dialog_input_clear)).getText().toString());
            dialog.dismiss();
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
