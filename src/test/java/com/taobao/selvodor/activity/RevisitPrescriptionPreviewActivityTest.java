package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Prescription preview: once the patient info, common and history templates are loaded, the
 * patient info view shows the patient and, with no common template, the add button.
 */
@RunWith(RobolectricTestRunner.class)
public class RevisitPrescriptionPreviewActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void showsThePatientAfterLoading() throws Exception {
        gateway.start();
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        DoctorPrefs.getInstance().setDoctorId("1024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevisitPrescriptionPreviewActivity.class)
                .putExtra("visitId", "v1")
                .putExtra("patientId", "p1")
                .putExtra("patientUserId", "1001")
                .putExtra("categoryCode", "revisit_prescribe");
        RevisitPrescriptionPreviewActivity activity =
                Robolectric.buildActivity(RevisitPrescriptionPreviewActivity.class, intent).setup().get();

        TextView name = activity.findViewById(R.id.selvodor_patient_name);
        for (int i = 0; i < 300 && name.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("王小明", name.getText().toString());
        assertEquals("男 30", ((TextView) activity.findViewById(R.id.selvodor_patient_gender_age)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selvodor_dr_prompt_compliance_layout).getVisibility());
        assertEquals("+ 添加常用处方", ((TextView) activity.findViewById(R.id.title_list_foot_foot)).getText().toString());
    }
}
