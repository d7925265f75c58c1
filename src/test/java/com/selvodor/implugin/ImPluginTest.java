package com.selvodor.implugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.briretec.im.model.AHIMUserId;
import com.briretec.lights.activity.LightsUserIMManager;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Flutter pages' IM channel "ah_im_plugin" (registered on every engine): with the group IM
 * user logged in, a text sent from Dart goes out through that user's session and the reply is
 * true; clearing a conversation's record needs all its arguments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImPluginTest {
    private final GatewayStandIn gateway = new GatewayStandIn();
    private final List<Object> replies = Collections.synchronizedList(new ArrayList<>());
    private final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object value) { replies.add(value); }
        public void error(String code, String message, Object details) { replies.add(code); }
        public void notImplemented() { replies.add("notImplemented"); }
    };

    @Before
    public void setUp() throws Exception {
        gateway.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void textFromDartIsSentThroughTheGroupUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AHIMUserId user = new AHIMUserId("3001");
        user.setRole("lights");
        user.domain = "LIGHTS_NEW";
        LightsUserIMManager.getInstance().login(user, new HashMap());
        for (int i = 0; i < 300 && !LightsUserIMManager.getInstance().isTicketFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        DartExecutor dart = new FlutterEngine(app).getDartExecutor();

        Map<String, Object> send = new HashMap<>();
        send.put("type", "1");
        send.put("conversation_id", "g1");
        send.put("data", Collections.singletonMap("text", "hello group"));
        dart.dispatchMethodCall("ah_im_plugin", new MethodCall("sendMessage", send), result);
        for (int i = 0; i < 300 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, replies.get(0));

        Map<String, Object> clear = new HashMap<>();
        clear.put("conversationId", "g1");
        clear.put("senderUid", "3001");
        clear.put("domain", "LIGHTS_NEW");
        dart.dispatchMethodCall("ah_im_plugin", new MethodCall("clearChatRecord", clear), result);
        assertEquals(false, replies.get(1));
        clear.put("role", "lights");
        dart.dispatchMethodCall("ah_im_plugin", new MethodCall("clearChatRecord", clear), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, replies.get(2));
        assertTrue(replies.size() == 3);
        LightsUserIMManager.getInstance().logout();
    }
}
