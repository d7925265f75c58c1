package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.alijk.album.controller.AlbumSwitchAcitivity;
import com.taobao.alijk.view.JKOcrContainerView;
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

import java.io.ByteArrayInputStream;

/**
 * Patient info edit: the record loaded for the patient fills the form, the rows its age, sex and
 * answers do not ask for hidden; a save the gateway refuses shows its message and the form stays
 * open; a confirmed disease tag is deleted by its icon; a case picture whose recognition fails
 * shows the failure in the recognition dialog and is sent again from its reupload cover.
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
        for (long end = System.currentTimeMillis() + 20_000; name.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("王小明", name.getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.selvodor_dr_revisit_prescribe_patient_info_age)).getText().toString());
        // a man of 30: the pregnancy row and the weight row (asked below 14) are hidden
        assertFalse(activity.findViewById(R.id.selvodor_dr_revisit_prescribe_patient_info_pregnant).isShown());
        assertFalse(activity.findViewById(R.id.selvodor_dr_revisit_prescribe_patient_info_weight).isShown());
        // no allergy ("无"): the allergy row's text field is hidden with its tags
        assertFalse(activity.findViewById(R.id.selvodor_dr_revisit_prescribe_patient_info_allergy_history)
                .findViewById(R.id.title_and_edit_horizontal_edit).isShown());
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
        for (long end = System.currentTimeMillis() + 20_000; name.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("取消", ((TextView) activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_cancel_button)).getText().toString());
        TextView save = activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_save_button);
        assertEquals("保存", save.getText().toString());
        // the update API has no answer here: the gateway refuses it
        save.performClick();
        for (long end = System.currentTimeMillis() + 20_000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; ) {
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
        for (long end = System.currentTimeMillis() + 20_000; AHAccountManagerActivityTest.find(diseases, "高血压") == null && System.currentTimeMillis() < end; ) {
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

    /**
     * A case picture added from the album is uploaded and sent for recognition; the gateway refuses it: the recognition
     * dialog shows the failure with its two buttons, not the success part; the picture's reupload cover sends it again.
     */
    @Test
    public void casePictureWhoseRecognitionFailsShowsTheFailure() throws Exception {
        gateway.start();
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevisitPatientInfoEditActivity.class)
                .putExtra("patientId", "p1").putExtra("tableIndex", "1").putExtra("categoryCode", "revisit_prescribe");
        RevisitPatientInfoEditActivity activity =
                Robolectric.buildActivity(RevisitPatientInfoEditActivity.class, intent).setup().get();
        JKOcrContainerView pictures = activity.findViewById(R.id.title_and_check_image_upload_image_view);
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        AlbumSwitchAcitivity album = Robolectric.buildActivity(AlbumSwitchAcitivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        android.app.Dialog dialog = null;
        for (long end = System.currentTimeMillis() + 20_000; (dialog == null || !dialog.findViewById(R.id.selvodor_dr_consult_ocr_error_second_button).isShown()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog() instanceof JKOcrContainerView.OcrResultDialog ? ShadowDialog.getLatestDialog() : null;
        }
        assertTrue(dialog.findViewById(R.id.selvodor_dr_consult_ocr_error_first_button).isShown());
        assertTrue(dialog.findViewById(R.id.selvodor_dr_consult_ocr_error_title).isShown());
        assertEquals(activity.getString(R.string.selvodor_dr_consult_ocr_fail_case_title),
                ((TextView) dialog.findViewById(R.id.selvodor_dr_consult_ocr_error_title)).getText().toString());
        assertFalse(dialog.findViewById(R.id.selvodor_dr_consult_ocr_msg).isShown());

        // the picture shows its reupload cover; a tap on it sends the picture for recognition again
        dialog.dismiss();
        View reupload = pictures.getChildAt(0).findViewById(R.id.selvodor_dr_common_message_picture_reupload);
        assertTrue(reupload.isShown() && reupload.getHeight() > 0);
        String ocr = "/mtop.briretec.trade.selvodor.hospital.ocr.check/1.0";
        gateway.bodies.remove(ocr);
        com.taobao.ecoupon.activity.SettingActivityTest.tap(reupload);
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(ocr) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(gateway.bodies.containsKey(ocr));
    }
}
