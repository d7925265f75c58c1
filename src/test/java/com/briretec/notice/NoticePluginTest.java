/*
 * Checks that notices dispatched on the Android side reach Dart only while their domain is
 * followed. A listener on the engine's Dart executor collects the arguments of each call sent on
 * the plugin's channel. A MethodChannel.Result records the replies to the calls the test
 * dispatches itself. The same domain map is used first to follow the domain and then to unfollow
 * it. Idling the main looper after each dispatch lets any forwarding posted to the looper run
 * before the counts are read.
 */
package com.briretec.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briretec.client.model.AHPushMessage;
import com.briretec.im.push.NoticeDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Flutter pages follow IM notices through "notice_sdk_plugin": after addNoticeLoopDomain a
 * notice of that domain is forwarded to Dart as "onNewNotice"; after removeNoticeLoopDomain no more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoticePluginTest {

    /**
     * Builds a push whose domain and bizDomain match the followed domain map and whose extensions
     * field is JSON nested as a string; the assertions below expect Dart to receive that field as
     * a map.
     */
    private static AHPushMessage push(String noticeId) {
        AHPushMessage push = new AHPushMessage();
        push.bizDomain = "AHWORK";
        push.messageId = "agoo-" + noticeId;
        push.body = "{\"noticeId\":\"" + noticeId + "\",\"domain\":\"ALIDOC\",\"bizDomain\":\"AHWORK\","
                + "\"extensions\":\"{\\\"n\\\":1}\"}";
        return push;
    }

    @Test
    public void noticesOfAFollowedDomainReachDart() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        DartExecutor dart = engine.getDartExecutor();
        List<Object> toDart = new ArrayList<>();
        // Keeps only calls on the plugin's channel, so traffic on other channels does not change
        // the count.
        dart.addDartListener((channel, call, r) -> {
            if ("notice_sdk_plugin".equals(channel)) {
                toDart.add(call.arguments());
            }
        });
        List<Object> replies = new ArrayList<>();
        // Records success values, error codes or a fixed marker, so every kind of reply lands in
        // one list in arrival order.
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                replies.add(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add(code);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        };
        Map<String, Object> domain = new HashMap<>();
        domain.put("domain", "ALIDOC");
        domain.put("bizDomain", "AHWORK");

        dart.dispatchMethodCall("notice_sdk_plugin", new MethodCall("addNoticeLoopDomain", domain), result);
        NoticeDispatcher.dispatch(push("w1"));
        shadowOf(Looper.getMainLooper()).idle();
        // The follow call replies true.
        assertEquals(true, replies.get(0));
        assertEquals(1, toDart.size());
        Map notice = (Map) toDart.get(0);
        assertEquals("w1", notice.get("noticeId"));
        // The string-encoded extensions arrive parsed, with n as a number.
        assertEquals(1, ((Number) ((Map) notice.get("extensions")).get("n")).intValue());

        dart.dispatchMethodCall("notice_sdk_plugin", new MethodCall("removeNoticeLoopDomain", domain), result);
        NoticeDispatcher.dispatch(push("w2"));
        shadowOf(Looper.getMainLooper()).idle();
        // The count has not changed, so the second notice was not forwarded once the domain was
        // removed.
        assertEquals(1, toDart.size());
    }
}
