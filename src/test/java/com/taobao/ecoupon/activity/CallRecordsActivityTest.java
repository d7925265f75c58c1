package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Call records: the missed calls are listed and a call opens the call-back loading page, which
 * looks the patient up and, with call time left, opens the calling page; that page asks the
 * gateway to call two seconds later and closes 15 seconds after the call went through. Without
 * call time left the loading page asks first, and cancelling closes it. Pulling the list down
 * starts its refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallRecordsActivityTest {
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
    public void missedCallIsCalledBack() throws Exception {
        CallRecordsActivity records = screens.open(CallRecordsActivity.class, new Intent(app, CallRecordsActivity.class));
        ListView list = records.findViewById(R.id.phone_list);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent pre = shadowOf(records).getNextStartedActivity();
        assertEquals(PhoneCallPreActivity.class.getName(), pre.getComponent().getClassName());
        assertEquals("u1", pre.getStringExtra("toUserId"));

        PhoneCallPreActivity loading = screens.open(PhoneCallPreActivity.class, pre);
        Intent[] calling = new Intent[1];
        Screens.waitFor(() -> (calling[0] = shadowOf(loading).getNextStartedActivity()) != null);
        assertEquals(PhoneCallActivity.class.getName(), calling[0].getComponent().getClassName());
        assertTrue(loading.isFinishing());

        PhoneCallActivity call = screens.open(PhoneCallActivity.class, calling[0]);
        assertEquals("Test Patient", ((TextView) call.findViewById(R.id.jk_phonecall_name_txt)).getText().toString());
        // the patient has no head picture: the default head shows (art without a size measures one pixel)
        View head = call.findViewById(R.id.jk_phonecall_head);
        head.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue(head.getMeasuredHeight() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screens.waitFor(() -> gateway.bodies.containsKey("/mtop.fmhealth.call.phone.doctorCall/1.0"));
        assertTrue(gateway.bodies.get("/mtop.fmhealth.call.phone.doctorCall/1.0").contains("u1"));
        for (long end = System.currentTimeMillis() + 20_000; !call.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        }
        assertTrue(call.isFinishing());
    }

    @Test
    public void noCallTimeLeftAsksAndCancelCloses() throws Exception {
        PhoneCallPreActivity loading = screens.open(PhoneCallPreActivity.class,
                new Intent(app, PhoneCallPreActivity.class).putExtra("nickName", "nick"));
        AlertDialog[] dialog = new AlertDialog[1];
        Screens.waitFor(() -> (dialog[0] = (AlertDialog) ShadowAlertDialog.getLatestDialog()) != null);
        assertNotNull(dialog[0]);
        String asked = ((TextView) dialog[0].findViewById(android.R.id.message)).getText().toString();
        assertTrue(asked, asked.contains("No call time"));
        dialog[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.isFinishing());
        assertEquals(null, shadowOf(loading).getNextStartedActivity());
    }

    /** The call-back loading page is see-through: the records stay in sight while it looks the patient up. */
    @Test
    public void loadingPageIsSeeThrough() throws Exception {
        PhoneCallPreActivity loading = screens.open(PhoneCallPreActivity.class,
                new Intent(app, PhoneCallPreActivity.class).putExtra("nickName", "nick"));
        android.content.res.TypedArray window = loading.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        assertTrue(window.getBoolean(0, false));
        window.recycle();
    }

    @Test
    public void pullingTheListDownStartsItsRefresh() throws Exception {
        CallRecordsActivity records = screens.open(CallRecordsActivity.class, new Intent(app, CallRecordsActivity.class));
        ListView list = records.findViewById(R.id.phone_list);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        View page = records.findViewById(R.id.jk_viewpager);
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
        long at = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            page.dispatchTouchEvent(MotionEvent.obtain(at, at + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(at, at + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(((SwipeRefreshLayout) records.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    @Test
    public void turnedPageKeepsItsTwoLists() throws Exception {
        // the page handles the turn itself: made anew, its pager would show the restored pages, both
        // rebuilt as missed-call lists that ask for missed calls again
        ActivityController<CallRecordsActivity> controller = Robolectric.buildActivity(CallRecordsActivity.class,
                new Intent(app, CallRecordsActivity.class)).setup();
        try {
            CallRecordsActivity records = controller.get();
            Screens.waitFor(() -> gateway.bodies.containsKey("/mtop.fmhealth.doctor.message.queryAllCallList/1.0"));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            gateway.bodies.clear();
            Configuration turned = new Configuration(records.getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            controller.configurationChange(turned);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(records, controller.get());
            assertTrue(gateway.bodies.isEmpty());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
