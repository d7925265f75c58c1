package com.taobao.alijk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.activity.RevisitPrescribeEditActivity;
import com.taobao.selvodor.activity.RevisitPrescribeHistoryDetailActivity;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * All prescriptions (from the prescription preview): the history tab lists the patient's
 * prescriptions from the gateway, and a prescription opens its history detail; the common tab
 * lists the doctor's templates, a template opens the editor and its swipe delete button asks the
 * gateway to delete it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RevisitPrescriptionListActivityTest {

    @Test
    public void historyTabListsAndOpensAPrescription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            Intent intent = new Intent().putExtra("PRESCRIPTION_TYPE", "COMMON").putExtra("patientUserId", "1001")
                    .putExtra("patientId", "p1").putExtra("sessionId", "s1").putExtra("categoryCode", "revisit_prescribe");
            RevisitPrescriptionListActivity activity = Robolectric.buildActivity(RevisitPrescriptionListActivity.class, intent).setup().get();
            ViewPager pager = activity.findViewById(R.id.selvodor_dr_consult_prescription_vp);
            assertEquals(1, pager.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idle();

            View row = firstRow(activity, "PATIENT");
            row.findViewById(R.id.label_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(RevisitPrescribeHistoryDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("rx1", next.getStringExtra("rxNo"));
        } finally {
            gateway.stop();
        }
    }

    /** The first row of the tab whose fragment lists the given prescription type, once listed. */
    private static View firstRow(RevisitPrescriptionListActivity activity, String type) throws InterruptedException {
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.equals(fragment.getArguments().getString("prescriptionType"))) {
                page = fragment.getView();
            }
        }
        ListView list = (ListView) ((TMPullToRefreshListView) page.findViewById(R.id.list_view)).getRefreshableView();
        int headers = list.getHeaderViewsCount();
        ListAdapter adapter = list.getAdapter();
        for (long end = System.currentTimeMillis() + 20_000; (adapter == null || adapter.getCount() - headers - list.getFooterViewsCount() < 1) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            adapter = list.getAdapter();
        }
        assertEquals(1, adapter.getCount() - headers - list.getFooterViewsCount());
        return adapter.getView(headers, null, list);
    }

    @Test
    public void commonTabOpensAndDeletesATemplate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        gateway.answers.put("/mtop.webmedical.revisitprescribe.queryPrescriptionTemplate/3.0",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"totalCount\":1,\"result\":[{\"templateId\":\"t7\",\"diagnoseList\":[{\"diagnoseName\":\"感冒\"}]}]}}");
        ActivityController<RevisitPrescriptionListActivity> controller = null;
        try {
            Intent intent = new Intent().putExtra("PRESCRIPTION_TYPE", "PATIENT").putExtra("patientUserId", "1001")
                    .putExtra("patientId", "p1").putExtra("categoryCode", "revisit_prescribe");
            controller = Robolectric.buildActivity(RevisitPrescriptionListActivity.class, intent).setup();
            RevisitPrescriptionListActivity activity = controller.get();
            View row = firstRow(activity, "COMMON");
            row.findViewById(R.id.selvodor_dr_consult_prescription_label_item).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(RevisitPrescribeEditActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("t7", next.getStringExtra("templateId"));

            ViewGroup swipe = row.findViewById(R.id.selvodor_dr_consult_prescription_label_swipe);
            swipe.getChildAt(swipe.getChildCount() - 1).performClick();
            String path = "/mtop.webmedical.revisitprescribe.delPrescriptionTemplate/2.0";
            for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(path) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
            assertTrue(gateway.bodies.get(path).contains("t7"));
        } finally {
            gateway.stop();
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The page's add button, with its word, opens an empty editor for a new common prescription. */
    @Test
    public void addButtonOpensANewCommonPrescription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        ActivityController<RevisitPrescriptionListActivity> controller = null;
        try {
            Intent intent = new Intent().putExtra("PRESCRIPTION_TYPE", "COMMON").putExtra("patientUserId", "1001")
                    .putExtra("patientId", "p1").putExtra("sessionId", "s1").putExtra("categoryCode", "revisit_prescribe");
            controller = Robolectric.buildActivity(RevisitPrescriptionListActivity.class, intent).setup();
            // the phone turned on its side first: the saved prescription reloads the page's own
            // common tab (a page made anew would reload a tab its pager never shows, and crash)
            Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            controller.configurationChange(turned);
            TextView add = controller.get().findViewById(R.id.selvodor_dr_consult_common_prescriptions_create_button);
            assertEquals("新建常用处方", add.getText().toString());
            add.performClick();
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(RevisitPrescribeEditActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("commonAdd", next.getStringExtra("source"));
            assertEquals("1001", next.getStringExtra("patientUserId"));
            shadowOf(controller.get()).receiveResult(next, Activity.RESULT_OK, new Intent());
            assertEquals(9, shadowOf(controller.get()).getResultCode());
        } finally {
            gateway.stop();
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** A failed first page shows the tab's error page; tapping it asks again and lists the next answer. */
    @Test
    public void failedTabRetriesFromItsErrorPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        String path = "/mtop.webmedical.revisitprescribe.queryPrescriptionTemplate/3.0";
        gateway.answers.put(path, "{\"ret\":[\"FAIL_BIZ_BUSY::busy\"],\"data\":{}}");
        ActivityController<RevisitPrescriptionListActivity> controller = null;
        try {
            Intent intent = new Intent().putExtra("PRESCRIPTION_TYPE", "COMMON").putExtra("patientUserId", "1001")
                    .putExtra("patientId", "p1").putExtra("categoryCode", "revisit_prescribe");
            controller = Robolectric.buildActivity(RevisitPrescriptionListActivity.class, intent).setup();
            View page = null;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if ("COMMON".equals(fragment.getArguments().getString("prescriptionType"))) {
                    page = fragment.getView();
                }
            }
            TextView title = null;
            for (long end = System.currentTimeMillis() + 20_000; (title == null || !title.isShown()) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                title = page.findViewById(R.id.selvodor_error_title);
            }
            assertTrue(title.isShown());
            gateway.answers.put(path, "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"totalCount\":1,\"result\":[{\"templateId\":\"t7\"}]}}");
            ((View) title.getParent().getParent()).performClick();
            firstRow(controller.get(), "COMMON");
            assertEquals(View.GONE, ((View) title.getParent().getParent()).getVisibility());
        } finally {
            gateway.stop();
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        }
    }
}
