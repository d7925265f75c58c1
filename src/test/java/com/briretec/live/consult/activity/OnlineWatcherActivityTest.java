package com.briretec.live.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briretec.client.UserInfoProvider;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.LiveResIds;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.custom.redpacket.LiveRoomRedPacketView;
import com.briretec.client.livebase.view.AHChatBoxView;
import com.briretec.client.livebase.message.LiveChatMessage;
import com.briretec.client.model.AHPushMessage;
import com.briretec.client.LoginChecker;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.consult.ConsultSdk;
import com.briretec.im.push.NoticeDispatcher;
import com.briretec.im.dc.SendResult;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.view.RedPacketView;
import com.briretec.client.livebase.view.QuestionFloatView;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.live.consult.component.CloseComponent;
import com.briretec.live.consult.metting.TopicListDialogFragment;
import com.briretec.live.consult.questions.WatcherQuestionListFragment;
import com.briretec.media.utils.RtcUtil;
import com.briretec.player.core.InitProvider;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;
import com.briretec.router.core.AHRouter;

import org.junit.After;
import org.junit.Before;
import com.taobao.ecoupon.activity.SettingActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Live watching (route /live_consult_route/watching): the page opened with a room and a ready
 * play address shows the live scene and hands that address to the player; chat, red packet,
 * questions, the end notice, kudos, the follow button, the greeting phrases and the topic of the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineWatcherActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ActivityStack.getInstance().init(app);
        // registered by the launch tasks at start: the chat of the live room reads the app key
        ConsultSdk.registerComponent(AppInfoService.class, new UserInfoProvider());
        // the player module registers itself from its init provider at start; the device is on wifi
        Robolectric.setupContentProvider(InitProvider.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
        Login.logout(RuntimeEnvironment.getApplication());
        // the market card case gives the prefs helper this test's application
        ReflectionHelpers.setStaticField(com.uc.prefs.PreferenceHelper.class, "appContext", null);
    }

    @Test
    public void roomOpensAndPlaysItsAddress() throws Exception {
        String url = "https://live.example.invalid/room-7.flv";
        Intent intent = room7();
        OnlineWatcherActivity page = Robolectric.buildActivity(OnlineWatcherActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((ViewGroup) page.findViewById(R.id.watcher_container)).getChildCount());
        assertEquals(url, page.watcherScene.getScene().mediaPlayer.getUrl());
        // the player reads the stream off the main thread, then plays it (state "started")
        for (long end = System.currentTimeMillis() + 20_000; page.watcherScene.getScene().mediaPlayer.getState() != 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, page.watcherScene.getScene().mediaPlayer.getState());
    }

    @Test
    public void signedInWatcherChatsInTheRoomAndOpensItsRedPacket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the launch tasks register it and as a signed-in doctor has it
        ConsultSdk.registerComponent(ConfigFlag.class, new LoginChecker());
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        Login.signIn("doctor");
        Intent intent = room7();
        OnlineWatcherActivity page = Robolectric.buildActivity(OnlineWatcherActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // the room info (conversation conv-7) comes from the gateway and binds the room chat
        for (long end = System.currentTimeMillis() + 20_000; ReflectionHelpers.getField(page, "conversationId") == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) root.findViewById(R.id.send_text)).setText("hello room");
        root.findViewById(R.id.send_btn).performClick();
        for (long end = System.currentTimeMillis() + 20_000; !listed(root, "hello room") && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }

        assertTrue(listed(root, "hello room"));

        // the room info carries a red packet still open: it shows, and a click asks the gateway for its
        // status and opens the claim dialog
        LiveRoomRedPacketView packet = findPacket(root);
        assertEquals(View.VISIBLE, packet.getVisibility());
        // shown again with its fly-in: the counter belongs to the normal look, hidden while the packet flies in
        packet.hide();
        packet.show(true);
        assertFalse(packet.findViewById(R.id.tv_counter).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(packet.findViewById(R.id.tv_counter).isShown());
        packet.performClick();
        for (long end = System.currentTimeMillis() + 20_000; page.getSupportFragmentManager().findFragmentByTag("RedPacketFragment") == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RedPacketView claim = (RedPacketView) page.getSupportFragmentManager().findFragmentByTag("RedPacketFragment");
        assertTrue(claim instanceof RedPacketView);
        // its open button, tapped, claims the packet; its close button, tapped, closes it
        View dialog = claim.getDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivityTest.tap(dialog.findViewById(com.briretec.client.ui.R.id.iv_open_red_packet));
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey("/mtop.redpacket.cluster.receive/1.0") && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(gateway.bodies.get("/mtop.redpacket.cluster.receive/1.0").contains("\"clusterId\":\"cluster-7\""));
        SettingActivityTest.tap(dialog.findViewById(com.briretec.client.ui.R.id.iv_red_packet_close));
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag("RedPacketFragment"));
    }

    /**
     * A room message the security audit refuses is recalled: the message sender's failure for it
     * (AHIM_SECURITY_AUDIT_ERROR) takes it out of the room's chat box, with the audit's reason in a toast.
     */
    @Test
    public void messageRefusedByTheAuditLeavesTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConsultSdk.registerComponent(ConfigFlag.class, new LoginChecker());
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        Login.signIn("doctor");
        ActivityController<OnlineWatcherActivity> controller = Robolectric.buildActivity(OnlineWatcherActivity.class, room7()).setup();
        View root = controller.get().getWindow().getDecorView();
        try {
            for (long end = System.currentTimeMillis() + 20_000; ReflectionHelpers.getField(controller.get(), "conversationId") == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ((EditText) root.findViewById(R.id.send_text)).setText("hello room");
            root.findViewById(R.id.send_btn).performClick();
            for (long end = System.currentTimeMillis() + 20_000; !listed(root, "hello room") && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            assertTrue(listed(root, "hello room"));
            // as the message sender reports a message the audit refused
            AHIMMessage refused = new AHIMMessage();
            refused.localid = localId(root, "hello room");
            EventBus.getDefault().post(new SendResult(refused, new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_SERVER, 0,
                    "AHIM_SECURITY_AUDIT_ERROR", "Not allowed here", null, null)));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("Not allowed here", ShadowToast.getTextOfLatestToast());
            assertFalse(listed(root, "hello room"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static String localId(View view, String text) {
        if (view instanceof AHChatBoxView) {
            for (Object message : (java.util.List<?>) ReflectionHelpers.getField(view, "messages")) {
                if (text.equals(((LiveChatMessage) message).content)) {
                    return ((LiveChatMessage) message).localId;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = localId(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The live's greeting phrases (liveGuideText of the live info) slide in above the chat; a tap on
     * one sends it into the room's chat.
     */
    @Test
    public void greetingPhraseTappedIsSentToTheRoomChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConsultSdk.registerComponent(ConfigFlag.class, new LoginChecker());
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        Login.signIn("doctor");
        String info = "/mtop.briretec.common.rtc.live.getliveinfos/1.0";
        try (java.io.InputStream in = getClass().getResourceAsStream("/gateway" + info + ".json")) {
            gateway.answers.put(info, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                    .replace("\"doctorId\": \"doc-7\",", "\"doctorId\": \"doc-7\", \"liveGuideText\": \"[\\\"Hi doctor\\\"]\","));
        }
        ActivityController<OnlineWatcherActivity> controller = Robolectric.buildActivity(OnlineWatcherActivity.class, room7()).setup();
        View root = controller.get().getWindow().getDecorView();
        try {
            TextView phrase = null;
            for (long end = System.currentTimeMillis() + 20_000; phrase == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                phrase = findText(root, "Hi doctor");
            }
            // the row slides in (400 ms) before its phrases take taps
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            phrase.performClick();
            for (long end = System.currentTimeMillis() + 20_000; !listed(root, "Hi doctor") && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            assertTrue(listed(root, "Hi doctor"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A tap on the topic block opens the topic dialog with the live's topic. */
    @Test
    public void topicTapOpensTheLivesTopicDialog() throws Exception {
        ActivityController<OnlineWatcherActivity> controller = Robolectric.buildActivity(OnlineWatcherActivity.class, room7()).setup();
        OnlineWatcherActivity page = controller.get();
        try {
            // the live info (topic "Sleep and the heart") comes from the gateway
            for (long end = System.currentTimeMillis() + 20_000; ReflectionHelpers.getField(page, "conversationId") == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            page.getWindow().getDecorView().findViewById(R.id.ah_live_icon_topic_logo).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Fragment dialog = page.getSupportFragmentManager().findFragmentByTag(TopicListDialogFragment.class.getName());
            assertEquals("Sleep and the heart",
                    ((TextView) dialog.getView().findViewById(R.id.ah_live_topic_title)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The live's hang link (style A, liveHangLinks of the live info) takes a tap on its title and
     * opens its page in the half-screen sheet.
     */
    @Test
    public void hangLinkTitleOpensItsPage() throws Exception {
        View root = withExtraInfo("\"liveHangLinks\": \"[{\\\"styleType\\\":\\\"A\\\",\\\"page\\\":\\\"LIVING\\\",\\\"enabled\\\":true,"
                + "\\\"openMode\\\":\\\"h5Half\\\",\\\"title\\\":\\\"Heart clinic\\\",\\\"link\\\":\\\"https://link.example.invalid/a\\\"}]\",");
        TextView title = null;
        for (long end = System.currentTimeMillis() + 20_000; title == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            title = findText(root, "Heart clinic");
        }
        SettingActivityTest.tap(title);
        assertTrue(((androidx.fragment.app.FragmentActivity) title.getContext()).getSupportFragmentManager().findFragmentByTag(
                com.briretec.client.livebase.dialog.LiveConsultHangLinksShowDialogFragment.class.getName()) != null);
    }

    /**
     * The market card of the live (liveMarketLinks) closes on a tap on its close icon, which is
     * remembered for that live (the app's start sets up the preferences it is kept in).
     */
    @Test
    public void marketCardClosesOnItsCloseIcon() throws Exception {
        com.uc.prefs.PreferenceHelper.init(RuntimeEnvironment.getApplication());
        View root = withExtraInfo("\"liveMarketLinks\": \"[{\\\"id\\\":\\\"m-1\\\",\\\"enableStyle\\\":\\\"1\\\",\\\"enabled\\\":true,"
                + "\\\"title\\\":\\\"Heart check\\\",\\\"openMode\\\":\\\"h5Jump\\\",\\\"link\\\":\\\"https://link.example.invalid/m\\\"}]\",");
        for (long end = System.currentTimeMillis() + 20_000; findText(root, "Heart check") == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        SettingActivityTest.tap(root.findViewById(LiveResIds.ViewIds.iv_close));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(com.briretec.client.livebase.component.MarketWidgetHelper.isLinkClosed("live-7", "m-1"));
        assertEquals(null, findText(root, "Heart check"));
    }

    /** The room-7 page opened with the given entries added to the host's extra info of its live info. */
    private View withExtraInfo(String entries) throws Exception {
        String info = "/mtop.briretec.common.rtc.live.getliveinfos/1.0";
        try (java.io.InputStream in = getClass().getResourceAsStream("/gateway" + info + ".json")) {
            gateway.answers.put(info, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                    .replace("\"doctorId\": \"doc-7\",", "\"doctorId\": \"doc-7\", " + entries));
        }
        return Robolectric.buildActivity(OnlineWatcherActivity.class, room7()).setup().get().getWindow().getDecorView();
    }

    @Test
    public void askPanelOpensTheQuestionListFromTheGateway() throws Exception {
        Intent intent = room7();
        OnlineWatcherActivity page = Robolectric.buildActivity(OnlineWatcherActivity.class, intent).setup().get();
        // past the ask panel's 500 ms click guard (the test clock starts near 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the watcher taps the ask panel of the question float: the question list dialog opens and
        // shows page 1 of the questions from the gateway
        ((ViewGroup) find(page.getWindow().getDecorView(), QuestionFloatView.class)).getChildAt(1).performClick();
        TextView question = null;
        for (long end = System.currentTimeMillis() + 20_000; question == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment list = page.getSupportFragmentManager().findFragmentByTag(WatcherQuestionListFragment.class.getName());
            question = list == null || list.getView() == null ? null : findText(list.getView(), "Can I watch the replay later?");
        }
        assertTrue(question != null);
    }

    /**
     * The question list pages on: scrolled to its end, it asks for the page after the last one
     * received (pages 2, then 3) and appends its questions.
     */
    @Test
    public void questionListLoadsTheFollowingPagesInTurn() throws Exception {
        String api = "/mtop.briretec.alidoc.living.user.question.list/2.0";
        gateway.answers.put(api, questionPage("q-1", true));
        OnlineWatcherActivity page = Robolectric.buildActivity(OnlineWatcherActivity.class, room7()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewGroup) find(page.getWindow().getDecorView(), QuestionFloatView.class)).getChildAt(1).performClick();
        Fragment list = null;
        for (long end = System.currentTimeMillis() + 20_000; (list == null || list.getView() == null || !gateway.bodies.containsKey(api)) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list = page.getSupportFragmentManager().findFragmentByTag(WatcherQuestionListFragment.class.getName());
        }
        AHLoadMoreRecyclerView rows = list.getView().findViewById(R.id.ah_live_rv_question_list);
        for (String next : new String[] {"2", "3"}) {
            gateway.answers.put(api, questionPage("q-" + next, true));
            for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.get(api).contains("\"pageNo\":\"" + next + "\"") && System.currentTimeMillis() < end; ) {
                rows.scrollBy(0, 1000);
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(gateway.bodies.get(api), gateway.bodies.get(api).contains("\"pageNo\":\"" + next + "\""));
        }
    }

    /** A page of three questions (more than the list shows at once). */
    private static String questionPage(String id, boolean hasNext) {
        StringBuilder rows = new StringBuilder();
        for (String n : new String[] {"a", "b", "c"}) {
            rows.append(rows.length() == 0 ? "" : ",").append("{\"id\":\"").append(id).append(n)
                    .append("\",\"nickName\":\"Ann\",\"question\":\"Question ").append(id).append(n)
                    .append("\",\"followNum\":\"1\",\"isMine\":\"false\",\"status\":\"NOT_ANSWERED\",\"followed\":false}");
        }
        return "{\"api\":\"mtop.briretec.alidoc.living.user.question.list\",\"v\":\"2.0\",\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"totalCount\":30,\"hasNext\":\"" + hasNext + "\",\"result\":[" + rows + "]}}";
    }

    /**
     * The close button at the top of the room takes a tap at its centre and closes the page (the
     * bottom bar of share, more and kudos lies over the whole room and keeps to its bottom edge).
     */
    @Test
    public void tapOnTheCloseButtonClosesThePage() {
        ActivityController<OnlineWatcherActivity> controller = Robolectric.buildActivity(OnlineWatcherActivity.class, room7()).setup();
        OnlineWatcherActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = page.getWindow().getDecorView();
        View close = find(root, CloseComponent.class);
        SettingActivityTest.tap(close);

        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * The room's end notice (CLOSE_LIVE over the live notice channel, ALIDOC_LIVE/AHLIVE) closes the
     * watching page and opens the live's finish page; a notice of another room is left alone.
     */
    @Test
    public void endNoticeOfTheRoomClosesThePage() throws Exception {
        // as the app start registers them
        RouterInitializer.registerRouters();
        Intent intent = room7();
        ActivityController<OnlineWatcherActivity> controller = Robolectric.buildActivity(OnlineWatcherActivity.class, intent).setup();
        OnlineWatcherActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();

        NoticeDispatcher.dispatch(endNotice("n-8", "room-8"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        NoticeDispatcher.dispatch(endNotice("n-7", "room-7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        Intent finish = shadowOf(app).getNextStartedActivity();
        assertEquals("/flutter/live/finish", finish.getStringExtra("ahRouterPath"));
        assertEquals("live-7", finish.getStringExtra("liveId"));
        controller.pause().stop().destroy();
    }

    /**
     * The live routes opened again over their shown page (another live's link or notice) reach that
     * page, as one page on top: the watching page takes the new room; the playback page likewise.
     */
    @Test
    public void liveRouteOpenedOverItsPageReachesThatPage() {
        RouterInitializer.registerRouters();
        ActivityController<OnlineWatcherActivity> controller = Robolectric.buildActivity(OnlineWatcherActivity.class, room7()).setup();
        OnlineWatcherActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> room8 = new HashMap<>();
        room8.put("bizType", "advisory_live");
        room8.put("roomId", "room-8");
        room8.put("liveId", "live-8");
        room8.put("mediaId", "media-8");

        AHRouter.open(page, "/live_consult_route/watching", room8);
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, again.resolveActivityInfo(page.getPackageManager(), 0).launchMode);
        controller.newIntent(again);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("room-8", page.watcherScene.getRoomId());
        AHRouter.open(page, "/live_consult_route/playback", room8);
        Intent playback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, playback.resolveActivityInfo(page.getPackageManager(), 0).launchMode);
        controller.pause().stop().destroy();
    }

    /**
     * Kudos: each tap on the kudos button counts one up at once; the taps are sent to the gateway
     * together (rtc.live.addLikes) three seconds after the last one, for the room of the live info.
     */
    @Test
    public void kudosTapsAreSentTogetherForTheRoom() throws Exception {
        Intent intent = room7();
        ActivityController<OnlineWatcherActivity> controller = Robolectric.buildActivity(OnlineWatcherActivity.class, intent).setup();
        OnlineWatcherActivity page = controller.get();
        View kudos = page.getWindow().getDecorView().findViewById(LiveResIds.id.kudos_icon);
        TextView count = page.getWindow().getDecorView().findViewById(LiveResIds.id.kudos_label);
        // the live info of the room (3 kudos so far) comes from the gateway
        for (long end = System.currentTimeMillis() + 20_000; !"3".contentEquals(count.getText()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        kudos.performClick();
        kudos.performClick();
        assertEquals("5", count.getText().toString());
        String likes = "/mtop.briretec.common.rtc.live.addLikes/1.0";
        assertFalse(gateway.bodies.containsKey(likes));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (long end = System.currentTimeMillis() + 20_000; !gateway.bodies.containsKey(likes) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String sent = gateway.bodies.get(likes);
        assertTrue(sent, sent.contains("\"roomId\":\"room-7\"") && sent.contains("\"likes\":\"2\""));
        controller.pause().stop().destroy();
    }

    /**
     * This app runs the live role 2 (set by MediaBaseInitTask at start): the watcher's follow button
     * only tells that following is not supported here and sends no follow request.
     */
    @Test
    public void followIsNotSupportedInTheDoctorRole() throws Exception {
        int role = LiveRoleUtils.getRole();
        RtcUtil.Role rtcRole = RtcUtil.getCurrentRole();
        LiveRoleUtils.setRole(2);
        Intent intent = room7();
        ActivityController<OnlineWatcherActivity> controller = Robolectric.buildActivity(OnlineWatcherActivity.class, intent).setup();
        try {
            // past the follow button's click throttle (the test clock starts near 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // the button (its word, or its icon once it has played) is inside the area that takes the tap
            View follow = controller.get().getWindow().getDecorView().findViewById(R.id.ah_live_follow_fl);
            assertTrue(follow.getWidth() > 0 && follow.getHeight() > 0);
            follow.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("暂不支持此功能~", ShadowToast.getTextOfLatestToast());
            assertFalse(gateway.bodies.containsKey("/mtop.briretec.alidoc.living.user.live.followDoctor/1.0"));
        } finally {
            controller.pause().stop().destroy();
            ReflectionHelpers.setStaticField(LiveRoleUtils.class, "role", role);
            RtcUtil.setCurrentRole(rtcRole);
        }
    }

    private static AHPushMessage endNotice(String id, String roomId) {
        AHPushMessage push = new AHPushMessage();
        push.bizDomain = "AHLIVE";
        push.messageId = "agoo-" + id;
        push.body = "{\"noticeId\":\"" + id + "\",\"domain\":\"ALIDOC_LIVE\",\"bizDomain\":\"AHLIVE\",\"content\":"
                + "\"{\\\"action\\\":\\\"CLOSE_LIVE\\\",\\\"roomId\\\":\\\"" + roomId + "\\\"}\"}";
        return push;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The watching page's intent for room-7, as the live routes hand it over with a ready play address. */
    private static Intent room7() {
        return new Intent()
                .putExtra("bizType", "advisory_live")
                .putExtra("roomId", "room-7")
                .putExtra("liveId", "live-7")
                .putExtra("definition", "hd")
                .putExtra("url", "https://live.example.invalid/room-7.flv");
    }

    private static LiveRoomRedPacketView findPacket(View view) {
        if (view instanceof LiveRoomRedPacketView) {
            return (LiveRoomRedPacketView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LiveRoomRedPacketView found = findPacket(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the room's chat box lists a message with the text (shown or not yet scrolled to). */
    private static boolean listed(View view, String text) {
        if (view instanceof AHChatBoxView) {
            for (Object message : (java.util.List<?>) ReflectionHelpers.getField(view, "messages")) {
                if (text.equals(((LiveChatMessage) message).content)) {
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listed(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                && !(view instanceof EditText) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
