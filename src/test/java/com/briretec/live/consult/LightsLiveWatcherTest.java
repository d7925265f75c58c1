/*
 * Checks that a LightsLiveWatcher attached twice to the same chat container leaves exactly one
 * child there, and that this child is the watcher's own view holding its video view. Before each
 * test the application is handed to GlobalConfig and ActivityStack, the player's init provider is
 * set up, connected wifi is made the active network and the gateway is started. After each test
 * the gateway is stopped, so every test starts its own.
 */
package com.briretec.live.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.live.res.R;
import com.briretec.player.core.InitProvider;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Live embedded in group chat: the group's live watcher places its live card (video, hot count,
 * title) into the chat's container, once, however often it is attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LightsLiveWatcherTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ActivityStack.getInstance().init(app);
        Robolectric.setupContentProvider(InitProvider.class);
        // The device must look online on wifi for the player; newInstance takes no type name, so
        // the name is written into the field directly for code that reads getTypeName().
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

    @Test
    public void groupLiveCardIsPlacedInTheChatContainer() throws Exception {
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(chat);
        LightsLiveWatcher watcher = new LightsLiveWatcher(chat, "room-1", "live-1", true);

        // Attaching a second time to the same container must not add a second card.
        watcher.attachTo(container, true);
        watcher.attachTo(container, true);
        // Runs the work the attach calls posted to the main looper before the container is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, container.getChildCount());
        View card = container.getChildAt(0);
        // The single child is the watcher's own view, not a copy or wrapper.
        assertSame(watcher.getView(), card);
        assertSame(watcher.videoView, card.findViewById(R.id.video_view));
    }
}
