/*
 * Runs the short-video path from the config page to the play page, with the player module
 * registered and a connected wifi network. prepare(null) on the config page starts
 * VideoPlayActivity, which is built from that intent and must load the config page's sample URL. A
 * start whose video list is an empty JSON array must finish the page instead.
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

import com.briretec.player.core.InitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    @Test
    public void configPageOpensThePlayPageWhichLoadsTheVideoUrl() {
        // as on a device: the player module the start registers (InitProvider), and a wifi connection
        Robolectric.setupContentProvider(InitProvider.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Besides the type constant, the name field is set to "WIFI" by reflection, so code
        // reading either one sees a wifi connection.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        VideoConfigActivity config = Robolectric.setupActivity(VideoConfigActivity.class);
        // Given null, prepare starts the play page, whose intent is read back as the next started
        // activity.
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
}
