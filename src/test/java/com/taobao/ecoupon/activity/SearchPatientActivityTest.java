package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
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
 * Patient search: the search button refuses an empty query and otherwise opens the results, which
 * list the patients the gateway finds for the (trimmed) keyword; pulling the search results down
 * starts their refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchPatientActivityTest {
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
    public void searchButtonOpensTheResultsOfTheKeyword() throws Exception {
        SearchPatientActivity search = screens.open(SearchPatientActivity.class, new Intent(app, SearchPatientActivity.class));
        EditText input = search.findViewById(R.id.core_head_show_search_text);
        View button = search.findViewById(R.id.jk_search);
        // the search button shows inside the action bar
        assertTrue(button.getHeight() > 0 && button.getBottom() <= ((View) button.getParent()).getHeight());
        // no search yet: the history's clear row is hidden with it
        assertFalse(search.findViewById(R.id.show_history_clear).isShown());
        input.setText("  ");
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.input_search_name), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        input.setText(" Ann ");
        search.findViewById(R.id.jk_search).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchPatientResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Ann", results.getStringExtra("keyword"));
        assertTrue(search.findViewById(R.id.show_history_clear).isShown());

        SearchPatientResultActivity page = screens.open(SearchPatientResultActivity.class, results);
        ListView list = (ListView) ((TMPullToRefreshListView) page.findViewById(R.id.selvodor_dr_search_list)).getRefreshableView();
        Screens.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        assertTrue(gateway.bodies.get("/mtop.briretec.alidoc.followup.patient.query/1.0").contains("\"Ann\""));
    }

    @Test
    public void pullingTheSearchResultsDownStartsTheirRefresh() throws Exception {
        gateway.answers.put("/mtop.fmhealth.doctor.customer.searchUserList/1.1", "{\"ret\":[\"SUCCESS::ok\"],\"data\":"
                + "{\"listResult\":{\"curPage\":\"1\",\"totalNum\":\"1\",\"data\":[{\"userName\":\"Zhang San\",\"userId\":\"u1\"}]}}}");
        SearchResultActivity page = screens.open(SearchResultActivity.class, new Intent(app, SearchResultActivity.class).putExtra("keyword", "Zhang"));
        ListView list = page.findViewById(R.id.jk_search_list);
        Screens.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_refresh);
        View content = page.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        long at = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 150, 0));
        for (int y = 170; y <= 750; y += 20) {
            content.dispatchTouchEvent(MotionEvent.obtain(at, at + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        content.dispatchTouchEvent(MotionEvent.obtain(at, at + 800, MotionEvent.ACTION_UP, 100, 750, 0));
        assertTrue(swipe.isRefreshing());
    }
}
