package com.briretec.client.videoplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    @Test
    public void configPageOpensThePlayPageWhichLoadsTheVideoUrl() {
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
}
