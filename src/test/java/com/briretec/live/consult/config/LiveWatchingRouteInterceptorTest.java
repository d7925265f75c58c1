package com.briretec.live.consult.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.briretec.PlayerPool;
import com.briretec.client.UserInfoProvider;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.consult.ConsultSdk;
import com.briretec.live.consult.activity.OnlineWatcherActivity;
import com.briretec.client.livebase.util.puller.LivePullStreamHelper;
import com.briretec.player.core.InitProvider;
import com.briretec.player.core.Player;
import com.briretec.player.manager.IFPlayerFactory;
import com.briretec.router.core.AHRouter;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.mobile.task.MediaBaseInitTask;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router.RouterInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * The route interceptor MediaBaseInitTask registers at start: opening a live room by its id
 * asks the gateway for the room's pull addresses; opened again while that answer is fresh, the
 * room gets the recommended address (definition and format) and its player is prepared ahead: the
 * room page plays that player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveWatchingRouteInterceptorTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void roomOpenedAgainGetsTheFetchedAddressPrepared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        Robolectric.setupContentProvider(InitProvider.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        gateway.start();
        new MediaBaseInitTask("liveInit", 2).execute(app);
        RouterInitializer.registerRouters();
        String route = "/live_consult_route/watching?bizType=advisory_live&roomId=room-9&liveId=live-9";

        assertTrue(AHRouter.open(app, route).isSuccess());
        assertFalse(shadowOf(app).getNextStartedActivity().hasExtra("url"));
        Map<String, ?> tasks = ReflectionHelpers.getField(LivePullStreamHelper.getInstance(), "tasks");
        for (long end = System.currentTimeMillis() + 20_000; ReflectionHelpers.callInstanceMethod(tasks.get("room-9"), "getResponse") == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AHRouter.open(app, route).isSuccess());

        String url = "https://live.example.invalid/room-7.flv";
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals("UD", intent.getStringExtra("definition"));
        assertEquals("FLV", intent.getStringExtra("format"));
        List<IFPlayerFactory> pooled = ReflectionHelpers.getField(PlayerPool.getInstance(), "players");
        Player prepared = pooled.stream().filter(player -> url.equals(player.getPlayer().getUrl())).findFirst().get().getPlayer();

        // the room page plays the player prepared ahead
        ActivityStack.getInstance().init(app);
        ConsultSdk.registerComponent(AppInfoService.class, new UserInfoProvider());
        OnlineWatcherActivity page = Robolectric.buildActivity(OnlineWatcherActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Object scene = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(page, "watcherScene"), "getScene");
        assertSame(prepared, ReflectionHelpers.getField(scene, "mediaPlayer"));
        assertEquals(3, prepared.getState());
    }
}
