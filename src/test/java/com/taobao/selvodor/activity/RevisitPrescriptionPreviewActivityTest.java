package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Prescription preview: once the patient info, common and history templates are loaded, the
 * patient info view shows the patient and, with no common template, the add button. The new
 * prescription button opens an empty prescription editor for the patient; the patient header opens
 * the patient info editor. A history prescription's card opens its detail; its "续方" opens the editor
 * filled from that prescription. A common prescription shows its medicines' rows. Opened from a
 * consult card's patient name, the patient's history drop-down is open while the page loads.
 */
@RunWith(RobolectricTestRunner.class)
public class RevisitPrescriptionPreviewActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private ActivityController<RevisitPrescriptionPreviewActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        gateway.stop();
        DoctorPrefs.resetInstances();
    }

    /** Opens the preview as the chat's "Prescription.create" does; waits for the patient. */
    private RevisitPrescriptionPreviewActivity openPreview() throws Exception {
        gateway.start();
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        DoctorPrefs.getInstance().setDoctorId("1024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevisitPrescriptionPreviewActivity.class)
                .putExtra("visitId", "v1")
                .putExtra("patientId", "p1")
                .putExtra("patientUserId", "1001")
                .putExtra("categoryCode", "revisit_prescribe");
        controller = Robolectric.buildActivity(RevisitPrescriptionPreviewActivity.class, intent).setup();
        RevisitPrescriptionPreviewActivity activity = controller.get();

        TextView name = activity.findViewById(R.id.selvodor_patient_name);
        for (long end = System.currentTimeMillis() + 20_000; name.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsThePatientAfterLoading() throws Exception {
        RevisitPrescriptionPreviewActivity activity = openPreview();
        TextView name = activity.findViewById(R.id.selvodor_patient_name);
        assertEquals("王小明", name.getText().toString());
        assertEquals("男 30", ((TextView) activity.findViewById(R.id.selvodor_patient_gender_age)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selvodor_dr_prompt_compliance_layout).getVisibility());
        assertEquals("+ 添加常用处方", ((TextView) activity.findViewById(R.id.title_list_foot_foot)).getText().toString());
    }

    @Test
    public void newPrescriptionButtonOpensAnEmptyEditor() throws Exception {
        RevisitPrescriptionPreviewActivity activity = openPreview();
        TextView create = activity.findViewById(R.id.selvodor_dr_consult_common_prescriptions_create_button);
        assertEquals("新建处方", create.getText().toString());
        create.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(RevisitPrescribeEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(4, editor.getIntExtra("jumpType", -1));
        assertEquals("templateNew", editor.getStringExtra("source"));
        assertEquals("p1", editor.getStringExtra("patientId"));
        assertEquals("v1", editor.getStringExtra("visitId"));
        assertEquals("1001", editor.getStringExtra("patientUserId"));
    }

    @Test
    public void patientHeaderOpensThePatientInfoEditor() throws Exception {
        RevisitPrescriptionPreviewActivity activity = openPreview();
        View header = activity.findViewById(R.id.selvodor_patient_info_header_layout);
        // the header row holds the patient's name: it has room to be tapped
        assertTrue(header.getHeight() > 0);
        assertTrue(activity.findViewById(R.id.selvodor_patient_name).getParent() == header);
        header.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(RevisitPatientInfoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("p1", edit.getStringExtra("patientId"));
        assertEquals("v1", edit.getStringExtra("visitId"));
        assertEquals("1001", edit.getStringExtra("tableIndex"));
    }

    @Test
    public void historyCardOpensItsDetailAndRenewsIt() throws Exception {
        RevisitPrescriptionPreviewActivity activity = openPreview();
        ViewPager banner = activity.findViewById(R.id.next_page_banner_viewpager);
        View card = banner.getChildAt(0);
        assertEquals("Hypertension", ((TextView) card.findViewById(R.id.three_lines_label_oneline_value)).getText().toString());

        card.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RevisitPrescribeHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("rx1", detail.getStringExtra("rxNo"));
        assertEquals("p1", detail.getStringExtra("patientId"));

        card.findViewById(R.id.tv_open_prescriptions).performClick();
        Intent renew = shadowOf(activity).getNextStartedActivity();
        assertEquals(RevisitPrescribeEditActivity.class.getName(), renew.getComponent().getClassName());
        assertEquals(2, renew.getIntExtra("jumpType", -1));
        assertEquals("rx1", renew.getStringExtra("rxNo"));
        assertEquals("templateHistory", renew.getStringExtra("source"));
    }

    /** A common prescription with one medicine shows that medicine and its usage in its first row; the second row is hidden. */
    @Test
    public void commonPrescriptionShowsItsOneMedicine() throws Exception {
        gateway.answers.put("/mtop.webmedical.revisitprescribe.queryPrescriptionTemplate/3.0", "{\"ret\":[\"SUCCESS::call succeeded\"],\"data\":{\"totalCount\":1,"
                + "\"result\":[{\"rxNo\":\"t1\",\"drugList\":[{\"drugName\":\"Aspirin\",\"total\":\"2\",\"drugUsageList\":[{\"days\":\"3\"}]}]}]}}");
        RevisitPrescriptionPreviewActivity activity = openPreview();
        View row = ((android.widget.ListView) activity.findViewById(R.id.title_list_foot_list)).getChildAt(0);
        TextView name = row.findViewById(R.id.drug_name_one_line);
        assertEquals("Aspirin ", name.getText().toString());
        assertTrue(name.isShown() && row.findViewById(R.id.drug_usage_one_text).isShown());
        assertFalse(row.findViewById(R.id.drug_name_two_line).isShown() || row.findViewById(R.id.drug_usage_two_text).isShown());
    }

    /**
     * Opened from a consult card's patient name, the page loads with the patient's history drop-down open: its list
     * area and send line show, not the summary; a tap on its foot folds it to the summary, a tap on the summary opens it.
     */
    @Test
    public void patientHistoryDropDownOpensAndFoldsWhileLoading() throws Exception {
        gateway.start();
        String base = System.getProperty("mtop.baseUrl");
        // a gateway that takes the requests and does not answer yet: the page stays loading
        try (ServerSocket held = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("mtop.baseUrl", "http://127.0.0.1:" + held.getLocalPort() + "/");
            GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
            AppContext.getInstance().init(RuntimeEnvironment.getApplication());
            DoctorPrefs.getInstance().setDoctorId("1024");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevisitPrescriptionPreviewActivity.class)
                    .putExtra("patientUserId", "1001").putExtra("openPatientInfoView", true);
            controller = Robolectric.buildActivity(RevisitPrescriptionPreviewActivity.class, intent).setup();
            RevisitPrescriptionPreviewActivity activity = controller.get();
            View send = activity.findViewById(R.id.selvodor_dr_consult_context_foot_send_text);
            View summary = activity.findViewById(R.id.selvodor_dr_consult_min_context_left_key);
            assertTrue(send.isShown() && !summary.isShown());
            com.taobao.ecoupon.activity.SettingActivityTest.tap(activity.findViewById(R.id.selvodor_dr_consult_context_foot_context));
            assertTrue(!send.isShown() && summary.isShown());
            com.taobao.ecoupon.activity.SettingActivityTest.tap(summary);
            assertTrue(send.isShown() && !summary.isShown());
        } finally {
            System.setProperty("mtop.baseUrl", base);
        }
    }
}
