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
        // as the app start does: the card engine's launch task (its screen sizes lay out the rows)
        com.briretec.dinamicX.TestCards.startDx(org.robolectric.RuntimeEnvironment.getApplication());
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void showsFirstPageOfTodos() throws Exception {
        CalendarEventActivity activity = Robolectric.buildActivity(CalendarEventActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; activity.adapter.getItemCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, activity.adapter.getItemCount());
        String sent = gateway.bodies.get("/mtop.briretec.iflow.todo.list/1.0");
        assertTrue(sent, sent.contains("\"pageNo\":\"1\""));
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

    /**
     * A first page the gateway refuses shows the list's error page with the answer's message and
     * its retry button; the retry asks again, and an empty first page shows the empty page's text.
     */
    @Test
    public void refusedFirstPageShowsItsErrorWhoseRetryShowsTheEmptyPage() throws Exception {
        String api = "/mtop.briretec.iflow.todo.list/1.0";
        gateway.answers.put(api, "{\"ret\":[\"FAIL_BIZ_BUSY::Service busy\"],\"data\":{}}");
        CalendarEventActivity activity = Robolectric.buildActivity(CalendarEventActivity.class).setup().get();
        android.view.View window = activity.getWindow().getDecorView();
        for (long end = System.currentTimeMillis() + 20_000; findText(window, "Service busy") == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(findText(window, "Service busy").isShown());

        gateway.answers.put(api, "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"status\":200,\"data\":{\"items\":[]}}}");
        findText(window, "重试").performClick();
        for (long end = System.currentTimeMillis() + 20_000; findText(window, "无重要提醒") == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(findText(window, "无重要提醒").isShown());
    }

    private static android.widget.TextView findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
