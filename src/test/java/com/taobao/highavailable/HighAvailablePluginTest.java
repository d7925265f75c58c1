package com.taobao.highavailable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart reads the recorded interaction start time on "high_available" once; after that it is "-1".
 */
@RunWith(RobolectricTestRunner.class)
public class HighAvailablePluginTest {

    @Test
    public void startTimeIsHandedOutOnce() {
        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object value) { replies.add(value); }
            public void error(String code, String message, Object details) { replies.add(code); }
            public void notImplemented() { replies.add("notImplemented"); }
        };
        DartExecutor dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();
        HighAvailablePlugin.interactionStartTime = 1700000000000L;

        dart.dispatchMethodCall("high_available", new MethodCall("getStartTime", null), result);
        dart.dispatchMethodCall("high_available", new MethodCall("getStartTime", null), result);

        assertEquals("[1700000000000, -1]", replies.toString());
    }
}
