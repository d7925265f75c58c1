package com.briretec.livestreamer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineImpl;
import com.briretec.client.IntentRouter;
import com.briretec.client.StringConfigProvider;
import com.briretec.client.UserInfoProvider;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.live.module.res.R;
import com.briretec.client.livebase.config.LiveFlags;
import com.briretec.client.livebase.message.LiveChatMessage;
import com.briretec.client.livebase.message.LiveChatMessageAreaType;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.view.AHChatBoxView;
import com.briretec.client.livebase.view.QuestionFloatView;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.consult.ConsultSdk;
import com.briretec.livestreamer.metting.bottom.fragment.LiveBottomServiceSettingsDialogFragment;
import com.briretec.livestreamer.metting.bottom.fragment.LiveBottomSettingsDialogFragment;
import com.briretec.livestreamer.questions.QuestionListFragment;
import com.taobao.ecoupon.activity.SettingActivityTest;
import com.briretec.rtc.core.rtc.room.AliRtcRoomEngine;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.share.core.ShareRouteHandler;
import com.briretec.share.ui.AHShareDialogActivity;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Broadcasting (route /liveConsultStreamer): a published live opens in preview with the camera
 * permissions granted, and the live's planned start (gateway doctor.live.detail/1.0) shows in the
 * preview tips; start joins the rtc room and starts the live video (rtc.live.startlivevideo/1.0),
 * the scene goes live and, after the start countdown, the live screen lays out. Ending it from
 * the quit dialog stops the live video (rtc.live.stoplivevideo/1.0), closes the page and opens the
 * live's finish page. Cancelling the published live from the preview asks the server to cancel it
 * (doctor.live.cancel/1.0) and closes the page. The preview's mirror and beauty buttons set the
 * camera's mirroring and beauty; live, the streamer answers questions and calls the waiting link-mic
 * user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamerActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ActivityStack.getInstance().init(app);
        // registered by the launch tasks at start: the chat of the live room reads the app key
        ConsultSdk.registerComponent(AppInfoService.class, new UserInfoProvider());
        ConsultSdk.registerComponent(NavigationService.class, new IntentRouter());
        RouterInitializer.registerRouters();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_CONNECT);
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private static Intent publishedLive() {
        return new Intent()
                .putExtra("roomId", "room-7")
                .putExtra("liveId", "live-7")
                .putExtra("doctorId", "doc-7")
                .putExtra("hospitalId", "hos-7")
                .putExtra("status", "PUBLISHED");
    }

    @Test
    public void mirrorButtonTurnsThePreviewsMirroring() throws Exception {
        boolean mirrorFlag = LiveFlags.cacheEnabled;
        ActivityController<StreamerActivity> controller = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup();
        try {
            StreamerActivity page = controller.get();
            for (long end = System.currentTimeMillis() + 20_000; page.previewResponse == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            AliRtcRoomEngine room = ReflectionHelpers.getField(page.streamerScene, "room");
            View mirror = page.findViewById(R.id.ahui_live_tibtv_mirror);
            boolean wasOn = ((Checkable) mirror).isChecked();

            mirror.performClick();
            AliRtcEngine.AliRtcVideoCanvas canvas = ReflectionHelpers.getField(room, "localCanvas");
            assertEquals(wasOn ? AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllDisable
                    : AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled, canvas.mirrorMode);
        } finally {
            controller.pause().stop().destroy();
            LiveFlags.cacheEnabled = mirrorFlag;
        }
    }

    @Test
    public void cancelInPreviewCancelsTheLiveAndCloses() throws Exception {
        ActivityController<StreamerActivity> controller = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup();
        StreamerActivity page = previewed(controller);
        assertEquals("取消直播", ((TextView) page.findViewById(R.id.tv_canclelive)).getText().toString());

        page.findViewById(R.id.tv_canclelive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_dialog_btn_ok).performClick();
        for (long end = System.currentTimeMillis() + 20_000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        assertTrue(gateway.bodies.get("/mtop.briretec.alidoc.living.doctor.live.cancel/1.0").contains("live-7"));
        assertEquals("已取消直播", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    /**
     * Ending a resumed live while users queue for link-mic asks first (a dialog that only its
     * buttons close); the doctor who changes his mind taps its cancel button and stays live.
     */
    @Test
    public void endingALiveWithUsersQueuingCanBeCalledOff() throws Exception {
        gateway.answers.put("/mtop.briretec.alidoc.living.doctor.diagnose.current/1.0", "{\"ret\":[\"SUCCESS::ok\"],"
                + "\"data\":{\"hasLiveDiagnose\":true,\"queuingNum\":2,\"userDiagnose\":{\"queueNo\":\"3\",\"userId\":\"patient-3\"}}}");
        ActivityController<StreamerActivity> controller =
                Robolectric.buildActivity(StreamerActivity.class, publishedLive().putExtra("status", "LIVING")).setup();
        StreamerActivity page = previewed(controller);

        page.findViewById(R.id.tv_canclelive).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.live_quite_living_tip),
                ((TextView) asked.findViewById(R.id.live_dialog_content)).getText().toString());
        SettingActivityTest.tap(asked.findViewById(R.id.live_dialog_btn_cancel));
        assertFalse(asked.isShowing());
        assertFalse(page.isFinishing());
        close(controller);
    }

    @Test
    public void publishedLiveOpensInPreviewThenStartGoesLiveAndEnds() throws Exception {
        ActivityController<StreamerActivity> controller = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup();
        StreamerActivity page = previewed(controller);

        assertNotNull(page.streamerScene);
        assertEquals(AHLiveSceneState.STATE_STREAMER_PREVIEW, page.getSceneState());
        assertEquals("Sleep and the heart", page.previewResponse.subject);
        assertEquals("直播预计3月5日 19:30开始", ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());

        goLive(page);
        assertEquals(AHLiveSceneState.STATE_STREAMER_LIVING, page.getSceneState());
        // after the 3 s countdown the live screen lays out its bottom bar; the start controls are hidden
        View bottomBar = page.findViewById(R.id.ah_live_bottom_bar);
        assertFalse(page.progressDialog.isShowing());
        assertTrue(bottomBar.getMeasuredWidth() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.tv_livestart).getVisibility());

        // the phone turned on its side while live: the page stays live in its room (a page made
        // anew would leave the room and open in preview again)
        Configuration turned = new Configuration(page.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = page.getResources().getConfiguration().screenHeightDp;
        turned.screenHeightDp = page.getResources().getConfiguration().screenWidthDp;
        controller.configurationChange(turned);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(page, controller.get());
        assertEquals(AHLiveSceneState.STATE_STREAMER_LIVING, page.getSceneState());

        page.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.ah_live_quite_tv_3).performClick();
        for (long end = System.currentTimeMillis() + 20_000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(page.isFinishing());
        Intent finishPage = shadowOf(page).getNextStartedActivity();
        assertEquals("liveFinishPage", finishPage.getStringExtra("url"));
        assertEquals("live-7", finishPage.getStringExtra("liveId"));
        close(controller);
    }

    /**
     * Live, the bottom bar keeps to its own height, leaving the room above it to the topic block,
     * and its more button takes a tap at its centre and opens the live settings sheet.
     */
    @Test
    public void moreButtonOfTheLiveScreenOpensTheSettingsSheet() throws Exception {
        ActivityController<StreamerActivity> controller = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup();
        StreamerActivity page = previewed(controller);
        goLive(page);
        assertTrue(page.findViewById(R.id.left_top_block).getHeight() > 0);

        SettingActivityTest.tap(page.findViewById(R.id.ah_live_bottom_bar_more));
        idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag(LiveBottomSettingsDialogFragment.class.getName()) != null);
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag(LiveBottomSettingsDialogFragment.class.getName()));
        close(controller);
    }

    /**
     * Live, for a live that takes link-mic consultations (liveDiagnose), the settings sheet's service
     * settings open with the live's count; a count raised there and saved goes to the server
     * (doctor.diagnose.modifyInventory) and closes the settings. The live config request
     * (doctor.live.config) is not answered: the count's limit comes from the bundled default config.
     */
    @Test
    public void serviceSettingsSaveTheRaisedLinkMicCount() throws Exception {
        gateway.answers.put("/mtop.briretec.alidoc.living.doctor.live.detail/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{"
                + "\"liveId\":\"live-7\",\"roomId\":\"room-7\",\"subject\":\"Sleep and the heart\",\"status\":\"PUBLISHED\","
                + "\"beginTime\":\"2026-03-05 19:30\",\"liveDiagnose\":{\"price\":\"9.9\",\"inventory\":20,\"showNum\":3},"
                + "\"doctorInfo\":{\"doctorId\":\"doc-7\",\"doctorName\":\"Dr. Lin\"}}}");
        gateway.answers.put("/mtop.briretec.alidoc.living.doctor.diagnose.modifyInventory/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}");
        ActivityController<StreamerActivity> controller = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup();
        StreamerActivity page = previewed(controller);
        goLive(page);
        page.findViewById(R.id.ah_live_bottom_bar_more).performClick();
        idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag(LiveBottomSettingsDialogFragment.class.getName()) != null);
        LiveBottomSettingsDialogFragment sheet = (LiveBottomSettingsDialogFragment)
                page.getSupportFragmentManager().findFragmentByTag(LiveBottomSettingsDialogFragment.class.getName());

        sheet.getDialog().findViewById(R.id.ah_live_settings_server_setting).performClick();
        String tag = LiveBottomServiceSettingsDialogFragment.class.getName();
        idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((LiveBottomServiceSettingsDialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        LiveBottomServiceSettingsDialogFragment settings = (LiveBottomServiceSettingsDialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
        idleUntil(() -> "20".equals(((TextView) settings.getDialog().findViewById(R.id.current_number)).getText().toString()));
        assertEquals("20", ((TextView) settings.getDialog().findViewById(R.id.current_number)).getText().toString());
        settings.getDialog().findViewById(R.id.increase_number).performClick();
        settings.getDialog().findViewById(R.id.tv_save_setting).performClick();
        idleUntil(() -> !settings.isAdded());

        assertTrue(gateway.bodies.get("/mtop.briretec.alidoc.living.doctor.diagnose.modifyInventory/1.0").contains("\"inventory\":\"21\""));
        assertFalse(settings.isAdded());
        close(controller);
    }

    /** Taps start in the preview and waits until the page is live and, after the 3 s countdown, has laid out its live screen. */
    private static void goLive(StreamerActivity page) throws InterruptedException {
        // the joined room's frame-rate monitor asks for every next frame: frames come only as the
        // clock is moved
        ShadowChoreographer.setPaused(true);
        page.findViewById(R.id.tv_livestart).performClick();
        idleUntil(() -> page.getSceneState() == AHLiveSceneState.STATE_STREAMER_LIVING);
        assertEquals(AHLiveSceneState.STATE_STREAMER_LIVING, page.getSceneState());
        View bottomBar = page.findViewById(R.id.ah_live_bottom_bar);
        for (int i = 0; i < 40 && bottomBar.getMeasuredWidth() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static StreamerActivity previewed(ActivityController<StreamerActivity> controller) throws InterruptedException {
        StreamerActivity page = controller.get();
        for (long end = System.nanoTime() + 30_000_000_000L; (page.previewResponse == null || page.diagnoseInfo == null) && System.nanoTime() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    private static View firstRow(QuestionListFragment list) {
        RecyclerView rows = list.getView().findViewById(R.id.ah_live_rv_question_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1200);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Closes the page; a room it joined leaves (rtc.room.leaveroom) before the test ends, as the next
     * opening of the room (kept by AHRtcManager) expects it.
     */
    private static void close(ActivityController<StreamerActivity> controller) throws InterruptedException {
        AliRtcRoomEngine room = ReflectionHelpers.getField(controller.get().streamerScene, "room");
        boolean joined = room.getEngineState() != AHRtcEngineState.STATE_IDLE;
        controller.pause().stop().destroy();
        idleUntil(() -> !joined || room.getEngineState() == AHRtcEngineState.STATE_LEAVED_ROOM);
        assertTrue(!joined || room.getEngineState() == AHRtcEngineState.STATE_LEAVED_ROOM);
    }

    /**
     * The patient joins the channel the live's room engine holds at that moment: the engine, kept
     * across lives, may still be joining, or leaving an earlier live's channel before joining again.
     */
    private static void joinOnceInChannel(AliRtcEngineImpl patient, AliRtcAuthInfo auth, AliRtcRoomEngine room) throws InterruptedException {
        idleUntil(() -> {
            String channel = ReflectionHelpers.getField(ReflectionHelpers.getField(room, "engine"), "channel");
            auth.setChannelId(channel);
            return channel != null && patient.joinChannel(auth, "Cai") == 0;
        });
        assertEquals(auth.getChannelId(), ReflectionHelpers.getField(patient, "channel"));
    }

    /** Idles until done, up to 30 s of wall time: the gateway answers on its own threads, slower in a cold JVM. */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * The preview's beauty button turns the camera's beauty off and on: off sends level 0 to the
     * engine, on the rtc config's whitening and smoothing levels (0.5 each when none is set). The
     * flip button turns the camera to the back.
     */
    @Test
    public void beautyAndFlipButtonsSetTheCamera() throws Exception {
        boolean beautyFlag = LiveFlags.animationEnabled;
        boolean flipFlag = LiveFlags.debugEnabled;
        LiveFlags.animationEnabled = true;
        ActivityController<StreamerActivity> controller = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup();
        try {
            StreamerActivity page = previewed(controller);
            List<AliRtcEngine.AliRtcBeautyConfig> sent = new ArrayList<>();
            // the camera engine of the room records the beauty settings it is given
            AliRtcEngineImpl camera = new AliRtcEngineImpl(page, "") {
                @Override
                public int setBeautyEffect(boolean enable, AliRtcEngine.AliRtcBeautyConfig config) {
                    sent.add(config);
                    return 0;
                }
            };
            ReflectionHelpers.setField(ReflectionHelpers.getField(page.streamerScene, "room"), "engine", camera);
            View beauty = page.findViewById(R.id.ahui_live_tibtv_beauty);

            beauty.performClick();
            beauty.performClick();
            assertEquals(2, sent.size());
            assertEquals(0f, sent.get(0).whiteningLevel, 0f);
            assertEquals(0f, sent.get(0).smoothnessLevel, 0f);
            assertEquals(0.5f, sent.get(1).whiteningLevel, 0f);
            assertEquals(0.5f, sent.get(1).smoothnessLevel, 0f);

            page.findViewById(R.id.ahui_live_tibtv_flip).performClick();
            assertEquals(AliRtcEngine.AliRtcCameraDirection.CAMERA_REAR, camera.getCurrentCameraDirection());
        } finally {
            close(controller);
            LiveFlags.animationEnabled = beautyFlag;
            LiveFlags.debugEnabled = flipFlag;
        }
    }

    /**
     * The preview's topic block shows the live's first knowledge points under its subject; a tap on
     * them opens the topic list.
     */
    @Test
    public void previewTopicPointsOpenTheTopicList() throws Exception {
        gateway.answers.put("/mtop.briretec.alidoc.living.doctor.live.detail/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{"
                + "\"liveId\":\"live-7\",\"roomId\":\"room-7\",\"subject\":\"Sleep and the heart\",\"status\":\"PUBLISHED\","
                + "\"beginTime\":\"2026-03-05 19:30\",\"knowledgePoints\":[{\"sort\":1,\"description\":\"Sleep stages\",\"status\":1}],"
                + "\"doctorInfo\":{\"doctorId\":\"doc-7\",\"doctorName\":\"Dr. Lin\"}}}");
        ActivityController<StreamerActivity> controller = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup();
        try {
            StreamerActivity page = previewed(controller);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View points = page.findViewById(R.id.ah_live_preview_topic_container).findViewById(R.id.ah_live_topic_content);
            assertTrue(points.isShown());
            SettingActivityTest.tap(points);
            assertNotNull(page.getSupportFragmentManager().findFragmentByTag(
                    com.briretec.live.consult.metting.TopicListDialogFragment.class.getName()));
        } finally {
            close(controller);
        }
    }

    /**
     * The preview's share button opens the share panel (/native/share/dialog) with the live's title,
     * the doctor's line and a link that carries the live's preview page.
     */
    @Test
    public void previewShareOpensTheSharePanelForTheLive() throws Exception {
        // the config lookup the application registers at its start
        ConsultSdk.registerComponent(ValueLookup.class, new StringConfigProvider());
        ActivityController<StreamerActivity> controller = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup();
        boolean shareInitialized = ShareRouteHandler.initialized;
        try {
            StreamerActivity page = previewed(controller);
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).clearNextStartedActivities();

            page.findViewById(R.id.ahui_live_tibtv_share).performClick();
            Intent share = shadowOf(app).getNextStartedActivity();
            assertEquals(AHShareDialogActivity.class.getName(), share.getComponent().getClassName());
            // the live config's share prefix, then the live's subject
            assertTrue(share.getStringExtra("title"), share.getStringExtra("title").endsWith("】Sleep and the heart"));
            assertEquals("Dr. Lin City HospitalCardiologyChief", share.getStringExtra("content"));
            String page7 = URLEncoder.encode(URLEncoder.encode("/flutter/live/preview?liveId=live-7", "UTF-8"), "UTF-8");
            assertTrue(share.getStringExtra("shareUrl"), share.getStringExtra("shareUrl").endsWith(page7));
        } finally {
            ShareRouteHandler.initialized = shareInitialized;
            close(controller);
        }
    }

    /**
     * Live, a tap on a question message of the room chat opens the question list with the gateway's
     * questions (doctor.question.list); "answer" on one tells the server (doctor.question.answer) and
     * shows that question in the room's question card, closing the list; a tap on the card opens the
     * list focused on that question, where "end" on it, confirmed, ends it (doctor.question.end).
     */
    @Test
    public void streamerAnswersAQuestionFromTheList() throws Exception {
        ActivityController<StreamerActivity> controller = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup();
        try {
            StreamerActivity page = previewed(controller);
            goLive(page);

            // a viewer's question arrives in the room chat (area B, type 320); the streamer taps it
            LiveChatMessage asked = new LiveChatMessage();
            asked.areaType = LiveChatMessageAreaType.B;
            asked.msgType = 320;
            asked.sender = "Cai";
            asked.content = "How long should I sleep?";
            asked.extension = new HashMap<>();
            asked.extension.put("questionId", "0");
            AHChatBoxView chat = ReflectionHelpers.getField(page.streamerScene, "customChatBox");
            chat.addMessages(Collections.singletonList(asked));
            ListView chatRows = chat.findViewById(R.id.center_list).findViewById(android.R.id.list);
            idleUntil(() -> chatRows.getChildCount() > 0 && chatRows.getChildAt(chatRows.getChildCount() - 1).findViewById(R.id.content) != null);
            SettingActivityTest.tap(chatRows.getChildAt(chatRows.getChildCount() - 1).findViewById(R.id.content));
            String tag = QuestionListFragment.class.getName();
            // a layout pass waiting for the next frame holds the dialog's commit back: move the clock
            idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
            QuestionListFragment list = (QuestionListFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
            RecyclerView rows = list.getView().findViewById(R.id.ah_live_rv_question_list);
            View row = firstRow(list);
            assertEquals("How long should I sleep?", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_btn).getVisibility());

            row.findViewById(R.id.tv_btn).performClick();
            QuestionFloatView card = (QuestionFloatView) page.questionPanel.getView();
            idleUntil(() -> card.getQuestion() != null);
            String answered = gateway.bodies.get("/mtop.briretec.alidoc.living.doctor.question.answer/1.0");
            assertTrue(answered, answered.contains("\"liveId\":\"live-7\"") && answered.contains("\"questionId\":\"q-1\""));
            assertEquals("q-1", card.getQuestion().id);
            assertEquals("ANSWERING", card.getQuestion().status);

            // the list closes and stays closed
            idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag(tag) == null);
            assertNull(page.getSupportFragmentManager().findFragmentByTag(tag));

            // a tap on the card opens the list (reloaded: q-1 is being answered now) focused on that
            // question: its button, confirmed, ends it (doctor.question.end) and the card lets it go
            gateway.answers.put("/mtop.briretec.alidoc.living.doctor.question.list/1.0", "{\"ret\":[\"SUCCESS::ok\"],"
                    + "\"data\":{\"result\":[{\"id\":\"q-1\",\"question\":\"How long should I sleep?\",\"status\":\"ANSWERING\"}]}}");
            ((ViewGroup) card).getChildAt(0).performClick();
            idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
            QuestionListFragment focused = (QuestionListFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
            assertEquals("q-1", ReflectionHelpers.getField(focused, "questionId"));
            firstRow(focused).findViewById(R.id.tv_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.live_dialog_btn_ok).performClick();
            idleUntil(() -> card.getQuestion() == null);
            String ended = gateway.bodies.get("/mtop.briretec.alidoc.living.doctor.question.end/1.0");
            assertTrue(ended, ended.contains("\"questionId\":\"q-1\""));
            assertEquals(null, card.getQuestion());
        } finally {
            close(controller);
        }
    }

    /**
     * Link-mic: live, the bottom bar's call button opens the board with the waiting user from the
     * gateway (doctor.diagnose.current: number 3); "start call" invites that user to the room
     * (rtc.room.invitejoinroom) and the board counts down the call; when the user joins the room
     * the board shows the running call; hanging up ends it.
     */
    @Test
    public void linkMicCallsTheWaitingUserWhoJoinsTheRoom() throws Exception {
        ActivityController<StreamerActivity> controller = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup();
        AliRtcEngineImpl patient = new AliRtcEngineImpl(RuntimeEnvironment.getApplication(), "");
        try {
            StreamerActivity page = previewed(controller);
            goLive(page);
            TextView title = page.meetingBoard.findViewById(R.id.title);

            page.giftPresenter.getContentView().findViewById(R.id.start_call_btn).performClick();
            assertEquals(View.VISIBLE, page.meetingBoard.getVisibility());
            assertEquals("当前等待：3号连麦用户", title.getText().toString());

            page.meetingBoard.findViewById(R.id.start_call_btn).performClick();
            idleUntil(() -> title.getText().toString().startsWith("正在呼叫对方"));
            assertTrue(title.getText().toString(), title.getText().toString().startsWith("正在呼叫对方（30s）"));
            String invite = gateway.bodies.get("/mtop.briretec.common.rtc.room.invitejoinroom/1.1");
            assertTrue(invite, invite.contains("patient-3"));

            AliRtcRoomEngine room = ReflectionHelpers.getField(page.streamerScene, "room");
            AliRtcAuthInfo auth = new AliRtcAuthInfo();
            auth.setUserId("patient-3");
            joinOnceInChannel(patient, auth, room);
            idleUntil(() -> title.getText().toString().startsWith("已接通"));
            assertEquals(AHLiveSceneState.STATE_STREAMER_MEETING, page.getSceneState());
            assertEquals("已接通 00:00", title.getText().toString());

            // hanging up, confirmed, asks the server to take the user (id sent base64-encoded) out of
            // the room (reason 203) and the board shows the call as over
            page.meetingBoard.findViewById(R.id.hang_up_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.live_dialog_btn_ok).performClick();
            idleUntil(() -> "连麦结束".contentEquals(title.getText()));
            String kick = gateway.bodies.get("/mtop.briretec.common.rtc.room.remoteleaveroom/1.0");
            assertTrue(kick, kick.contains("\"leaveReason\":\"203\"") && kick.contains("\"remoteUserId\":\"cGF0aWVudC0z\""));
            assertEquals("连麦结束", title.getText().toString());
        } finally {
            patient.leaveChannel();
            close(controller);
        }
    }

    /**
     * A second live in the same room (the room engine is kept by AHRtcManager): a link-mic user who
     * joins is shown by the second live's scene only; the first, closed live's scene is not called.
     */
    @Test
    public void secondLiveInTheRoomAloneShowsAJoinedUser() throws Exception {
        ActivityController<StreamerActivity> first = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup();
        goLive(previewed(first));
        Object firstScene = first.get().streamerScene;
        close(first);
        ShadowChoreographer.setPaused(false);
        ActivityController<StreamerActivity> second = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup();
        AliRtcEngineImpl patient = new AliRtcEngineImpl(RuntimeEnvironment.getApplication(), "");
        try {
            StreamerActivity page = previewed(second);
            goLive(page);
            AliRtcRoomEngine room = ReflectionHelpers.getField(page.streamerScene, "room");
            AliRtcAuthInfo auth = new AliRtcAuthInfo();
            auth.setUserId("patient-3");
            joinOnceInChannel(patient, auth, room);
            idleUntil(() -> ReflectionHelpers.getField(page.streamerScene, "displayedUser") != null);

            assertNotNull(ReflectionHelpers.getField(page.streamerScene, "displayedUser"));
            assertNull(ReflectionHelpers.getField(firstScene, "displayedUser"));
        } finally {
            patient.leaveChannel();
            close(second);
        }
    }
}
