package com.selvodor.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.briretec.client.activitystack.ActivityStack;
import com.taobao.alijk.album.data.CombineImageUrls;
import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.mobile.dipei.GatewayStandIn;
import com.taobao.selvodor.GlobalConfig;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "ah_lights_plugin" channel of a new engine: the media browser opens the gallery on the top
 * page, and a download asks the gateway for the media's links and hands them to Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class LightsPluginTest {

    private final List<Object> replies = new ArrayList<>();

    private final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object value) { replies.add(value); }
        public void error(String code, String message, Object details) { replies.add("error:" + code); }
        public void notImplemented() { replies.add("notImplemented"); }
    };

    private static Map<String, Object> item(String big, String thumb, String mediaId) {
        Map<String, Object> item = new HashMap<>();
        item.put("bigImageUrl", big);
        item.put("thumbImageUrl", thumb);
        item.put("mediaId", mediaId);
        return item;
    }

    @Test
    public void mediaBrowserOpensTheGalleryAtTheChosenPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the stack may still watch the Application of an earlier test in this JVM
        Field stack = ActivityStack.class.getDeclaredField("instance");
        stack.setAccessible(true);
        stack.set(null, null);
        ActivityStack.getInstance().init(app);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        DartExecutor dart = new FlutterEngine(app).getDartExecutor();
        Map<String, Object> args = new HashMap<>();
        args.put("items", Arrays.asList(item("https://img.example.org/1.jpg", "https://img.example.org/1_s.jpg", "m1"),
                item("https://img.example.org/2.jpg", "https://img.example.org/2_s.jpg", "")));
        args.put("selectIndex", "1");
        try {
            dart.dispatchMethodCall("ah_lights_plugin", new MethodCall("showMediaBrowser", args), result);
            Intent gallery = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(JKGalleryActivity.class.getName(), gallery.getComponent().getClassName());
            assertEquals(1, gallery.getIntExtra("selvodor_pic_pos", -1));
            assertEquals(Arrays.asList("https://img.example.org/1.jpg", "https://img.example.org/2.jpg"),
                    Arrays.asList(gallery.getStringArrayExtra("selvodor_pic_urls")));
            Object[] combined = (Object[]) gallery.getSerializableExtra("selvodor_combine_pic_urls");
            // the media id names the object; without one the thumbnail does
            assertEquals("m1", ((CombineImageUrls) combined[0]).objectKey);
            assertEquals("https://img.example.org/2_s.jpg", ((CombineImageUrls) combined[1]).objectKey);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void downloadAsksTheGatewayForTheMediaLinks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.start();
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("platform", "0");
            args.put("urls", Arrays.asList("lights/a.jpg", "lights/b.mp4"));
            args.put("conversationId", "300001");
            new FlutterEngine(app).getDartExecutor().dispatchMethodCall("ah_lights_plugin",
                    new MethodCall("lightDownloadFile", args), result);
            for (long end = System.currentTimeMillis() + 20_000; replies.isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Map<?, ?> links = (Map<?, ?>) replies.get(0);
            assertEquals("0", links.get("status"));
            assertTrue(String.valueOf(links.get("data")), String.valueOf(links.get("data")).contains("https://media.example.org/lights/b.mp4"));
            // each url goes up as an object key of media type 1
            String sent = gateway.bodies.get("/mtop.briretec.common.im.message.getMediaUrl/1.1");
            assertTrue(sent, sent.contains("lights/a.jpg") && sent.contains("mediaType") && sent.contains("300001"));
        } finally {
            gateway.stop();
        }
    }
}
