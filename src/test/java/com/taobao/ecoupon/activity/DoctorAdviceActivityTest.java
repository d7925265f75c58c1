/*
 * Runs two advice scenarios against a local gateway. The first lists a patient's advice and
 * creates new advice from the list page; the second backs out of half-written advice and cancels.
 * Both share setUp, which binds the application to GlobalConfig, AppContext and ActivityStack and
 * starts the gateway, and tearDown, which closes the opened screens before stopping it. The
 * request bodies the gateway records, keyed by path, show whether advice was sent and with what
 * fields.
 */
package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Follow-up advice: the patient's advice is listed and, for a club member, "new" opens the new
 * advice page, which sends the text with the chosen consultation kind; leaving with text asks
 * first, and cancelling stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoctorAdviceActivityTest {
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
    public void adviceIsListedAndNewAdviceIsSentWithItsKind() throws Exception {
        DoctorAdviceActivity page = screens.open(DoctorAdviceActivity.class, new Intent(app, DoctorAdviceActivity.class).putExtra("userId", "u1"));
        // The list sits inside the pull-to-refresh wrapper, so rows are read from its refreshable
        // view.
        ListView list = (ListView) ((TMPullToRefreshListView) page.findViewById(R.id.fd_doctor_advice_list)).getRefreshableView();
        // Header and footer views are subtracted, so 1 means one advice row.
        Screens.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Walk every day", ((TextView) row.findViewById(R.id.fd_doctor_advice_content)).getText().toString());
        View create = page.findViewById(R.id.actionbar_save);
        // Visibility is asserted before the click because performClick also fires on a hidden
        // view.
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        // The new-advice intent is read from the list page's own shadow; it carries the patient
        // under patientId, not userId.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewAdviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1", next.getStringExtra("patientId"));

        // The captured intent is opened as it is, so the new page gets exactly the extras the list
        // page set.
        NewAdviceActivity advice = screens.open(NewAdviceActivity.class, next);
        ((ViewGroup) advice.findViewById(R.id.layout_choose)).getChildAt(2).performClick();
        ((EditTextView) advice.findViewById(R.id.doctorAdviceEdit)).getEditTextView().setText("Come back in a week");
        advice.findViewById(R.id.actionbar_save).performClick();
        // The page finishing is what the test takes as the end of the send.
        Screens.waitFor(advice::isFinishing);
        // Spaces are removed so that the JSON checks ignore formatting, which is also why the
        // typed text is matched as Comebackinaweek.
        String body = gateway.bodies.get("/mtop.fmhealth.doctor.advice.createInterviewAdvice/1.0").replace(" ", "");
        // Tapping the third child of the kind chooser is expected to send adviceModel 1; the body
        // itself serves as the failure message.
        assertTrue(body, body.contains("\"adviceModel\":\"1\"") && body.contains("\"userId\":\"u1\"")
                && body.contains("Comebackinaweek"));
    }

    @Test
    public void leavingWithTextAsksAndCancelStays() {
        NewAdviceActivity advice = screens.open(NewAdviceActivity.class, new Intent(app, NewAdviceActivity.class).putExtra("patientId", "u1"));
        ((EditTextView) advice.findViewById(R.id.doctorAdviceEdit)).getEditTextView().setText("Half written");
        advice.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button cancels: the dialog closes, the page does not finish and no create
        // request reaches the gateway.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(advice.isFinishing());
        assertFalse(gateway.bodies.containsKey("/mtop.fmhealth.doctor.advice.createInterviewAdvice/1.0"));
    }
}
