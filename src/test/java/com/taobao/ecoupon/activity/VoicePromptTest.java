/*
 * Both tests build PortalActivity under Robolectric, trigger a voice prompt and check that exactly
 * one MediaPlayer was created and left in the STARTED state. The first trigger is a Flutter event,
 * which needs FlutterBoost and the event bridge registered as at app start. The second is a
 * home-page notice pushed through `NoticeDispatcher`, so it needs no Flutter setup. Media info is
 * registered for the default notification sound, because ShadowMediaPlayer refuses a data source
 * it has no info for. The portal is torn down in `finally`, so a failed assertion does not leave
 * it running.
 */
package com.taobao.ecoupon.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.RingtoneManager;
import android.os.Looper;

import com.briretec.client.FlutterEventRegistry;
import com.briretec.client.app.AppContext;
import com.briretec.client.appinfo.AppInfo2;
import com.briretec.client.service.spi.EventBridge;
import com.briretec.consult.ConsultSdk;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The voice prompt settings page (Flutter) sends "VOICE_PROMPT_TEST_LISTEN"; the portal, which
 * listens for it, plays the prompt sound. A home-page notice of the voice-prompt kind plays it too.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePromptTest {

    @Test
    public void listenTestEventPlaysThePrompt() {
        // The app singletons get the application before the portal is built, because the portal
        // reads them while it starts.
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        // as the app start does: the Flutter host, and its event bridge for native pages
        FlutterBoost.instance().setup(app, null, null, null, null);
        ConsultSdk.registerComponent(EventBridge.class, new FlutterEventRegistry());
        // `MediaInfo(500, 0)` gives the notification sound a 500 ms duration and no preparation
        // delay, so the player can start without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every player created from now on, so the assertions can count
        // them and read their state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        ActivityController<PortalActivity> portal = Robolectric.buildActivity(PortalActivity.class).setup();
        try {
            // Sends the event through the FlutterBoost plugin with an empty argument map, as the
            // settings page would.
            FlutterBoost.instance().getPlugin().onEventFromFlutter("VOICE_PROMPT_TEST_LISTEN", new HashMap());
            // Playback is started from work posted to the main looper, so the looper is idled
            // before counting players.
            shadowOf(Looper.getMainLooper()).idle();

            // One player, already STARTED, shows the prompt played exactly once.
            assertEquals(1, players.size());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        } finally {
            portal.pause().stop().destroy();
        }
    }

    @Test
    public void voicePromptNoticePlaysThePrompt() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        AppInfo2.getInstance().init(app);
        GlobalConfig.setApplication(app);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        ActivityController<PortalActivity> portal = Robolectric.buildActivity(PortalActivity.class).setup();
        try {
            com.alibaba.fastjson.JSONObject notice = new com.alibaba.fastjson.JSONObject();
            // `nanoTime` makes the notice id differ on each run; the push's message id below is
            // derived from it.
            notice.put("noticeId", "voice-" + System.nanoTime());
            // Domain, business domain and business type together mark the notice as a home-page
            // voice prompt.
            notice.put("domain", "ALIDOC");
            notice.put("bizDomain", "HOME_PAGE");
            notice.put("bizType", "VOICE_PROMPT");
            com.briretec.client.model.AHPushMessage push = new com.briretec.client.model.AHPushMessage();
            push.bizDomain = "HOME_PAGE";
            push.messageId = "agoo-" + notice.getString("noticeId");
            // The push carries the notice as JSON text in its body, and its `bizDomain` repeats
            // the notice's own.
            push.body = notice.toJSONString();
            // Dispatched straight to the notice handler, with no push channel involved.
            com.briretec.im.push.NoticeDispatcher.dispatch(push);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, players.size());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        } finally {
            portal.pause().stop().destroy();
        }
    }
}
