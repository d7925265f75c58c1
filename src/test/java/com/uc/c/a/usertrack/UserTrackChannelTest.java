package com.uc.c.a.usertrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.briretec.flutter.FlutterBootstrap;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.GlobalConfig;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "uc.flutter.io/userTrack" channel as the app's Flutter start sets it up: clicks and exposures
 * reach the analytics with the spm built from its parts, and a protocol call without a known type
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTrackChannelTest {

    private final List<Object> replies = new ArrayList<>();

    private final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object value) { replies.add(value); }
        public void error(String code, String message, Object details) { replies.add("error:" + code); }
        public void notImplemented() { replies.add("notImplemented"); }
    };

    private static Map<String, Object> event(String type, int eventId, String comName) {
        Map<String, String> params = new HashMap<>();
        params.put("spma", "a2ox2");
        params.put("spmb", "consult");
        params.put("spmc", "card");
        params.put("spmd", "d3");
        Map<String, Object> event = new HashMap<>();
        event.put("type", type);
        event.put("eventId", eventId);
        event.put("pageName", "Page_Consult");
        event.put("comName", comName);
        event.put("params", params);
        return event;
    }

    private static String lastHit() {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("UTTracker");
        return hits.isEmpty() ? "" : hits.get(hits.size() - 1).msg;
    }

    @Test
    public void clicksAndExposuresReachTheAnalyticsWithTheirSpm() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // the engine the app starts: its start registers the app's channels (once per JVM, as in the app)
        FlutterBoost.instance().setup(app, null, FlutterBootstrap::initialize, null, null);
        DartExecutor dart = FlutterBoost.instance().getEngine().getDartExecutor();

        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("commitut", event("click", 2101, "Button-Card")), result);
        String click = lastHit();
        // the logkey is the control's name when the page sets none
        assertTrue(click, click.contains("Button-Card") && click.contains("spm-cnt=a2ox2.consult.card.d3")
                && click.contains("logkey=Button-Card"));

        // an exposure without an event id counts as 2201, its logkey the spm's last part
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("commitut", event("expose", 0, null)), result);
        String expose = lastHit();
        assertTrue(expose, expose.contains("2201") && expose.contains("spm-cnt=a2ox2.consult.card.d3") && expose.contains("logkey=d3"));

        Map<String, Object> untyped = new HashMap<>();
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("recordUserTrackProtocol", untyped), result);
        Map<String, Object> unknown = new HashMap<>();
        unknown.put("type", "shakeProtocol");
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("recordUserTrackProtocol", unknown), result);
        Map<String, Object> fail = new HashMap<>();
        fail.put("fail", -1);
        assertEquals(List.of(Map.of("success", 1), Map.of("success", 1), fail, "notImplemented"), replies);
    }
}
