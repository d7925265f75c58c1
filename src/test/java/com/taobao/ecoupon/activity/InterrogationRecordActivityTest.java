package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.ecoupon.view.EditTextView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Interrogation records: the patient's records are listed; "new" opens the record form, which
 * refuses a too short problem and otherwise saves the record (phone consultation by default) and
 * hands the list a reload. A short record shown on the row a long one had does not open on a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterrogationRecordActivityTest {
    private static final String LIST = "/mtop.fmhealth.doctor.interview.queryDoctorInterviewByDoctor/1.0";
    private static final String CREATE = "/mtop.fmhealth.doctor.interview.createInterviewRecord/1.0";
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final Screens screens = new Screens();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        gateway.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        gateway.stop();
    }

    @Test
    public void recordsAreListedAndANewRecordIsSaved() throws Exception {
        InterrogationRecordActivity page = screens.open(InterrogationRecordActivity.class,
                new Intent(app, InterrogationRecordActivity.class).putExtra("userId", "u1"));
        ListView list = (ListView) ((TMPullToRefreshListView) page.findViewById(R.id.fd_doctor_advice_list)).getRefreshableView();
        Screens.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        page.findViewById(R.id.actionbar_save).performClick();
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(NewInterrogationRecordActivity.class.getName(), form.getComponent().getClassName());

        NewInterrogationRecordActivity record = screens.open(NewInterrogationRecordActivity.class, form);
        text(record, R.id.problemsEditview, "x");
        text(record, R.id.illnessEdit, "Sugar is low");
        text(record, R.id.doctorAdviceEdit, "Eat breakfast daily");
        record.findViewById(R.id.saveInterrogationRecord).performClick();
        assertEquals(app.getString(R.string.fd_problems), ShadowToast.getTextOfLatestToast());
        assertFalse(gateway.bodies.containsKey(CREATE));

        text(record, R.id.problemsEditview, "Dizzy");
        record.findViewById(R.id.saveInterrogationRecord).performClick();
        Screens.waitFor(record::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        String body = gateway.bodies.get(CREATE).replace(" ", "");
        assertTrue(body, body.contains("\"askMethod\":\"2\"") && body.contains("\"userId\":\"u1\"") && body.contains("Dizzy"));

        // back on the list the saved record's result reloads it from page 1, once: each record shows once
        gateway.bodies.remove(LIST);
        shadowOf(page).receiveResult(form, Activity.RESULT_OK, shadowOf(record).getResultIntent());
        Screens.waitFor(() -> gateway.bodies.containsKey(LIST));
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aShortRecordOnTheRowOfALongOneDoesNotOpen() throws Exception {
        String answer = "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"totalNum\":1,\"data\":[{\"interviewId\":\"i1\",\"problemAbort\":\"Dizzy\","
                + "\"diseaseRemark\":\"%s\",\"interviewContent\":\"Rest\"}]}}";
        gateway.answers.put(LIST, String.format(answer, "Low sugar\\nthirst\\nweight loss\\nblurred sight\\ntired"));
        InterrogationRecordActivity page = screens.open(InterrogationRecordActivity.class,
                new Intent(app, InterrogationRecordActivity.class).putExtra("userId", "u1"));
        ListView list = (ListView) ((TMPullToRefreshListView) page.findViewById(R.id.fd_doctor_advice_list)).getRefreshableView();
        Screens.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        layout(list);
        View row = list.findViewById(R.id.expandableTextView);

        // a saved record reloads the list: the short record now on that row does not open on a tap
        gateway.answers.put(LIST, String.format(answer, "Low sugar"));
        gateway.bodies.remove(LIST);
        page.findViewById(R.id.actionbar_save).performClick();
        Intent form = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(form, Activity.RESULT_OK, new Intent());
        Screens.waitFor(() -> gateway.bodies.containsKey(LIST));
        for (long end = System.currentTimeMillis() + 20_000;
                ((com.taobao.ecoupon.view.ExpandableTextView) row).getText().toString().contains("thirst") && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            layout(list);
        }
        assertSame(row, list.findViewById(R.id.expandableTextView));
        row.performClick();
        assertNull(row.getAnimation());
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void text(Activity page, int id, String text) {
        ((EditTextView) page.findViewById(id)).getEditTextView().setText(text);
    }
}
