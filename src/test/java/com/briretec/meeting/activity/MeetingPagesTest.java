package com.briretec.meeting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.client.meeting.R;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.briretec.client.UserInfoProvider;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.consult.ConsultSdk;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The meeting pages: a new meeting (/conference/meetingCreate) opens its detail page; a meeting is
 * joined through its confirm page, found by the typed code (/conference/codeEntrance) or from its
 * detail page (/conference/meetingDetail), which gets the meeting's room, title, time and the
 * number of members already in, and copies its passport; a past meeting's statistics
 * (/conference/meetingstatistics) show its
 * length and attendance; staff picked from the contact list join a new meeting's members.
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
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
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
    }
}
