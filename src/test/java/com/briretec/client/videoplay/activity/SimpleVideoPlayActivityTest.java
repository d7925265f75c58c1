/*
 * Robolectric tests of the simple video page, started with videoUrl and videoCover extras: the
 * cover image gets the cover URL, the close button finishes the page, and a tap on the video
 * leaves it open. Each test gets a page built fresh in setUp, after the player's InitProvider is
 * set up and a connected wifi network is faked, and has it taken through pause, stop and destroy
 * in tearDown.
 */
package com.briretec.client.videoplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.briretec.client.videoplay.R;
import com.briretec.player.core.InitProvider;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The simple player page as a chat reply's quoted video opens it (extras videoUrl and videoCover):
 * the video's cover shows while it loads, and the close button closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleVideoPlayActivityTest {
    /**
     * Built anew by setUp for each test and ended by tearDown, so no page state passes from one
     * test to the next.
     */
    private ActivityController<SimpleVideoPlayActivity> controller;

    @Before
    public void setUp() {
        // as on a device: the player module the start registers (InitProvider), and a wifi connection
        Robolectric.setupContentProvider(InitProvider.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow's factory takes no type name, so the private field is set by reflection; code
        // that reads the network's type name then sees "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // setup() runs create, start, resume and makes the page visible, so every test starts on a
        // shown, resumed page.
        controller = Robolectric.buildActivity(SimpleVideoPlayActivity.class, new Intent()
                .putExtra("videoUrl", "https://v.example/reply.mp4")
                .putExtra("videoCover", "https://v.example/reply.jpg")).setup();
    }

    @After
    public void tearDown() {
        // The lifecycle runs to its end in order (pause, stop, destroy), so each test's page is
        // gone before the next one is built.
        controller.pause().stop().destroy();
    }

    @Test
    public void quotedVideosCoverShows() {
        TUrlImageView cover = controller.get().findViewById(R.id.iv_cover);
        // The URL the cover view was handed must be exactly the videoCover extra.
        assertEquals("https://v.example/reply.jpg", cover.getImageUrl());
    }

    @Test
    public void closeButtonClosesThePage() {
        controller.get().findViewById(R.id.iv_close).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aTapOnTheVideoLeavesThePageOpen() {
        // Main-looper work posted during start runs first, so the touch reaches a page that has
        // finished its setup.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = controller.get().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point (160, 300), 50 ms apart, make one tap; sent to the
        // decor view, it goes to whatever view lies under that point.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 160, 300, 0));
        // Work the tap posts runs before the check, so a close it might trigger would already show
        // in isFinishing().
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
    }
}
