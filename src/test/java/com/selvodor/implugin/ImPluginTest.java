package com.selvodor.implugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.UserInfoProvider;
import com.briretec.client.service.spi.AppInfoService;
import com.briretec.consult.ConsultSdk;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.IMUserManager;
import com.briretec.lights.activity.LightsUserIMManager;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Flutter pages' IM channel "ah_im_plugin" (registered on every engine): with the group IM
 * user logged in, a text sent from Dart goes out through that user's session and the reply is
 * true; clearing a conversation's record needs all its arguments; a custom message is stored with
 * its type and data; a text for a live room (conversation type 3) goes to the room's gateway send.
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
        for (long end = System.currentTimeMillis() + 20_000; !LightsUserIMManager.getInstance().isTicketFinished() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        DartExecutor dart = new FlutterEngine(app).getDartExecutor();

        Map<String, Object> send = new HashMap<>();
        send.put("type", "1");
        send.put("conversation_id", "g1");
        send.put("data", Collections.singletonMap("text", "hello group"));
        dart.dispatchMethodCall("ah_im_plugin", new MethodCall("sendMessage", send), result);
        for (long end = System.currentTimeMillis() + 20_000; replies.isEmpty() && System.currentTimeMillis() < end; ) {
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

    @Test
    public void customMessageFromDartIsStoredAsItsTypeAndData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AHIMUserId user = new AHIMUserId("3002");
        user.setRole("lights");
        user.domain = "LIGHTS_NEW";
        LightsUserIMManager.getInstance().login(user, new HashMap());
        for (long end = System.currentTimeMillis() + 20_000; !LightsUserIMManager.getInstance().isTicketFinished() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Map<String, Object> send = new HashMap<>();
        send.put("type", "2000");
        send.put("conversation_type", 2);
        send.put("conversation_id", "g2");
        send.put("data", Collections.singletonMap("title", "visit"));
        new FlutterEngine(app).getDartExecutor().dispatchMethodCall("ah_im_plugin", new MethodCall("sendMessage", send), result);
        for (long end = System.currentTimeMillis() + 20_000; replies.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(List.of(true), replies);

        // the conversation now holds the message: the custom type with its data
        AHIMCid cid = new AHIMCid("LIGHTS_NEW", "g2");
        List<AHIMMessage> stored = new ArrayList<>();
        IMUserManager.getInstance().getImManagerByCid(LightsUserIMManager.getInstance().getUserId(), cid).getAhimManager()
                .getMessageApi().syncHistory(cid, null, Long.MAX_VALUE, 10, new RoundMessagesCallback() {
                    public void onMessages(ArrayList<AHIMMessage> messages, boolean hasMore) { stored.addAll(messages); }
                    public void onGroupedError(ArrayList<ArrayList<AHIMMessage>> groups, AHIMError error) { }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(101, stored.get(0).contentType);
        JSONObject content = JSON.parseObject(stored.get(0).content);
        assertEquals(2000, content.getIntValue("type"));
        assertEquals("visit", JSON.parseObject(content.getString("data")).getString("title"));
        LightsUserIMManager.getInstance().logout();
    }

    @Test
    public void liveRoomTextFromDartGoesToTheLiveRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        Login.init(app, "ttid", "1.0", LoginEnvType.ONLINE, null);
        Login.signIn("doctor");
        // registered at start (DianApplicationLike): the live chat reads the sender from it
        ConsultSdk.registerComponent(AppInfoService.class, new UserInfoProvider());
        Map<String, Object> send = new HashMap<>();
        send.put("type", "1");
        send.put("conversation_type", 3);
        send.put("conversation_id", "live-1");
        send.put("data", Collections.singletonMap("text", "hello room"));
        new FlutterEngine(app).getDartExecutor().dispatchMethodCall("ah_im_plugin", new MethodCall("sendMessage", send), result);
        String path = "/mtop.briretec.common.im.message.sendMessage/1.0";
        for (long end = System.currentTimeMillis() + 20_000; (replies.isEmpty() || !gateway.bodies.containsKey(path)) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the room's chat service is let go 3 s after the send
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(List.of(true), replies);
        JSONObject sent = JSON.parseObject(gateway.bodies.get(path));
        assertEquals("ALIDOC_LIVE", sent.getString("domain"));
        assertEquals("live-1", sent.getString("cid"));
        assertEquals("3", sent.getString("conversationType"));
        assertEquals("advisory_live", sent.getString("bizType"));
        assertEquals("hello room", JSON.parseObject(sent.getString("content")).getString("text"));
        Login.logout(app);
    }
}
