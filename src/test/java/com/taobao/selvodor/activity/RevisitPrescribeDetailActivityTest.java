package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Prescription detail (the chat's prescription card): a prescription under review can be
 * returned; after the confirmation the action goes away and the caller gets RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RevisitPrescribeDetailActivityTest {

    private static void waitFor(View view, int visibility) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; view.getVisibility() != visibility && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void prescriptionUnderReviewCanBeReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            Intent intent = new Intent().putExtra("url", "https://example.org/rx?rxNo=rx1").putExtra("rxNo", "rx1")
                    .putExtra("timeStamp", 7L);
            RevisitPrescribeDetailActivity activity = Robolectric.buildActivity(RevisitPrescribeDetailActivity.class, intent).setup().get();
            View returnLayout = activity.findViewById(R.id.selvodor_dr_consult_return_prescribe_layout);
            waitFor(returnLayout, View.VISIBLE);
            assertEquals(View.VISIBLE, returnLayout.getVisibility());

            activity.findViewById(R.id.selvodor_dr_consult_return_prescribe).performClick();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(returnLayout, View.GONE);
            assertEquals(View.GONE, returnLayout.getVisibility());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(7L, shadowOf(activity).getResultIntent().getLongExtra("timeStamp", 0));
            String request = gateway.bodies.get("/mtop.webmedical.prescription.returnPrescription/2.0");
            assertTrue(request, request.contains("rx1"));
        } finally {
            gateway.stop();
        }
    }
}
