package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Care reminders: the first page's patients are listed and a patient opens the patient's details;
 * loading more asks for the next page, and an answer for another page adds nothing; an empty first
 * page shows its notice over the page; pulling the list down starts its refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CareRemindListActivityTest {
    private static final String TASKS = "/mtop.fmhealth.doctor.interview.queryDoctorInterviewUserList/1.0";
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
    public void patientsAreListedAndAnotherPagesAnswerAddsNothing() throws Exception {
        CareRemindListActivity page = screens.open(CareRemindListActivity.class, new Intent(app, CareRemindListActivity.class));
        ListView list = page.findViewById(R.id.remind_list);
        Screens.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        Screens.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        TextView name = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.care_remind_item_name);
        assertEquals("Test Patient", name.getText().toString());
        // a tap on the patient's name opens the patient
        SettingActivityTest.tap(name);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals("com.taobao.ecoupon.activity.PatientsDetailsActivity", details.getComponent().getClassName());
        assertEquals("u1", details.getStringExtra("userId"));

        // the list may already have asked for more by itself; a second ask while one is on its way is dropped
        page.onLoadMore();
        Screens.waitFor(() -> gateway.bodies.get(TASKS).replace(" ", "").contains("\"curPage\":\"2\""));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void emptyFirstPageShowsItsNoticeOverThePage() throws Exception {
        gateway.answers.put(TASKS, "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"curPage\":\"1\",\"totalNum\":\"0\",\"data\":[]}}");
        CareRemindListActivity page = screens.open(CareRemindListActivity.class, new Intent(app, CareRemindListActivity.class));
        Screens.waitFor(() -> page.findViewById(R.id.selvodor_error_title) != null
                && "care remind nodata".contentEquals(((TextView) page.findViewById(R.id.selvodor_error_title)).getText()));
        View content = page.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        View notice = (View) page.findViewById(R.id.selvodor_error_title).getParent();
        int[] at = new int[2], top = new int[2];
        notice.getLocationInWindow(at);
        content.getLocationInWindow(top);
        assertEquals(top[1], at[1]);
        assertTrue(notice.getHeight() > 0);
        // and it covers the whole page
        assertEquals(800, ((ViewGroup) content).getChildAt(((ViewGroup) content).getChildCount() - 1).getHeight());
    }

    @Test
    public void pullingTheListDownStartsItsRefresh() throws Exception {
        CareRemindListActivity page = screens.open(CareRemindListActivity.class, new Intent(app, CareRemindListActivity.class));
        ListView list = page.findViewById(R.id.remind_list);
        Screens.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        View content = page.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        long at = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            content.dispatchTouchEvent(MotionEvent.obtain(at, at + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        content.dispatchTouchEvent(MotionEvent.obtain(at, at + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(((SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh)).isRefreshing());
    }
}
