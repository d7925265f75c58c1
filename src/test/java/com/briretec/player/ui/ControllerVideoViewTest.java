package com.briretec.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.briretec.player.core.InitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * With the player module registered by the init provider, a video view given a url prepares it
 * and starts playing once the player reports prepared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControllerVideoViewTest {

    @Test
    public void urlIsPreparedThenPlayed() throws Exception {
        Robolectric.setupContentProvider(InitProvider.class);
        // on a wifi connection
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ControllerVideoView view = new ControllerVideoView(activity);
        activity.setContentView(view);

        view.setUp("http://video.local/clip.mp4");
        view.startPlayback();
        assertEquals(1, view.getCurrentState());
        // the player reads the media off the main thread
        for (long end = System.currentTimeMillis() + 20_000; view.getCurrentState() == 1 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, view.getCurrentState());
        assertTrue(view.isPlaying());
        // the player itself has started (state "started")
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, view.getVideoManager().getPlayer().getState());
    }
}
