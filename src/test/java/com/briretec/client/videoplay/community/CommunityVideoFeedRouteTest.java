package com.briretec.client.videoplay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The community video link (as VideoConfigActivity's test links give it) opens the feed page
 * with the video's fields as extras.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityVideoFeedRouteTest {

    @Test
    public void communityVideoPathOpensTheFeedWithItsVideo() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        RouterInitializer.registerRouters();

        assertTrue(AHRouter.open(app, "/live_consult_route/community_video?contentId=c-1&duration=29&url=https%3A%2F%2Fv.example%2F1.mp4").isSuccess());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommunityVideoFeedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("c-1", intent.getStringExtra("contentId"));
        assertEquals("https://v.example/1.mp4", intent.getStringExtra("url"));
    }
}
