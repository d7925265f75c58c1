package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Patient info edit: the record loaded for the patient fills the form; a save the gateway refuses
 * shows its message and the form stays open; a confirmed disease tag is deleted by its icon.
 */
@RunWith(RobolectricTestRunner.class)
public class RevisitPatientInfoEditActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void loadedRecordFillsTheForm() throws Exception {
        gateway.start();
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevisitPatientInfoEditActivity.class)
                .putExtra("patientId", "p1")
                .putExtra("tableIndex", "1")
                .putExtra("categoryCode", "revisit_prescribe");
        RevisitPatientInfoEditActivity activity =
                Robolectric.buildActivity(RevisitPatientInfoEditActivity.class, intent).setup().get();

        TextView name = activity.findViewById(R.id.selvodor_dr_revisit_prescribe_patient_info_name);
        for (int i = 0; i < 300 && name.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("王小明", name.getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.selvodor_dr_revisit_prescribe_patient_info_age)).getText().toString());
    }

    @Test
    public void refusedSaveKeepsTheFormOpen() throws Exception {
        gateway.start();
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevisitPatientInfoEditActivity.class)
                .putExtra("patientId", "p1").putExtra("tableIndex", "1").putExtra("categoryCode", "revisit_prescribe");
        RevisitPatientInfoEditActivity activity =
                Robolectric.buildActivity(RevisitPatientInfoEditActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.selvodor_dr_revisit_prescribe_patient_info_name);
        for (int i = 0; i < 300 && name.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("取消", ((TextView) activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_cancel_button)).getText().toString());
        TextView save = activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_save_button);
        assertEquals("保存", save.getText().toString());
        // the update API has no answer here: the gateway refuses it
        save.performClick();
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
        assertTrue(gateway.bodies.get("/mtop.webmedical.patientmanage.patientinfoDetail.update4doctor/2.0").contains("p1"));
        assertFalse(activity.isFinishing());
    }

    /** A confirmed disease of the record is taken off the form by its tag's delete icon, once confirmed. */
    @Test
    public void confirmedDiseaseTagIsDeletedByItsIcon() throws Exception {
        gateway.answers.put("/mtop.webmedical.patientmanagement.patientinfoDetail.get4doctor/2.0", "{\"ret\":[\"SUCCESS::call succeeded\"],"
                + "\"data\":{\"patientId\":\"p1\",\"patientName\":\"王小明\",\"confirmDiseaseDTO\":[{\"diseName\":\"高血压\",\"diseCode\":\"I10\"}]}}");
        gateway.start();
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevisitPatientInfoEditActivity.class)
                .putExtra("patientId", "p1").putExtra("tableIndex", "1").putExtra("categoryCode", "revisit_prescribe");
        RevisitPatientInfoEditActivity activity =
                Robolectric.buildActivity(RevisitPatientInfoEditActivity.class, intent).setup().get();
        ViewGroup diseases = activity.findViewById(R.id.selvodor_dr_revisit_prescribe_patient_info_confirm_disease);
        for (int i = 0; i < 300 && AHAccountManagerActivityTest.find(diseases, "高血压") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View delete = ((View) AHAccountManagerActivityTest.find(diseases, "高血压").getParent()).findViewById(R.id.delete);
        assertTrue(delete.getWidth() > 0 && delete.getHeight() > 0);
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, AHAccountManagerActivityTest.find(diseases, "高血压"));
    }
}
