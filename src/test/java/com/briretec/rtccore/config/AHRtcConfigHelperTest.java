package com.briretec.rtccore.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.SQLiteCache;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The RTC client config the start's config task asks for (gateway rtc.live.rtcclientconfig/1.0) is
 * kept, and the rooms and the live streamer read the server's values from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHRtcConfigHelperTest {
    private final GatewayStandIn gateway = new GatewayStandIn();

    @Before
    public void setUp() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        // a helper of an earlier test in this JVM may hold a finished request
        ReflectionHelpers.setStaticField(AHRtcConfigHelper.class, "instance", null);
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
        ReflectionHelpers.setStaticField(AHRtcConfigHelper.class, "instance", null);
    }

    @Test
    public void remoteConfigIsKeptForLaterReads() throws Exception {
        AHRtcConfigHelper.getInstance().requestRemoteConfig();
        // the store is watched directly: a read through the helper before the answer comes would
        // cache the bundled defaults, whose write may land after the answer's
        SQLiteCache store = AVFSCacheManager.getInstance().cacheForModule("AHLocalRTCConfigCacheModule").getSQLiteCache();
        RtcConfigInfo stored = null;
        for (long end = System.currentTimeMillis() + 20_000; (stored == null || stored.getMeetingHeartInterval() != 15000L) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            stored = store.containsKey("CACHE_KEY_RTC_CONFIG") ? store.getObject("CACHE_KEY_RTC_CONFIG", RtcConfigInfo.class) : null;
        }
        RtcConfigInfo config = AHRtcConfigHelper.getInstance().getCachedConfig();
        assertEquals(15000L, config.getMeetingHeartInterval());
        assertEquals(0.6f, config.getBeautyBrightLevel(), 0.001f);
        assertEquals(12, config.getMeetingPageMax());
    }
}
