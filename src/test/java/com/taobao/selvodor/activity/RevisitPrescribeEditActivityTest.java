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
 * row's sheet turns the revisit reminder off. A high risk level asks before sending: the risk text
 * above the two answers; going back to edit sends nothing, sending sends once. A diagnosis that does
 * not match the drugs asks first, then the safety risks, and only going on past both sends.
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
        // and one send button: the remind row's own stays hidden with it
        assertFalse(activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button_new).isShown());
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
        // a drug without warnings shows no warning row; one marked with a risk shows it on its row
        assertFalse(controller.get().findViewById(R.id.expandable_layout).isShown());
        com.taobao.selvodor.business.out.CheckPrescriptionHelperResult risk = new com.taobao.selvodor.business.out.CheckPrescriptionHelperResult();
        risk.spuId = "D1";
        risk.desc = "Dose too high";
        controller.get().prescribeUtil.attachWarnings(Collections.singletonList(risk), controller.get().drugItemContext);
        TextView warning = controller.get().findViewById(R.id.expandable_layout);
        warning.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(warning.isShown());
        assertEquals("Dose too high", warning.getText().toString());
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
        for (long end = System.currentTimeMillis() + 20_000; offered.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end; ) {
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
        pickDrug();

        activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button).performClick();
        for (long end = System.currentTimeMillis() + 20_000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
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
        for (long end = System.currentTimeMillis() + 20_000; !remind.hasOnClickListeners() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the row holds the reminder's title and text: it has room to be tapped
        assertTrue(remind.getHeight() > 0);
        // the page sends from the remind row's button; the send bar's button is hidden with its bar
        assertTrue(activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button_new).isShown());
        assertFalse(activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button).isShown());
        remind.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View close = sheet.findViewById(R.id.selvodor_dr_consult_close_remind_layout);
        int before = ((android.graphics.drawable.GradientDrawable) close.getBackground()).getColor().getDefaultColor();
        close.performClick();
        // the chosen option shows in another colour than the one left
        assertTrue(before != ((android.graphics.drawable.GradientDrawable) close.getBackground()).getColor().getDefaultColor());
        sheet.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不需要提醒", activity.sendContentView.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void highRiskLevelAsksBeforeSending() throws Exception {
        ActivityController<RevisitPrescribeEditActivity> controller = openWithDiagnosis();
        RevisitPrescribeEditActivity activity = controller.get();
        pickDrug();
        activity.checkResult = new com.taobao.selvodor.business.out.CheckPrescriptionHelperOutData();
        activity.checkResult.safeLevelResult = new com.taobao.selvodor.business.out.CheckPrescriptionHelperResult();
        activity.checkResult.safeLevelResult.level = 3;
        activity.checkResult.safeLevelResult.desc = "High risk";
        // the send pipeline turns sending off before it reaches the safety level
        activity.setSendEnabled(false);
        activity.checkSafeLevel();
        shadowOf(Looper.getMainLooper()).idle();

        // the risk text stands above the two answers, which stand side by side; the close icon has room
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        TextView text = dialog.findViewById(R.id.text);
        TextView modify = dialog.findViewById(R.id.modify);
        TextView send = dialog.findViewById(R.id.send);
        assertEquals("High risk", text.getText().toString());
        assertEquals("确认发送处方", send.getText().toString());
        int[] t = new int[2], m = new int[2], s = new int[2];
        text.getLocationInWindow(t);
        modify.getLocationInWindow(m);
        send.getLocationInWindow(s);
        assertTrue(t[1] < m[1] && m[1] == s[1] && m[0] < s[0]);
        View close = dialog.findViewById(R.id.close);
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);

        // "返回修改" leaves the prescription to edit: nothing is sent, and sending is on again
        modify.performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.selvodor_dr_revisit_prescribe_diagnosis_prescribe_button).hasOnClickListeners());
        settle(1000);
        assertFalse(gateway.bodies.containsKey(SEND));

        // "确认发送处方" sends the prescription once (the stand-in fails each send, one toast a reply)
        activity.checkSafeLevel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sendReplies(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.send)));
        assertTrue(gateway.bodies.get(SEND).contains("\"forceSave\":\"true\""));
        controller.pause().stop().destroy();
    }

    @Test
    public void mismatchedDiagnosisAsksBeforeTheSafetyRisks() throws Exception {
        gateway.answers.put("/mtop.webmedical.diagnosedrug.match.info.get/4.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"diagnoseDrugMatch\":false,\"unmatchMsg\":\"Mismatch\"}}");
        ActivityController<RevisitPrescribeEditActivity> controller = openWithDiagnosis();
        RevisitPrescribeEditActivity activity = controller.get();
        pickDrug();
        activity.checkResult = new com.taobao.selvodor.business.out.CheckPrescriptionHelperOutData();
        com.taobao.selvodor.business.out.CheckPrescriptionHelperResult inquiry = new com.taobao.selvodor.business.out.CheckPrescriptionHelperResult();
        inquiry.desc = "Inquiry risk";
        activity.checkResult.safeInquiryResult = new java.util.ArrayList<>(Collections.singletonList(inquiry));
        activity.checkResult.safeLevelResult = new com.taobao.selvodor.business.out.CheckPrescriptionHelperResult();
        activity.checkResult.safeLevelResult.level = 1;
        activity.showLoading();
        android.app.Dialog mismatch = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (long end = System.currentTimeMillis() + 20_000; (mismatch == null || !mismatch.isShowing()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            mismatch = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        assertEquals("Mismatch", ((TextView) mismatch.findViewById(R.id.text)).getText().toString());

        // going on past the mismatch shows the safety risks and sends nothing yet
        mismatch.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog risks = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(risks.isShowing());
        assertEquals("问诊风险\n1.Inquiry risk", ((TextView) risks.findViewById(R.id.text)).getText().toString().trim());
        settle(1000);
        assertFalse(gateway.bodies.containsKey(SEND));

        // going on past the risks sends once, as not matching
        assertEquals(1, sendReplies(risks.findViewById(R.id.send)));
        assertTrue(gateway.bodies.get(SEND).contains("\"diagnoseDrugMatch\":\"false\""));
        controller.pause().stop().destroy();
    }

    private static final String SEND = "/mtop.webmedical.revisitprescribe.save/8.3";

    /** Taps the answer, waits for the send's failure replies (one toast each) and counts them. */
    private int sendReplies(View answer) throws Exception {
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        answer.performClick();
        for (long end = System.currentTimeMillis() + 20_000; org.robolectric.shadows.ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle(1000);
        assertEquals("HTTP 404", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        return org.robolectric.shadows.ShadowToast.shownToastCount() - toasts;
    }

    private void settle(int ms) throws Exception {
        for (int i = 0; i < ms / 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Adds a drug picked in the Flutter drug page. */
    private void pickDrug() {
        FlutterBoost.instance().getPlugin().onEventFromFlutter("selvodorDrugAddFinishedNotification",
                Collections.singletonMap("selectedDrugs", "[{\"drugNum\":\"D1\",\"drugCommonName\":\"Amlodipine\",\"stock\":50,"
                        + "\"drugUsageList\":[{\"drugUsage\":\"oral\",\"measureUnit\":\"tablet\",\"frequency\":\"qd\",\"doseValue\":\"1\",\"days\":\"7\"}]}]"));
        shadowOf(Looper.getMainLooper()).idle();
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
