package com.briretec.client.videoplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.videoplay.community.CommunityVideoFeedRouteTest;
import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.bean.AHVideoInfo;
import com.briretec.client.videoplay.bean.AHVideoOutData;
import com.briretec.client.videoplay.player.SimpleVideoViewModel;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.taobao.ecoupon.activity.SettingActivityTest;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The play page's creator bar of a creator who is no doctor opens the related videos of the
 * media (gateway media.getrelatedvideos); a tapped video opens in the play page.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedVideosActivityTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() {
        // the play page drops a start within 500 ms of the last one; the time is a static kept across
        // tests (an earlier test's start may lie just before this test's clock): none yet, as at the start
        ReflectionHelpers.setStaticField(VideoPlayActivity.class, "lastStartTime", 0L);
    }

    @After
    public void tearDown() {
        gateway.stop();
        ReflectionHelpers.setStaticField(VideoPlayActivity.class, "lastStartTime", 0L);
    }

    @Test
    public void creatorBarOpensRelatedVideosWhoseTapPlaysTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ActivityStack.getInstance().init(app);
        CommunityVideoFeedRouteTest.onWifi(app);
        gateway.start();
        AHVideoInfo video = new AHVideoInfo();
        video.setShortVideoId("video-1");
        video.setShortVideoUrl("https://video.example.invalid/video-1.mp4");
        Intent start = new Intent().putExtra("shortVideoUrlList", JSONObject.toJSONString(Collections.singletonList(video)));
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, start).setup().get();
        waitFor(() -> play.bottomComponent != null && ReflectionHelpers.getField(play.bottomComponent, "creatorInfo") != null);

        // a tap on the creator's name in the bar
        SettingActivityTest.tap(play.findViewById(R.id.ah_live_tv_name));
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(RelatedVideosActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("video-1", next.getStringExtra("mediaId"));

        ActivityController<RelatedVideosActivity> controller = Robolectric.buildActivity(RelatedVideosActivity.class, next).setup();
        RelatedVideosActivity page = controller.get();
        AHBaseAdapter<AHVideoOutData.VideoDTOSModel> list = ReflectionHelpers.getField(page.relatedVideosComponent, "adapter");
        waitFor(() -> list.getItemCount() > 0);
        assertEquals(2, list.getItemCount());

        // a tap within 500 ms of the clock start is dropped by the list's throttle
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.relatedVideosComponent.onItemClick(null, 1, list.getItems().get(1));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("video-3", Robolectric.buildActivity(VideoPlayActivity.class, opened).setup().get().viewModel.videoId);

        // made anew (a rotation): the page reloads its list and shows each video once, the kept
        // list is not added again on top of the reload
        gateway.bodies.clear();
        controller.recreate();
        AHBaseAdapter<AHVideoOutData.VideoDTOSModel> shown = ReflectionHelpers.getField(controller.get().relatedVideosComponent, "adapter");
        waitFor(() -> gateway.bodies.containsKey("/mtop.briretec.common.media.getrelatedvideos/1.0") && shown.getItemCount() > 0);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, shown.getItemCount());
    }

    /** At the video's end the page shows the two recommended videos (gateway media.recommend.videos); a tap on the first one's picture plays it. */
    @Test
    public void tapOnARecommendedVideosPicturePlaysIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        CommunityVideoFeedRouteTest.onWifi(app);
        gateway.answers.put("/mtop.briretec.common.media.recommend.videos/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"videoDTOS\":["
                + "{\"videoId\":\"video-4\",\"coverUrl\":\"https://img.example.invalid/4.png\"},"
                + "{\"videoId\":\"video-5\",\"coverUrl\":\"https://img.example.invalid/5.png\"}]}}");
        gateway.start();
        AHVideoInfo video = new AHVideoInfo();
        video.setShortVideoId("video-1");
        video.setShortVideoUrl("https://video.example.invalid/video-1.mp4");
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, new Intent()
                .putExtra("shortVideoUrlList", JSONObject.toJSONString(Collections.singletonList(video)))
                .putExtra("isNeedRecommendCard", true)).setup().get();
        waitFor(() -> ReflectionHelpers.getField(play.infoComponent, "videos") != null);
        // the video played to its end
        ViewModelProviders.of(play).get(SimpleVideoViewModel.class).errorVisible.setValue(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        SettingActivityTest.tap(play.findViewById(R.id.recommend_video_img1));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("video-4", Robolectric.buildActivity(VideoPlayActivity.class, opened).setup().get().viewModel.videoId);
    }

    /** The related videos' header of a doctor not yet followed: a tap on its follow label follows the doctor (gateway follow.add). */
    @Test
    public void doctorHeaderFollowLabelFollowsTheDoctor() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        gateway.answers.put("/mtop.briretec.common.media.getmediainfo/1.0", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"domain\":\"live\",\"creatorInfo\":"
                + "{\"userId\":\"user-2\",\"nickName\":\"Dr. Lin\",\"extraInfo\":{\"follow\":false,\"doctorId\":\"d-1\",\"departId\":\"dp-1\"}}}}");
        gateway.start();
        RelatedVideosActivity page = Robolectric.buildActivity(RelatedVideosActivity.class, new Intent().putExtra("mediaId", "video-1")).setup().get();
        TextView follow = page.findViewById(R.id.tv_follow);
        waitFor(() -> "关注".contentEquals(follow.getText()));
        assertEquals("关注", follow.getText().toString());

        SettingActivityTest.tap(follow);
        waitFor(() -> gateway.bodies.containsKey("/mtop.node.briretec.alidoc.follow.add/1.0"));
        assertTrue(gateway.bodies.containsKey("/mtop.node.briretec.alidoc.follow.add/1.0"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
