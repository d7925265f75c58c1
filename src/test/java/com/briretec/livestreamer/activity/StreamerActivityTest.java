package com.briretec.livestreamer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.alivc.rtc.AliRtcEngine;
import com.briretec.client.IntentRouter;
import com.briretec.client.UserInfoProvider;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.live.module.res.R;
import com.briretec.client.livebase.config.LiveFlags;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.client.service.spi.NavigationService;
import com.briretec.consult.ConsultSdk;
import com.briretec.rtc.core.rtc.room.AliRtcRoomEngine;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import java.time.Duration;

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
 * (doctor.live.cancel/1.0) and closes the page. The preview's mirror button turns the camera
 * preview's mirroring over.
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
            for (int i = 0; i < 300 && page.previewResponse == null; i++) {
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
        StreamerActivity page = controller.get();
        for (int i = 0; i < 300 && (page.previewResponse == null || page.diagnoseInfo == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("取消直播", ((TextView) page.findViewById(R.id.tv_canclelive)).getText().toString());

        page.findViewById(R.id.tv_canclelive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_dialog_btn_ok).performClick();
        for (int i = 0; i < 300 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        assertTrue(gateway.bodies.get("/mtop.briretec.alidoc.living.doctor.live.cancel/1.0").contains("live-7"));
        assertEquals("已取消直播", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void publishedLiveOpensInPreviewThenStartGoesLiveAndEnds() throws Exception {
        StreamerActivity page = Robolectric.buildActivity(StreamerActivity.class, publishedLive()).setup().get();
        for (int i = 0; i < 300 && page.previewResponse == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(page.streamerScene);
        assertEquals(AHLiveSceneState.STATE_STREAMER_PREVIEW, page.getSceneState());
        assertEquals("Sleep and the heart", page.previewResponse.subject);
        assertEquals("直播预计3月5日 19:30开始", ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());

        // the joined room's frame-rate monitor asks for every next frame: frames come only as the
        // clock is moved
        ShadowChoreographer.setPaused(true);
        page.findViewById(R.id.tv_livestart).performClick();
        for (int i = 0; i < 300 && page.getSceneState() != AHLiveSceneState.STATE_STREAMER_LIVING; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(AHLiveSceneState.STATE_STREAMER_LIVING, page.getSceneState());
        // after the 3 s countdown the live screen lays out its bottom bar; the start controls are hidden
        View bottomBar = page.findViewById(R.id.ah_live_bottom_bar);
        for (int i = 0; i < 40 && bottomBar.getMeasuredWidth() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(page.progressDialog.isShowing());
        assertTrue(bottomBar.getMeasuredWidth() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.tv_livestart).getVisibility());

        page.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.ah_live_quite_tv_3).performClick();
        for (int i = 0; i < 300 && !page.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(page.isFinishing());
        Intent finishPage = shadowOf(page).getNextStartedActivity();
        assertEquals("liveFinishPage", finishPage.getStringExtra("url"));
        assertEquals("live-7", finishPage.getStringExtra("liveId"));
    }
}
