package com.briretec.meeting.meetinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.meeting.activity.AHMeetingActivity;
import com.briretec.meeting.activity.AHMeetingConfirmActivity;
import com.briretec.meeting.activity.AHMeetingCreateActivity;
import com.briretec.meeting.activity.AHMeetingPassportEntranceActivity;
import com.briretec.meeting.activity.MeetingInfoActivity;
import com.taobao.selvodor.router.RouterInitializer;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The meeting list page (route /conference/meetingList) shows the meetings the gateway returns.
 * A card's enter button opens the meeting's confirm page, whose join enters the meeting room with
 * the chosen microphone and camera; a tap on a card opens the meeting's detail page, and the
 * status the detail page hands back (meeting ended) shows on the card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceListActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ActivityStack.getInstance().init(app);
        gateway.start();
    }

    private ActivityController<ConferenceListActivity> page;

    @After
    public void tearDown() {
        gateway.stop();
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    private ConferenceListActivity openList() throws InterruptedException {
        page = Robolectric.buildActivity(ConferenceListActivity.class, new Intent().putExtra("source", "workbench")).setup();
        ConferenceListActivity list = page.get();
        for (long end = System.currentTimeMillis() + 20_000; (list.adapter.getItemCount() == 0 || card(list) == null) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        return list;
    }

    /** The first card's view, as the page's window lays the list out. */
    private static View card(ConferenceListActivity list) {
        list.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        View join = list.recyclerView.findViewById(R.id.join_room);
        return join == null ? null : list.recyclerView.getLayoutManager().findViewByPosition(0);
    }

    /** Measures and lays out the page's window at a phone's size. */
    public static void layOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    @Test
    public void listShowsGatewayMeetings() throws Exception {
        ConferenceListActivity list = openList();
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("Ward rounds", ((AHConferenceInfo) list.adapter.getItems().get(0)).title);
        // the pull-down header (declared in the refresh layout) waits above the list, not over its first card
        View header = list.findViewById(R.id.refreshHeader);
        assertTrue(header.getHeight() > 0 && header.getBottom() + header.getTranslationY() <= list.recyclerView.getTop());
    }

    /** Only a day's first card shows the date column; a later card of that day hides it with its day and week labels. */
    @Test
    public void aDaysLaterMeetingShowsNoDate() throws Exception {
        String meeting = "{\"roomId\": \"meeting-%d\", \"title\": \"Ward rounds\", \"meetingStatus\": 0, \"passport\": \"123456\","
                + " \"preStartTime\": %d, \"estimateDuration\": 600000, \"hostMemberDTO\": {\"userId\": \"d0\", \"nickName\": \"Dr Li\", \"status\": \"2\"}}";
        gateway.answers.put("/mtop.briretec.common.rtc.meeting.meetinglist.get/1.0", "{\"ret\": [\"SUCCESS::call succeeded\"], \"data\": {"
                + "\"hasMeetingBefore\": false, \"hasMeetingAfter\": false, \"meetingDTOList\": ["
                + String.format(meeting, 1, 4102444800000L) + ", " + String.format(meeting, 2, 4102444800000L + 1200000L) + "]}}");
        ConferenceListActivity list = openList();
        assertEquals(2, list.adapter.getItemCount());
        list.recyclerView.scrollToPosition(1);
        card(list);
        View second = list.recyclerView.getLayoutManager().findViewByPosition(1);
        assertEquals(View.GONE, second.findViewById(R.id.ll_date).getVisibility());
        assertFalse(second.findViewById(R.id.tv_label_day).isShown() || second.findViewById(R.id.tv_label_week).isShown());
    }

    @Test
    public void enterOpensTheConfirmPageWhoseJoinEntersTheRoom() throws Exception {
        ConferenceListActivity list = openList();
        card(list).findViewById(R.id.join_room).performClick();
        ShadowActivity.IntentForResult confirm = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AHMeetingConfirmActivity.class.getName(), confirm.intent.getComponent().getClassName());
        assertEquals(102, confirm.requestCode);
        assertEquals("123456", confirm.intent.getStringExtra("passport"));
        assertEquals(4102444800000L + 3600000L, confirm.intent.getLongExtra("preEndTime", 0));

        ActivityController<AHMeetingConfirmActivity> controller = Robolectric.buildActivity(AHMeetingConfirmActivity.class, confirm.intent).setup();
        AHMeetingConfirmActivity page = controller.get();
        assertEquals("已有1个成员入会", ((TextView) page.findViewById(com.briretec.client.meeting.R.id.conference_member_count)).getText().toString());
        // the switches have a size to tap
        page.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(com.briretec.client.meeting.R.id.ah_conference_mic).getHeight() > 0);
        assertTrue(page.findViewById(com.briretec.client.meeting.R.id.ah_conference_camera).getHeight() > 0);
        // the microphone is turned off before joining
        page.findViewById(com.briretec.client.meeting.R.id.ah_conference_mic).performClick();
        page.findViewById(com.briretec.client.meeting.R.id.conference_join_room).performClick();
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(AHMeetingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("meeting-1", room.getStringExtra("roomId"));
        assertEquals("123456", room.getStringExtra("passport"));
        assertTrue(room.getBooleanExtra("isMicMuted", false));
        assertTrue(room.getBooleanExtra("isCameraMeted", false));
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void cardOpensTheDetailPageWhoseEndedStatusShowsOnTheCard() throws Exception {
        RouterInitializer.registerRouters();
        ConferenceListActivity list = openList();
        card(list).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(MeetingInfoActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("meeting-1", detail.intent.getStringExtra("roomId"));
        // opened in the list's own task with no flags (all flags, as -1 would give, start a new task
        // whose page hands no result back)
        assertEquals(0, detail.intent.getFlags());

        // the detail page found the meeting ended
        shadowOf(list).receiveResult(detail.intent, Activity.RESULT_OK, new Intent()
                .putExtra("needRefresh", false).putExtra("roomId", "meeting-1").putExtra("meetingStatus", 2));
        assertEquals(2, list.adapter.getItems().get(0).meetingStatus);
        for (int i = 0; i < 100 && card(list).findViewById(R.id.join_room).getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertEquals(View.GONE, card(list).findViewById(R.id.join_room).getVisibility());
        assertTrue(((TextView) card(list).findViewById(R.id.tv_label_time)).getText().toString().endsWith("（已结束）"));
    }

    /**
     * The list's booking button opens the create page (request 100), and a meeting created there
     * reloads the list from the gateway; its code button opens the join-by-code page.
     */
    @Test
    public void bookingAndCodeButtonsOpenTheirPages() throws Exception {
        RouterInitializer.registerRouters();
        ConferenceListActivity list = openList();
        // past the buttons' click throttle (the test clock starts near 0)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        list.findViewById(R.id.tv_create_meeting).performClick();
        ShadowActivity.IntentForResult create = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AHMeetingCreateActivity.class.getName(), create.intent.getComponent().getClassName());
        assertEquals(100, create.requestCode);
        String listApi = "/mtop.briretec.common.rtc.meeting.meetinglist.get/1.0";
        gateway.bodies.remove(listApi);
        shadowOf(list).receiveResult(create.intent, Activity.RESULT_OK, new Intent());
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(listApi) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(gateway.bodies.containsKey(listApi));

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        list.findViewById(R.id.ll_code_entrance).performClick();
        Intent code = shadowOf(list).getNextStartedActivity();
        assertEquals(AHMeetingPassportEntranceActivity.class.getName(), code.getComponent().getClassName());
    }

    /** A list the gateway does not answer shows the error view; a tap on it loads the meetings again. */
    @Test
    public void aListThatDidNotLoadLoadsAgainFromTheErrorView() throws Exception {
        gateway.stop();
        page = Robolectric.buildActivity(ConferenceListActivity.class, new Intent().putExtra("source", "workbench")).setup();
        ConferenceListActivity list = page.get();
        View[] error = new View[1];
        for (long end = System.currentTimeMillis() + 20_000; ((error[0] = ReflectionHelpers.getField(list.loadingView, "errorView")) == null || !error[0].isShown()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(error[0].isShown());
        assertEquals(0, list.adapter.getItemCount());
        // laid out in the window, it takes the list's place (the list is not shown) and has a size to tap
        layOut(list);
        assertTrue(error[0].getHeight() > 0 && !list.recyclerView.isShown());

        gateway.start();
        error[0].performClick();
        for (long end = System.currentTimeMillis() + 20_000; list.adapter.getItemCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Ward rounds", ((AHConferenceInfo) list.adapter.getItems().get(0)).title);
    }
}
