package com.briretec.live.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.UserInfoProvider;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.live.res.R;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.consult.ConsultSdk;
import com.briretec.player.core.InitProvider;
import com.briretec.player.ui.AbsVideoView;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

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
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Live playback (route /live_consult_route/playback): the page asks the gateway for the media's
 * play info (rtc.live.getplayinfo/1.0) and plays the recording's address in its scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackWatcherActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ActivityStack.getInstance().init(app);
        // registered by the launch tasks at start: the chat of the live room reads the app key
        ConsultSdk.registerComponent(AppInfoService.class, new UserInfoProvider());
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
    }

    /**
     * A playback with its consultations (diagnoseInfoList): the page starts at the checked one
     * (checkedUserQueueNo); a tap on another one in the user list seeks the recording to that
     * consultation's part and marks it.
     */
    @Test
    public void tapOnAConsultationSeeksToItsPart() throws Exception {
        Intent intent = new Intent()
                .putExtra("bizType", "advisory_live")
                .putExtra("roomId", "room-1")
                .putExtra("liveId", "live-1")
                .putExtra("mediaId", "media-1")
                .putExtra("diagnoseInfoList", "[{\"queueNo\":\"1\",\"playbackSeek\":120,\"duration\":\"45\"},"
                        + "{\"queueNo\":\"2\",\"playbackSeek\":600,\"duration\":\"30\"}]")
                .putExtra("checkedUserQueueNo", "2");
        ActivityController<PlaybackWatcherActivity> controller = Robolectric.buildActivity(PlaybackWatcherActivity.class, intent).setup();
        PlaybackWatcherActivity page = controller.get();
        // past the click throttle (the test clock starts near 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(600, page.seekStart);
        assertTrue(page.diagnoseList.get(1).isChecked);

        RecyclerView users = ReflectionHelpers.getField(page, "userRecycler");
        users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        users.layout(0, 0, 1080, 300);
        users.getChildAt(0).findViewById(R.id.playback_user_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(120, page.seekStart);
        assertEquals(165, page.seekEnd);
        // the recording itself is sought to that part
        assertEquals(120L, ReflectionHelpers.<Long>getField(ReflectionHelpers.getField(page.playerScene, "watcherView"), "currentPosition").longValue());
        assertTrue(page.diagnoseList.get(0).isChecked);
        assertFalse(page.diagnoseList.get(1).isChecked);
        controller.pause().stop().destroy();
    }

    @Test
    public void recordingOfTheMediaIsPlayed() throws Exception {
        Intent intent = new Intent()
                .putExtra("bizType", "advisory_live")
                .putExtra("roomId", "room-1")
                .putExtra("liveId", "live-1")
                .putExtra("mediaId", "media-1");
        PlaybackWatcherActivity page = Robolectric.buildActivity(PlaybackWatcherActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 20_000; TextUtils.isEmpty(page.playerScene.getPlayUrl()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, ((ViewGroup) page.findViewById(R.id.watcher_container)).getChildCount());
        assertEquals("https://live.example.invalid/media-1/record.m3u8", page.playerScene.getPlayUrl());
    }

    /**
     * The close icon over the playing recording stays when a tap on the recording hides the other
     * controls, and takes a tap at its centre: it closes the page.
     */
    @Test
    public void tapOnTheCloseIconClosesThePage() throws Exception {
        Intent intent = new Intent()
                .putExtra("bizType", "advisory_live")
                .putExtra("roomId", "room-1")
                .putExtra("liveId", "live-1")
                .putExtra("mediaId", "media-1");
        ActivityController<PlaybackWatcherActivity> controller = Robolectric.buildActivity(PlaybackWatcherActivity.class, intent).setup();
        PlaybackWatcherActivity page = controller.get();
        AbsVideoView player = ReflectionHelpers.getField(page.playerScene, "watcherView");
        for (long end = System.currentTimeMillis() + 20_000; !player.isPlaying() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = page.getWindow().getDecorView();
        root.findViewById(R.id.component_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View close = root.findViewById(R.id.ah_live_icon_close);
        assertTrue(close.isShown());
        SettingActivityTest.tap(close);

        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * The playback's control panel: its play button pauses the playing recording (its icon turns another
     * colour) and plays it again;
     * a drag on its seek bar seeks the recording to where the drag ends.
     */
    @Test
    public void controlPanelPausesResumesAndSeeksTheRecording() throws Exception {
        Intent intent = new Intent()
                .putExtra("bizType", "advisory_live")
                .putExtra("roomId", "room-1")
                .putExtra("liveId", "live-1")
                .putExtra("mediaId", "media-1");
        ActivityController<PlaybackWatcherActivity> controller = Robolectric.buildActivity(PlaybackWatcherActivity.class, intent).setup();
        PlaybackWatcherActivity page = controller.get();
        AbsVideoView player = ReflectionHelpers.getField(page.playerScene, "watcherView");
        for (long end = System.currentTimeMillis() + 20_000; !player.isPlaying() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(player.isPlaying());
        View root = page.getWindow().getDecorView();
        ImageView play = root.findViewById(R.id.alivc_player_state);
        int playingColor = ((GradientDrawable) play.getDrawable()).getColor().getDefaultColor();

        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        // the icon tells the paused recording from the playing one by its colour
        assertNotEquals(playingColor, ((GradientDrawable) play.getDrawable()).getColor().getDefaultColor());
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        SeekBar seek = root.findViewById(R.id.alivc_info_small_seekbar);
        seek.setMax(600000);
        seek.setProgress(120000);
        ReflectionHelpers.callInstanceMethod(seek, "onStartTrackingTouch");
        ReflectionHelpers.callInstanceMethod(seek, "onStopTrackingTouch");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120000, ReflectionHelpers.<Long>getField(player, "currentPosition").longValue());
        controller.pause().stop().destroy();
    }

    /**
     * The recording's length, size and rotation are read from the media: the video is laid out
     * turned (1920 wide at 90 degrees shows 1920 high), the control panel's seek bar is enabled and
     * moves on with the playing position, and the recording ends at its length.
     */
    @Test
    public void controlPanelFollowsThePlayingRecording() throws Exception {
        ShadowMediaMetadataRetriever.addMetadata("https://live.example.invalid/media-1/record.m3u8",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3600000");
        ShadowMediaMetadataRetriever.addMetadata("https://live.example.invalid/media-1/record.m3u8",
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata("https://live.example.invalid/media-1/record.m3u8",
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        Intent intent = new Intent()
                .putExtra("bizType", "advisory_live")
                .putExtra("roomId", "room-1")
                .putExtra("liveId", "live-1")
                .putExtra("mediaId", "media-1");
        ActivityController<PlaybackWatcherActivity> controller = Robolectric.buildActivity(PlaybackWatcherActivity.class, intent).setup();
        PlaybackWatcherActivity page = controller.get();
        AbsVideoView player = ReflectionHelpers.getField(page.playerScene, "watcherView");
        for (long end = System.currentTimeMillis() + 20_000; !player.isPlaying() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertEquals(1920, player.getCurrentVideoHeight());

        View root = page.getWindow().getDecorView();
        SeekBar seek = root.findViewById(R.id.alivc_info_small_seekbar);
        assertTrue(seek.isEnabled());
        assertTrue(String.valueOf(seek.getProgress()), seek.getProgress() >= 2500 && seek.getProgress() <= 3200);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(6, player.getCurrentState());
        controller.pause().stop().destroy();
    }
}
