package com.briretec.meeting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.meeting.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.briretec.client.IntentRouter;
import com.briretec.client.UserInfoProvider;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.share.core.ShareRouteHandler;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.consult.ConsultSdk;
import com.briretec.meeting.TimePickView;
import com.briretec.meeting.meetinglist.ConferenceListActivityTest;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The meeting pages: a new meeting (/conference/meetingCreate) opens its detail page; a meeting is
 * joined through its confirm page, found by the typed code (/conference/codeEntrance) or from its
 * detail page (/conference/meetingDetail), which gets the meeting's room, title, time and the
 * number of members already in, and copies its passport; a past meeting's statistics
 * (/conference/meetingstatistics) show its
 * length and attendance; staff picked from the contact list (or found by its search) join a new meeting's members. The host of
 * a meeting not yet started may cancel it (cancelmeeting) or edit it (updatemeeting) from its detail page. A new
 * meeting's start time is picked on the time wheels.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingPagesTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // a signed-in doctor, as the app registers its user info at start
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        Login.signIn("doctor");
        ConsultSdk.registerComponent(AppInfoService.class, new UserInfoProvider());
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
        Login.logout(RuntimeEnvironment.getApplication());
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertConfirmPage(Intent confirm, String source) {
        assertEquals(AHMeetingConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("meeting-1", confirm.getStringExtra("roomId"));
        assertEquals("Ward rounds", confirm.getStringExtra("title"));
        assertEquals(4102444800000L + 3600000L, confirm.getLongExtra("preEndTime", 0));
        assertEquals(1, confirm.getIntExtra("memberCount", 0));
        assertEquals(source, confirm.getStringExtra("source"));
    }

    @Test
    public void createdMeetingOpensItsDetailPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterInitializer.registerRouters();
        AHMeetingCreateActivity page = Robolectric.buildActivity(AHMeetingCreateActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_room_name)).setText("Case review");
        page.findViewById(R.id.tv_create_room).performClick();

        idleUntil(page::isFinishing);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MeetingInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("meeting-2", detail.getStringExtra("roomId"));
    }

    @Test
    public void invitedStaffJoinTheNewMeetingsMembers() throws Exception {
        AHMeetingCreateActivity page = Robolectric.buildActivity(AHMeetingCreateActivity.class).setup().get();
        page.findViewById(R.id.select_member).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AHInviteMeetingStaffActivity.class.getName(), pick.getComponent().getClassName());

        AHInviteMeetingStaffActivity staff = Robolectric.buildActivity(AHInviteMeetingStaffActivity.class, pick).setup().get();
        idleUntil(() -> staff.findViewById(R.id.contacts_listview) != null
                && ((ListView) staff.findViewById(R.id.contacts_listview)).getAdapter() != null);
        ListView list = staff.findViewById(R.id.contacts_listview);
        // rows: letter W, Dr Wang, letter Z, Dr Zhao
        list.getAdapter().getView(3, null, list).findViewById(R.id.ll_item).performClick();
        assertEquals("1", ((TextView) staff.findViewById(R.id.tv_hadchoiced_nums)).getText().toString());
        staff.findViewById(R.id.tv_sure).performClick();

        shadowOf(page).receiveResult(pick, shadowOf(staff).getResultCode(), shadowOf(staff).getResultIntent());
        assertEquals(2, page.memberAdapter.getItems().size());
        assertEquals("Dr Zhao", page.memberAdapter.getItems().get(1).nickName);
    }

    /** An empty contact list says so; its refresh loads the contacts again. */
    @Test
    public void emptyStaffListRefreshes() throws Exception {
        String api = "/mtop.briretec.common.rtc.meeting.querycontactrelationlist/1.0";
        gateway.answers.put(api, "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"contactDTOList\":[]}}");
        AHInviteMeetingStaffActivity staff = Robolectric.buildActivity(AHInviteMeetingStaffActivity.class).setup().get();
        View[] empty = new View[1];
        idleUntil(() -> (empty[0] = ReflectionHelpers.getField(staff.loadingView, "emptyView")) != null && empty[0].isShown());
        assertEquals("联系人列表为空", ((TextView) empty[0].findViewById(R.id.ah_loading_empty_tv_title)).getText().toString());

        gateway.answers.remove(api);
        empty[0].findViewById(R.id.ah_loading_empty_btn_todo).performClick();
        idleUntil(() -> staff.findViewById(R.id.contacts_listview) != null
                && ((ListView) staff.findViewById(R.id.contacts_listview)).getAdapter() != null);
        assertEquals(4, ((ListView) staff.findViewById(R.id.contacts_listview)).getAdapter().getCount());
        assertFalse(empty[0].isShown());
    }

    /** A contact list that did not load shows the error view over the list's place; a tap on it loads the contacts. */
    @Test
    public void staffListThatDidNotLoadLoadsAgainFromTheErrorView() throws Exception {
        gateway.stop();
        AHInviteMeetingStaffActivity staff = Robolectric.buildActivity(AHInviteMeetingStaffActivity.class).setup().get();
        View[] error = new View[1];
        idleUntil(() -> (error[0] = ReflectionHelpers.getField(staff.loadingView, "errorView")) != null && error[0].isShown());
        ConferenceListActivityTest.layOut(staff);
        assertTrue(error[0].isShown() && error[0].getHeight() > 0);

        gateway.start();
        error[0].performClick();
        idleUntil(() -> staff.findViewById(R.id.contacts_listview) != null
                && ((ListView) staff.findViewById(R.id.contacts_listview)).getAdapter() != null);
        assertEquals(4, ((ListView) staff.findViewById(R.id.contacts_listview)).getAdapter().getCount());
    }

    /** The staff list's search finds a colleague by name; checking the found one selects them. */
    @Test
    public void searchedStaffIsSelected() throws Exception {
        AHMeetingCreateActivity page = Robolectric.buildActivity(AHMeetingCreateActivity.class).setup().get();
        page.findViewById(R.id.select_member).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        AHInviteMeetingStaffActivity staff = Robolectric.buildActivity(AHInviteMeetingStaffActivity.class, pick).setup().get();
        idleUntil(() -> staff.findViewById(R.id.contacts_listview) != null
                && ((ListView) staff.findViewById(R.id.contacts_listview)).getAdapter() != null);

        // the search entry and back have a size to tap
        staff.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(staff.findViewById(R.id.ff_tvsearch).getHeight() > 0 && staff.findViewById(R.id.ic_back).getHeight() > 0);
        staff.findViewById(R.id.ff_tvsearch).performClick();
        // the search view takes the place of the member list, which it hides
        assertTrue(staff.findViewById(R.id.invitemeeting_search_view).isShown() && !staff.findViewById(R.id.contacts_listview).isShown());
        ((EditText) staff.findViewById(R.id.et_search_text)).setText("Zhao");
        RecyclerView found = staff.findViewById(R.id.rv_search);
        found.measure(0, 0);
        found.layout(0, 0, 1000, 1000);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("Dr Zhao", ((TextView) found.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        ((CheckBox) found.getChildAt(0).findViewById(R.id.cb)).setChecked(true);
        assertEquals("1", ((TextView) staff.findViewById(R.id.tv_hadchoiced_nums)).getText().toString());
    }

    @Test
    public void codeOpensTheMeetingsConfirmPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AHMeetingPassportEntranceActivity page =
                Robolectric.buildActivity(AHMeetingPassportEntranceActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.input_passport)).setText("123456");
        page.findViewById(R.id.btn_join).performClick();

        Intent[] confirm = new Intent[1];
        idleUntil(() -> (confirm[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertConfirmPage(confirm[0], "password");
    }

    @Test
    public void detailPageShowsTheMeetingAndJoins() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MeetingInfoActivity.class).putExtra("roomId", "meeting-1");
        MeetingInfoActivity page = Robolectric.buildActivity(MeetingInfoActivity.class, open).setup().get();
        TextView passport = page.findViewById(R.id.tv_passport);
        idleUntil(() -> passport.getText().length() > 0);
        assertEquals("123456", passport.getText().toString());
        assertEquals("Ward rounds", ((TextView) page.findViewById(R.id.room_name)).getText().toString());

        page.findViewById(R.id.tv_join_room).performClick();
        assertConfirmPage(shadowOf(page).getNextStartedActivityForResult().intent, "particular");
    }

    @Test
    public void detailPageCopiesThePassport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, MeetingInfoActivity.class).putExtra("roomId", "meeting-1");
        ActivityController<MeetingInfoActivity> controller = Robolectric.buildActivity(MeetingInfoActivity.class, open).setup();
        MeetingInfoActivity page = controller.get();
        TextView passport = page.findViewById(R.id.tv_passport);
        idleUntil(() -> passport.getText().length() > 0);

        page.findViewById(R.id.tv_passport_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("口令已复制", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void statisticsShowLengthAndAttendance() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AHMeetingStatisticsActivity.class).putExtra("roomId", "meeting-1");
        AHMeetingStatisticsActivity page = Robolectric.buildActivity(AHMeetingStatisticsActivity.class, open).setup().get();
        TextView length = page.findViewById(R.id.tv_costtime);
        idleUntil(() -> length.getText().length() > 0);
        assertEquals("90分钟", length.getText().toString());
        assertEquals("2人参与", ((TextView) page.findViewById(R.id.tv_personnel_num)).getText().toString());
        // laid out below the attendance list, with the back button above it
        page.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(length.getHeight() > 0);
        assertTrue(page.findViewById(R.id.ic_back).getHeight() > 0);
    }

    /** The detail page's share button opens the share panel (/native/share/dialog) with the meeting's link. */
    @Test
    public void detailPageSharesTheMeetingsLink() throws Exception {
        // as the launch tasks register them
        RouterInitializer.registerRouters();
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        ActivityController<MeetingInfoActivity> controller = openHostDetail();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();

        boolean shareInitialized = ShareRouteHandler.initialized;
        controller.get().findViewById(R.id.share_view).performClick();
        ShareRouteHandler.initialized = shareInitialized;
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(com.briretec.share.ui.AHShareDialogActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("https://meeting.example.invalid/meeting-1", share.getStringExtra("shareUrl"));
        assertEquals("Ward rounds", share.getStringExtra("title"));
        controller.pause().stop().destroy();
    }

    /**
     * Statistics that cannot be loaded (no gateway answers) show the error view; a tap on it loads
     * them again.
     */
    @Test
    public void statisticsLoadAgainFromTheErrorView() throws Exception {
        gateway.stop();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AHMeetingStatisticsActivity.class).putExtra("roomId", "meeting-1");
        ActivityController<AHMeetingStatisticsActivity> controller = Robolectric.buildActivity(AHMeetingStatisticsActivity.class, open).setup();
        AHMeetingStatisticsActivity page = controller.get();
        View[] error = new View[1];
        idleUntil(() -> (error[0] = ReflectionHelpers.getField(page.loadingView, "errorView")) != null && error[0].isShown());
        assertTrue(error[0].isShown());
        // it takes the statistics' place (not shown meanwhile) and has a size to tap
        ConferenceListActivityTest.layOut(page);
        assertTrue(error[0].getHeight() > 0 && !page.findViewById(R.id.tv_costtime).isShown());

        gateway.start();
        error[0].performClick();
        TextView length = page.findViewById(R.id.tv_costtime);
        idleUntil(() -> length.getText().length() > 0);
        assertEquals("90分钟", length.getText().toString());
        assertTrue(length.isShown());
        controller.pause().stop().destroy();
    }

    /** The detail page of meeting-1, whose host (the signed-in doctor) has not started it yet. */
    private static ActivityController<MeetingInfoActivity> openHostDetail() throws InterruptedException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MeetingInfoActivity.class).putExtra("roomId", "meeting-1");
        ActivityController<MeetingInfoActivity> controller = Robolectric.buildActivity(MeetingInfoActivity.class, open).setup();
        TextView passport = controller.get().findViewById(R.id.tv_passport);
        idleUntil(() -> passport.getText().length() > 0);
        // past the buttons' click throttle (the test clock starts near 0)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return controller;
    }

    @Test
    public void hostCancelsTheMeetingFromItsDetailPage() throws Exception {
        ActivityController<MeetingInfoActivity> controller = openHostDetail();
        MeetingInfoActivity page = controller.get();
        View cancel = page.findViewById(R.id.tv_destroy_room);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        cancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_dialog_btn_ok).performClick();
        idleUntil(page::isFinishing);
        assertTrue(gateway.bodies.get("/mtop.briretec.common.rtc.meeting.cancelmeeting/1.0").contains("meeting-1"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(3, shadowOf(page).getResultIntent().getIntExtra("meetingStatus", 0));
        controller.pause().stop().destroy();
    }

    /** A cancel the gateway cannot take shows the gateway's message and the detail page stays open. */
    @Test
    public void refusedCancelShowsTheMessageAndKeepsTheDetailPage() throws Exception {
        ActivityController<MeetingInfoActivity> controller = openHostDetail();
        MeetingInfoActivity page = controller.get();
        gateway.stop();
        page.findViewById(R.id.tv_destroy_room).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_dialog_btn_ok).performClick();
        // while it is sent the loading mask covers the page from its top
        View mask = page.findViewById(R.id.mask_layout);
        ConferenceListActivityTest.layOut(page);
        assertTrue(mask.isShown() && mask.getTop() == 0 && mask.getHeight() == ((View) mask.getParent()).getHeight());
        idleUntil(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void hostEditsTheMeetingAndTheDetailPageAsksForARefresh() throws Exception {
        ActivityController<MeetingInfoActivity> controller = openHostDetail();
        MeetingInfoActivity page = controller.get();
        page.findViewById(R.id.tv_modify_room).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AHMeetingCreateActivity.class.getName(), edit.intent.getComponent().getClassName());

        ActivityController<AHMeetingCreateActivity> editor = Robolectric.buildActivity(AHMeetingCreateActivity.class, edit.intent).setup();
        EditText title = editor.get().findViewById(R.id.edit_room_name);
        assertEquals("Ward rounds", title.getText().toString());
        title.setText("Ward rounds moved");
        editor.get().findViewById(R.id.tv_create_room).performClick();
        idleUntil(editor.get()::isFinishing);
        String sent = gateway.bodies.get("/mtop.briretec.common.rtc.meeting.updatemeeting/1.0");
        assertTrue(sent, sent.contains("meeting-1") && sent.contains("Ward rounds moved"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());

        shadowOf(page).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("needRefresh", false));
        editor.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    /** A meeting the gateway does not make: the create page tells why and stays open. */
    @Test
    public void refusedCreateKeepsTheCreatePage() throws Exception {
        gateway.stop();
        ActivityController<AHMeetingCreateActivity> controller = Robolectric.buildActivity(AHMeetingCreateActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.edit_room_name)).setText("Case review");
        controller.get().findViewById(R.id.tv_create_room).performClick();

        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("网络不可用"));
        assertFalse(controller.get().isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        controller.pause().stop().destroy();
    }

    /** A code the gateway does not find: the entrance page tells why, opens no confirm page and stays open. */
    @Test
    public void refusedCodeKeepsTheEntrancePage() throws Exception {
        gateway.stop();
        ActivityController<AHMeetingPassportEntranceActivity> controller =
                Robolectric.buildActivity(AHMeetingPassportEntranceActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.input_passport)).setText("999999");
        controller.get().findViewById(R.id.btn_join).performClick();

        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("网络不可用"));
        assertFalse(controller.get().isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        controller.pause().stop().destroy();
    }

    /**
     * The create page's start time is picked on the time wheels: dragging the date wheel up by two
     * items and confirming moves the meeting's start two days on.
     */
    @Test
    public void startTimeIsPickedOnTheWheels() throws Exception {
        ActivityController<AHMeetingCreateActivity> controller = Robolectric.buildActivity(AHMeetingCreateActivity.class).setup();
        TextView start = controller.get().findViewById(R.id.pre_start_time);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        java.util.Calendar expected = java.util.Calendar.getInstance();
        expected.setTime(format.parse(start.getText().toString()));
        expected.add(java.util.Calendar.DAY_OF_MONTH, 2);

        controller.get().findViewById(R.id.ll_pre_start_time).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TimePickView picker = dialog.findViewById(R.id.date_picker);
        View dateWheel = ((ViewGroup) picker).getChildAt(0);
        // the dialog's wheel items are 38 dp high: a drag of two items upwards
        float itemHeight = 38 * controller.get().getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        dateWheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 200, 0));
        dateWheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 200 - itemHeight, 0));
        dateWheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 200 - 2 * itemHeight, 0));
        dialog.findViewById(R.id.btn_confirm).performClick();

        assertEquals(format.format(expected.getTime()), start.getText().toString());
        controller.pause().stop().destroy();
    }
}
