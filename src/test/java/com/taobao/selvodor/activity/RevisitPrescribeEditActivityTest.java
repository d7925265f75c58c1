package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.briretec.flutter.FlutterBootstrap;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.alijk.dr.flutter.ChannelRegistrar;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * Prescription edit opened to create a common prescription (jumpType 1): the foot button saves to
 * the common prescriptions and stays off while the prescription is empty. Diagnoses picked in the
 * Flutter diagnosis page come back to the open prescription as the page's finished event, and so
 * do the drugs picked in the Flutter drug page. With both in, the gateway's union drugs are offered;
 * one picked in the Flutter page ("addUnionDrugNotification") joins the prescription's drugs; the
 * foot button then saves the common prescription to the gateway and closes the editor. The remind
 * row's sheet turns the revisit reminder off.
 */
@RunWith(RobolectricTestRunner.class)
public class RevisitPrescribeEditActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void emptyCommonPrescriptionCannotBeSaved() throws Exception {
        gateway.start();
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevisitPrescribeEditActivity.class)
                .putExtra("jumpType", 1)
                .putExtra("categoryCode", "revisit_prescribe")
                .putExtra("patientId", "p1")
                .putExtra("patientUserId", "1001");
        RevisitPrescribeEditActivity activity =
                Robolectric.buildActivity(RevisitPrescribeEditActivity.class, intent).setup().get();

        TextView button = activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button);
        assertEquals("保存到常用处方", button.getText().toString());
        // the page's buttons show below its (still empty) content
        assertTrue(button.getHeight() > 0);
        // Sending stays off (no click listener) until a diagnosis and a drug are in.
        assertFalse(button.hasOnClickListeners());
        // a common prescription has no revisit reminder: the remind row and its text are hidden
        assertFalse(activity.findViewById(R.id.selvodor_dr_revisit_prescribe_send_content).isShown());
    }

    @Test
    public void diagnosesPickedInTheFlutterPageFillThePrescription() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        // the engine start registers the app's Flutter plugins and handlers (DianApplicationLike.initPlugin)
        FlutterBoost.instance().setup(app, null, engine -> {
            FlutterBootstrap.initialize(engine);
            ChannelRegistrar.registerAll(engine);
        }, null, null);
        Intent intent = new Intent(app, RevisitPrescribeEditActivity.class)
                .putExtra("jumpType", 1)
                .putExtra("categoryCode", "revisit_prescribe")
                .putExtra("patientId", "p1")
                .putExtra("patientUserId", "1001");
        RevisitPrescribeEditActivity activity =
                Robolectric.buildActivity(RevisitPrescribeEditActivity.class, intent).setup().get();

        FlutterBoost.instance().getPlugin().onEventFromFlutter("selvodorDiagnosisAddFinishedNotification",
                Collections.singletonMap("selectedDiagnosis", "[{\"diagnoseName\":\"Hypertension\",\"diagnoseCode\":\"I10\"}]"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.diagnosisTagView.getDiagnosisItemList().size());
        assertEquals("Hypertension", activity.diagnosisTagView.getDiagnosisItemList().get(0).diagnoseName);
    }

    @Test
    public void drugsPickedInTheFlutterPageFillThePrescription() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        FlutterBoost.instance().setup(app, null, engine -> {
            FlutterBootstrap.initialize(engine);
            ChannelRegistrar.registerAll(engine);
        }, null, null);
        Intent intent = new Intent(app, RevisitPrescribeEditActivity.class)
                .putExtra("jumpType", 1)
                .putExtra("categoryCode", "revisit_prescribe")
                .putExtra("patientId", "p1")
                .putExtra("patientUserId", "1001");
        ActivityController<RevisitPrescribeEditActivity> controller =
                Robolectric.buildActivity(RevisitPrescribeEditActivity.class, intent).setup();

        FlutterBoost.instance().getPlugin().onEventFromFlutter("selvodorDrugAddFinishedNotification",
                Collections.singletonMap("selectedDrugs", "[{\"drugNum\":\"D1\",\"drugName\":\"Amlodipine tablets\",\"drugCommonName\":\"Amlodipine\",\"selfOwned\":true}]"));
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<ConsultPrescriptionDrugListItem> drugs = controller.get().drugItemContext.getDrugList();
        assertEquals(1, drugs.size());
        assertEquals("D1", drugs.get(0).drugNum);
        assertEquals("Amlodipine", drugs.get(0).drugName);
        // a drug without warnings shows no warning row
        assertFalse(controller.get().findViewById(R.id.expandable_layout).isShown());
        controller.pause().stop().destroy();
    }

    @Test
    public void unionDrugPickedInTheFlutterPageJoinsThePrescription() throws Exception {
        ActivityController<RevisitPrescribeEditActivity> controller = openWithDiagnosis();
        RevisitPrescribeEditActivity activity = controller.get();
        FlutterBoost.instance().getPlugin().onEventFromFlutter("selvodorDrugAddFinishedNotification",
                Collections.singletonMap("selectedDrugs", "[{\"drugNum\":\"D1\",\"drugCommonName\":\"Amlodipine\"}]"));
        // with a diagnosis and a drug in, the gateway's union drugs are offered under the drugs
        RecyclerView offered = activity.findViewById(R.id.selvodor_dr_combined_drug_rv);
        for (int i = 0; i < 300 && offered.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, offered.getAdapter().getItemCount());

        FlutterBoost.instance().getPlugin().onEventFromFlutter("addUnionDrugNotification",
                Collections.singletonMap("selectedSpuId", "D2"));
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<ConsultPrescriptionDrugListItem> drugs = activity.drugItemContext.getDrugList();
        assertEquals(2, drugs.size());
        assertEquals("D2", drugs.get(1).drugNum);
        assertEquals("Hydrochlorothiazide", drugs.get(1).drugName);
        assertEquals("6", drugs.get(1).drugUsageList.get(0).getDays());
        // the two drug rows stand one below the other
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        android.view.ViewGroup rows = activity.findViewById(R.id.selvodor_dr_revisit_prescribe_drugs_list);
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(1).getTop() >= rows.getChildAt(0).getBottom());
        controller.pause().stop().destroy();
    }

    @Test
    public void commonPrescriptionWithDiagnosisAndDrugIsSaved() throws Exception {
        ActivityController<RevisitPrescribeEditActivity> controller = openWithDiagnosis();
        RevisitPrescribeEditActivity activity = controller.get();
        FlutterBoost.instance().getPlugin().onEventFromFlutter("selvodorDrugAddFinishedNotification",
                Collections.singletonMap("selectedDrugs", "[{\"drugNum\":\"D1\",\"drugCommonName\":\"Amlodipine\",\"stock\":50,"
                        + "\"drugUsageList\":[{\"drugUsage\":\"oral\",\"measureUnit\":\"tablet\",\"frequency\":\"qd\",\"doseValue\":\"1\",\"days\":\"7\"}]}]"));
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button).performClick();
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String sent = gateway.bodies.get("/mtop.webmedical.revisitprescribe.savePrescriptionTemplate/2.0");
        assertTrue(sent, sent.contains("I10") && sent.contains("D1"));
        controller.pause().stop().destroy();
    }

    @Test
    public void remindSheetTurnsTheReminderOff() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        Intent intent = new Intent(app, RevisitPrescribeEditActivity.class)
                .putExtra("jumpType", 3)
                .putExtra("categoryCode", "revisit_prescribe")
                .putExtra("patientId", "p1")
                .putExtra("patientUserId", "1001")
                .putExtra("visitId", "v1");
        ActivityController<RevisitPrescribeEditActivity> controller =
                Robolectric.buildActivity(RevisitPrescribeEditActivity.class, intent).setup();
        RevisitPrescribeEditActivity activity = controller.get();

        // the remind row opens the reminder sheet; its "no reminder" option, once the sheet closes, shows on the page
        View remind = activity.findViewById(R.id.selvodor_dr_revisit_prescribe_send_dialog_layout);
        // the row answers once the prescription has loaded
        for (int i = 0; i < 300 && !remind.hasOnClickListeners(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the row holds the reminder's title and text: it has room to be tapped
        assertTrue(remind.getHeight() > 0);
        remind.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.selvodor_dr_consult_close_remind_layout).performClick();
        sheet.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不需要提醒", activity.sendContentView.getText().toString());
        controller.pause().stop().destroy();
    }

    /** Opens the editor as the revisit page does, with the engine's channels, and adds a diagnosis picked in Flutter. */
    private ActivityController<RevisitPrescribeEditActivity> openWithDiagnosis() throws Exception {
        gateway.start();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        FlutterBoost.instance().setup(app, null, engine -> {
            FlutterBootstrap.initialize(engine);
            ChannelRegistrar.registerAll(engine);
        }, null, null);
        Intent intent = new Intent(app, RevisitPrescribeEditActivity.class)
                .putExtra("jumpType", 1)
                .putExtra("categoryCode", "revisit_prescribe")
                .putExtra("patientId", "p1")
                .putExtra("patientUserId", "1001");
        ActivityController<RevisitPrescribeEditActivity> controller =
                Robolectric.buildActivity(RevisitPrescribeEditActivity.class, intent).setup();
        FlutterBoost.instance().getPlugin().onEventFromFlutter("selvodorDiagnosisAddFinishedNotification",
                Collections.singletonMap("selectedDiagnosis", "[{\"diagnoseName\":\"Hypertension\",\"diagnoseCode\":\"I10\"}]"));
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
