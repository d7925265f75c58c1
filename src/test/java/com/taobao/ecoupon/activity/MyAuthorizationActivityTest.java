package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.DoctorPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The profile's authorizations: the gateway's sources are listed and a row opens its detail; an
 * unauthorized source is authorized there; an authorized one asks for its revocation state, and a
 * rejected revocation is shown and can be filed again, where a too short reason and a refused
 * request are told by toast; a list answer saying the session expired opens the login page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyAuthorizationActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final Screens screens = new Screens();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        ActivityStack.getInstance().init(app);
        DoctorPrefs.getInstance().setDoctorId("1024");
        gateway.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        gateway.stop();
    }

    @Test
    public void listsSourcesAndAuthorizesOne() throws Exception {
        MyAuthorizationActivity list = screens.open(MyAuthorizationActivity.class, new Intent(app, MyAuthorizationActivity.class));
        ListView listView = (ListView) ((TMPullToRefreshListView) list.findViewById(R.id.selvodor_dr_portal_list)).getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        int headers = listView.getHeaderViewsCount();
        Screens.waitFor(() -> adapter.getCount() - headers - listView.getFooterViewsCount() == 2);
        View alipay = adapter.getView(headers + 1, null, listView);
        assertEquals("Alipay", ((TextView) alipay.findViewById(R.id.selvodor_dr_portal_title)).getText().toString());
        alipay.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MyAuthorizationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ALIPAY", detail.getStringExtra("source"));
        assertFalse(detail.getBooleanExtra("authorized", true));

        MyAuthorizationDetailActivity page = screens.open(MyAuthorizationDetailActivity.class, detail);
        page.findViewById(R.id.selvodor_dr_portal_confirm).performClick();
        Screens.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String body = gateway.bodies.get("/mtop.briretec.service.item.doctor.auth/2.0").replace(" ", "");
        assertTrue(body, body.contains("\"source\":\"ALIPAY\"") && body.contains("\"doctorId\":\"1024\""));
    }

    @Test
    public void rejectedRevocationIsShownAndFiledAgain() throws Exception {
        Intent detail = new Intent(app, MyAuthorizationDetailActivity.class).putExtra("source", "TAOBAO").putExtra("authorized", true);
        MyAuthorizationDetailActivity page = screens.open(MyAuthorizationDetailActivity.class, detail);
        assertEquals(View.GONE, page.findViewById(R.id.selvodor_dr_portal_confirm).getVisibility());
        // Taobao's terms are the web page: the text block's title and content are hidden with it
        assertFalse(page.findViewById(R.id.selvodor_dr_portal_title).isShown());
        page.onOptionSelected(1);
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(RevokeAuthorizationStatusActivity.class.getName(), next[0].getComponent().getClassName());

        RevokeAuthorizationStatusActivity status = screens.open(RevokeAuthorizationStatusActivity.class, next[0]);
        assertEquals(app.getString(R.string.selvodor_dr_portal_revoke_authorization_status_rejected_content, "Open orders"),
                ((TextView) status.findViewById(R.id.selvodor_dr_portal_content)).getText().toString());
        status.findViewById(R.id.selvodor_dr_portal_submit).performClick();
        Intent edit = shadowOf(status).getNextStartedActivity();
        assertEquals(RevokeAuthorizationEditActivity.class.getName(), edit.getComponent().getClassName());

        RevokeAuthorizationEditActivity form = screens.open(RevokeAuthorizationEditActivity.class, edit);
        // the agreement row above the reason box leaves it its room
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.findViewById(R.id.selvodor_dr_portal_input).getHeight() > 0);
        ((EditText) form.findViewById(R.id.selvodor_dr_portal_input)).setText("Bye");
        form.onOptionSelected(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.selvodor_dr_portal_revoke_authorization_input_short), ShadowToast.getTextOfLatestToast());
        assertFalse(gateway.bodies.containsKey("/mtop.briretec.service.item.doctor.revokerecord.insert/1.0"));

        // the gateway refuses the revocation: its message is told and the form stays
        ((EditText) form.findViewById(R.id.selvodor_dr_portal_input)).setText("Leaving the platform");
        form.onOptionSelected(1);
        Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("HTTP 404"));
        assertTrue(gateway.bodies.get("/mtop.briretec.service.item.doctor.revokerecord.insert/1.0").contains("Leaving the platform"));
        assertFalse(form.isFinishing());
    }

    /** A filed revocation goes back to the rejected status page under the form, which then shows it waiting. */
    @Test
    public void filedRevocationShowsTheStatusPageWaiting() throws Exception {
        gateway.answers.put("/mtop.briretec.service.item.doctor.revokerecord.insert/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}");
        ActivityController<RevokeAuthorizationStatusActivity> status = Robolectric.buildActivity(RevokeAuthorizationStatusActivity.class,
                new Intent(app, RevokeAuthorizationStatusActivity.class).putExtra("status", "2")).setup();
        try {
            status.get().findViewById(R.id.selvodor_dr_portal_submit).performClick();
            RevokeAuthorizationEditActivity form = screens.open(RevokeAuthorizationEditActivity.class, shadowOf(status.get()).getNextStartedActivity());
            ((EditText) form.findViewById(R.id.selvodor_dr_portal_input)).setText("Leaving the platform");
            form.onOptionSelected(1);
            Intent[] next = new Intent[1];
            Screens.waitFor(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
            assertTrue(form.isFinishing());
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, Screens.launchMode(next[0]));
            status.newIntent(next[0]);
            assertEquals(app.getString(R.string.selvodor_dr_portal_revoke_authorization_status_waiting_title),
                    ((TextView) status.get().findViewById(R.id.selvodor_dr_portal_title)).getText().toString());
        } finally {
            status.pause().stop().destroy();
        }
    }

    /** The keyboard opening over the reason form (the page is laid out shorter) hides the tip below it. */
    @Test
    public void keyboardHidesTheFormsTip() throws Exception {
        RevokeAuthorizationEditActivity form = screens.open(RevokeAuthorizationEditActivity.class, new Intent(app, RevokeAuthorizationEditActivity.class));
        View content = form.findViewById(android.R.id.content);
        View tip = form.findViewById(R.id.selvodor_dr_portal_tip);
        content.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(content.getHeight() / 2, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, content.getWidth(), content.getHeight() / 2);
        // the tasks one by one: the next frame lays the page out at the window's full height again
        for (int i = 0; i < 10 && tip.getVisibility() == View.VISIBLE && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void expiredSessionOpensTheLoginPage() throws Exception {
        Field context = Login.class.getDeclaredField("context");
        context.setAccessible(true);
        Object before = context.get(null);
        try {
            context.set(null, app);
            Login.signIn("doctor");
            gateway.answers.put("/mtop.briretec.service.item.doctorauthrecord.list/1.0", "{\"ret\":[\"ERR_SID_INVALID::Session expired\"],\"data\":{}}");
            screens.open(MyAuthorizationActivity.class, new Intent(app, MyAuthorizationActivity.class));
            Intent[] next = new Intent[1];
            Screens.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(UserLoginActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            context.set(null, before);
        }
    }
}
