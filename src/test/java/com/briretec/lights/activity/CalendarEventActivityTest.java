package com.briretec.lights.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taobao.mobile.dipei.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The reminder list (/lights/calendar_list) asks the gateway for the first page of to-dos and
 * shows them with the total reported for the page, each row's lines one under the other, in its
 * pull-to-refresh list; a short page turns load-more off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarEventActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void showsFirstPageOfTodos() throws Exception {
        CalendarEventActivity activity = Robolectric.buildActivity(CalendarEventActivity.class).setup().get();
        for (int i = 0; i < 500 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("2", activity.noteCount);
        assertEquals("Call back Mr. Li", activity.adapter.getItems().get(0).getTodoName());
        assertEquals("", activity.adapter.getItems().get(1).getDistanceTime());
        // both rows show in the pull-to-refresh list, each to-do's lines one under the other
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.refreshLayout, activity.recyclerView.getParent());
        assertEquals(2, activity.recyclerView.getChildCount());
        android.view.ViewGroup lines = activity.recyclerView.getChildAt(0).findViewById(com.briretec.client.ui.R.id.container);
        assertTrue(lines.getChildAt(1).getTop() >= lines.getChildAt(0).getBottom());
    }
}
