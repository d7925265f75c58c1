package com.uc.texture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The "flutter.ump/textureImage" channel of a new engine (the plugin list registers it): an image
 * file becomes a texture whose size reaches Dart on the texture's event channel, a repaint with
 * another file reports the new size, and a disposed texture answers once its surface is let go.
 */
@RunWith(RobolectricTestRunner.class)
public class TextureImagePluginTest {

    private final List<Object> replies = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();

    private final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object value) { replies.add(value); }
        public void error(String code, String message, Object details) { replies.add("error:" + code); }
        public void notImplemented() { replies.add("notImplemented"); }
    };

    private static String picture(Application app, String name, int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getPath();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void imageFileIsDrawnOnATextureAndItsSizeReachesDart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DartExecutor dart = new FlutterEngine(app).getDartExecutor();
        Map<String, Object> image = new HashMap<>();
        image.put("uri", picture(app, "wide.png", 60, 40));

        dart.dispatchMethodCall("flutter.ump/textureImage", new MethodCall("create", image), result);
        shadowOf(Looper.getMainLooper()).idle();
        int textureId = (Integer) ((Map<?, ?>) replies.get(0)).get("textureId");
        dart.listen("flutter.ump/texture_image/imageEvents" + textureId, null, new EventChannel.EventSink() {
            public void success(Object event) { events.add(event); }
            public void error(String code, String message, Object details) { events.add("error:" + code); }
            public void endOfStream() { events.add("end"); }
        });
        await(() -> !events.isEmpty());
        Map<String, Object> drawn = new HashMap<>();
        drawn.put("event", "initialized");
        drawn.put("width", 60);
        drawn.put("height", 40);
        assertEquals(List.of(drawn), events);

        Map<String, Object> repaint = new HashMap<>();
        repaint.put("textureId", textureId);
        repaint.put("dataSource", Collections.singletonMap("uri", picture(app, "tall.png", 20, 50)));
        dart.dispatchMethodCall("flutter.ump/textureImage", new MethodCall("repaint", repaint), result);
        await(() -> events.size() > 1);
        Map<String, Object> repainted = new HashMap<>();
        repainted.put("event", "repainted");
        repainted.put("width", 20);
        repainted.put("height", 50);
        assertEquals(repainted, events.get(1));

        dart.dispatchMethodCall("flutter.ump/textureImage", new MethodCall("dispose", Collections.singletonMap("textureId", textureId)), result);
        await(() -> replies.size() > 2);
        // create's texture id, repaint's and dispose's answers
        assertEquals(3, replies.size());
        assertEquals(null, replies.get(2));
    }
}
