package com.briretec.client.videoplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.briretec.client.RouterNavigator;
import com.briretec.client.livebase.chat.EventListener;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.bean.AHVideoInfo;
import com.briretec.client.videoplay.bean.AHVideoOutData;
import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;
import com.briretec.player.core.InitProvider;
import com.taobao.ecoupon.activity.SettingActivityTest;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    @Test
    public void configPageOpensThePlayPageWhichLoadsTheVideoUrl() {
        playerOnWifi();
        VideoConfigActivity config = Robolectric.setupActivity(VideoConfigActivity.class);
        config.prepare(null);
        Intent next = shadowOf(config).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());

        VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class, next).setup().get();
        assertFalse(page.isFinishing());
        assertEquals(config.sampleUrlOss, page.playScene.getPlayerView().getOriginVideoUrl());

        // a start without the video list closes the page
        VideoPlayActivity empty = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("shortVideoUrlList", "[]")).setup().get();
        assertTrue(empty.isFinishing());
    }

    /** The play page's share button opens the share panel with the video on screen. */
    @Test
    public void shareButtonOpensTheSharePanelWithTheVideo() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        RouterInitializer.registerRouters();
        // as the start's media task registers it (MediaBaseInitTask)
        ServiceRegistry.getInstance().register(EventListener.class, new RouterNavigator());
        playerOnWifi();
        // the play page as a video link opens it (not through the 500 ms start throttle the other test uses)
        AHVideoInfo info = new AHVideoInfo();
        info.setShortVideoUrl(Robolectric.setupActivity(VideoConfigActivity.class).buildUrlModel("https://video.example/v7.mp4"));
        VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class, new Intent(app, VideoPlayActivity.class)
                .putExtra("shortVideoUrlList", JSON.toJSONString(Collections.singletonList(info)))).setup().get();
        // the video as the page's info request delivers it
        AHVideoOutData.VideoDTOSModel video = new AHVideoOutData.VideoDTOSModel();
        video.setVideoId("v7");
        video.setTitle("Knee care");
        ViewModelProviders.of(page).get(AHVideoPlayViewModel.class).currentVideo.setValue(video);

        // tapped where it sits on the screen
        SettingActivityTest.tap(page.findViewById(R.id.iv_share));
        Intent panel;
        do {
            panel = shadowOf(app).getNextStartedActivity();
        } while (panel != null && !"shareDialogPage".equals(panel.getStringExtra("flutter_page_name_extra")));
        assertNotNull(panel);
        assertEquals("Knee care", panel.getStringExtra("title"));
        assertTrue(panel.getStringExtra("shareUrl").contains("short_video_play"));
    }

    /** The play page's like button: a tap on a video not yet liked shows it liked, in a colour of its own. */
    @Test
    public void likeButtonShowsTheLikedState() {
        playerOnWifi();
        AHVideoInfo info = new AHVideoInfo();
        info.setShortVideoUrl(Robolectric.setupActivity(VideoConfigActivity.class).buildUrlModel("https://video.example/v8.mp4"));
        VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class, new Intent()
                .putExtra("shortVideoUrlList", JSON.toJSONString(Collections.singletonList(info)))).setup().get();
        // not liked, as the page's info request delivers it
        ViewModelProviders.of(page).get(AHVideoPlayViewModel.class).like.setValue(false);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView like = page.findViewById(R.id.iv_add_like);
        int notLiked = ((GradientDrawable) like.getDrawable()).getColor().getDefaultColor();

        SettingActivityTest.tap(like);
        assertNotEquals(notLiked, ((GradientDrawable) like.getDrawable()).getColor().getDefaultColor());
    }

    /** As on a device: the player module the start registers (InitProvider), and a wifi connection. */
    private static void playerOnWifi() {
        Robolectric.setupContentProvider(InitProvider.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }
}
