/*
 * Drives the "uc.flutter.io/userTrack" method channel through the DartExecutor of the engine that
 * FlutterBoost sets up. Each call's reply is recorded in the replies list, and the analytics hit
 * is read from the last log line under the UTTracker tag. Tests call appEngine for the executor.
 * The protocol test first resets the ActivityStack singleton so that the page on top is tracked
 * against this test's application.
 */
package com.uc.c.a.usertrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.track.UserTrack;

import com.briretec.flutter.FlutterBootstrap;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.GlobalConfig;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.UTTracker;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "uc.flutter.io/userTrack" channel as the app's Flutter start sets it up: clicks and exposures
 * reach the analytics with the spm built from its parts, and a protocol call without a known type
 * is refused; the protocol calls track the native page on top (appear with the next-page utparam,
 * properties, leave) and its clicks, exposures and custom events; a Flutter page appears and sends
 * its custom events.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTrackChannelTest {

    /**
     * Every reply from the channel in one test, in order. JUnit makes a new instance for each
     * test, so the list starts empty each time.
     */
    private final List<Object> replies = new ArrayList<>();

    /**
     * A success adds its value, an error adds "error:" followed by its code, and notImplemented
     * adds that word, so one list shows both the order and the kind of each reply.
     */
    private final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object value) { replies.add(value); }
        public void error(String code, String message, Object details) { replies.add("error:" + code); }
        public void notImplemented() { replies.add("notImplemented"); }
    };

    /**
     * The four spm parts are joined with dots into spm-cnt "a2ox2.consult.card.d3", which the hits
     * must contain.
     */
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

    /**
     * Returns an empty string when nothing was logged, so the contains checks fail with a message
     * instead of throwing.
     */
    private static String lastHit() {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("UTTracker");
        return hits.isEmpty() ? "" : hits.get(hits.size() - 1).msg;
    }

    @Test
    public void clicksAndExposuresReachTheAnalyticsWithTheirSpm() {
        DartExecutor dart = appEngine();

        // The control's name "Button-Card" is given and no logkey is set, so the name is used as
        // the logkey.
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("commitut", event("click", 2101, "Button-Card")), result);
        String click = lastHit();
        // the logkey is the control's name when the page sets none
        assertTrue(click, click.contains("Button-Card") && click.contains("spm-cnt=a2ox2.consult.card.d3")
                && click.contains("logkey=Button-Card"));

        // an exposure without an event id counts as 2201, its logkey the spm's last part
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("commitut", event("expose", 0, null)), result);
        String expose = lastHit();
        assertTrue(expose, expose.contains("2201") && expose.contains("spm-cnt=a2ox2.consult.card.d3") && expose.contains("logkey=d3"));

        // A protocol call with no type answers the map {fail: -1}, and one whose type is not known
        // answers notImplemented. Together with the two successes this makes the four replies
        // checked below.
        Map<String, Object> untyped = new HashMap<>();
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("recordUserTrackProtocol", untyped), result);
        Map<String, Object> unknown = new HashMap<>();
        unknown.put("type", "shakeProtocol");
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("recordUserTrackProtocol", unknown), result);
        Map<String, Object> fail = new HashMap<>();
        fail.put("fail", -1);
        assertEquals(List.of(Map.of("success", 1), Map.of("success", 1), fail, "notImplemented"), replies);
    }

    /** The engine the app starts: its start registers the app's channels (once per JVM, as in the app). */
    private static DartExecutor appEngine() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        // The start callback FlutterBootstrap::initialize is what registers the channels on the
        // engine's executor.
        FlutterBoost.instance().setup(app, null, FlutterBootstrap::initialize, null, null);
        return FlutterBoost.instance().getEngine().getDartExecutor();
    }

    private static Map<String, Object> protocol(String type, String spmCnt, Map<String, String> params) {
        Map<String, Object> call = new HashMap<>();
        call.put("type", type);
        call.put("spm-cnt", spmCnt);
        call.put("params", params);
        return call;
    }

    @Test
    public void protocolCallsTrackTheNativePageOnTopAndItsEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the stack keeps the Application of the first test in this JVM; each test has its own
        Field stack = ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        stack.set(null, null);
        // Initialised again with this test's application after the singleton was cleared.
        ActivityStack.getInstance().init(app);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity page = controller.get();
        DartExecutor dart = appEngine();
        // The default tracker is used to read the properties the protocol calls put on the
        // activity on top.
        UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();

        // the page Dart opens next gets the utparam it set before
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("updateNextPageUtparam", Map.of("utParamJson", "{\"x\":1}")), result);
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("recordUserTrackProtocol",
                protocol("pageAppearProtocol", "a2ox2.consultdetail", new HashMap<>(Map.of("from", "push")))), result);
        Map<String, String> props = tracker.getPageProperties(page);
        // The spm "a2ox2.consultdetail" gets ".0.0" appended, and the page name becomes its second
        // part, "consultdetail". The "from" parameter is kept as a page property.
        assertEquals("a2ox2.consultdetail.0.0", props.get("spm-cnt"));
        assertEquals("push", props.get("from"));
        assertEquals("{\"x\":1}", props.get("utparam-cnt"));
        assertEquals("consultdetail", UTPageHitHelper.getInstance().getCurrentPageName());

        // A null spm-cnt here still updates the page on top, adding doctorId to its properties.
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("recordUserTrackProtocol",
                protocol("updatePagePropertiesProtocol", null, new HashMap<>(Map.of("doctorId", "d1")))), result);
        assertEquals("d1", tracker.getPageProperties(page).get("doctorId"));

        // The ev_ct value given with the click is passed through into the hit.
        Map<String, Object> click = protocol("viewClickedProtocol", "a2ox2.consultdetail.card.call", new HashMap<>());
        click.put("ev_ct", "consult");
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("recordUserTrackProtocol", click), result);
        String clickHit = lastHit();
        assertTrue(clickHit, clickHit.contains("spm-cnt=a2ox2.consultdetail.card.call") && clickHit.contains("ev_ct=consult"));

        // The exposure is sent with EVENTID=2201 and the spm given in the call.
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("recordUserTrackProtocol",
                protocol("viewExposuredCustomProtocol", "a2ox2.consultdetail.card.banner", new HashMap<>())), result);
        String exposure = lastHit();
        assertTrue(exposure, exposure.contains("EVENTID=2201") && exposure.contains("spm-cnt=a2ox2.consultdetail.card.banner"));

        // pageName, eventId and arg1 come out in the hit as PAGE, EVENTID and ARG1.
        Map<String, Object> custom = protocol("customProtocol", null, new HashMap<>());
        custom.put("pageName", "Page_ConsultDetail");
        custom.put("eventId", 19999);
        custom.put("arg1", "prescribe");
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("recordUserTrackProtocol", custom), result);
        String customHit = lastHit();
        assertTrue(customHit, customHit.contains("PAGE=Page_ConsultDetail") && customHit.contains("EVENTID=19999")
                && customHit.contains("ARG1=prescribe"));

        // leaving drops the page's kept properties
        assertEquals("d1", UserTrack.getPageProperties("consultdetail").get("doctorId"));
        // The disappear call carries no spm and no params.
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("recordUserTrackProtocol",
                protocol("pageDisAppearProtocol", null, null)), result);
        assertNull(UserTrack.getPageProperties("consultdetail"));
        // Seven channel calls were made and every one answered the map {success: 1}.
        assertEquals(Collections.nCopies(7, Map.of("success", 1)), replies);
        controller.pause().stop().destroy();
    }

    @Test
    public void flutterPageAppearsAndSendsItsCustomEvents() {
        DartExecutor dart = appEngine();
        // After pageAppear, the name given by the Flutter page is the current page name.
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("pageAppear", Map.of("pageName", "Page_FlutterIncome")), result);
        assertEquals("Page_FlutterIncome", UTPageHitHelper.getInstance().getCurrentPageName());

        // pageName, eventId, arg1 and arg2 come out in the hit as PAGE, EVENTID, ARG1 and ARG2,
        // and the params map adds amount=12.
        Map<String, Object> advance = new HashMap<>();
        advance.put("pageName", "Page_FlutterIncome");
        advance.put("eventId", 2101);
        advance.put("arg1", "withdraw");
        advance.put("arg2", "cex");
        advance.put("params", new HashMap<>(Map.of("amount", "12")));
        dart.dispatchMethodCall("uc.flutter.io/userTrack", new MethodCall("customAdvance", advance), result);
        String hit = lastHit();
        assertTrue(hit, hit.contains("PAGE=Page_FlutterIncome") && hit.contains("EVENTID=2101") && hit.contains("ARG1=withdraw")
                && hit.contains("ARG2=cex") && hit.contains("amount=12"));
        // Two channel calls were made and both answered the map {success: 1}.
        assertEquals(Collections.nCopies(2, Map.of("success", 1)), replies);
    }
}
