package com.selvodor.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * "lightUploadFile" on the "ah_lights_plugin" channel: the IM upload manager uploads the file and
 * the Dart side gets code 200 with the file's url and path.
 */
@RunWith(RobolectricTestRunner.class)
public class LightsPluginUploadTest {

    @Test
    public void uploadedFileIsReportedToDart() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        Map<String, Object> args = new HashMap<>();
        args.put("filePath", file.getPath());
        args.put("conversationId", "300001");
        args.put("conversationType", "1");
        Object[] reply = new Object[1];
        // a new engine registers the plugin list; the call comes in on its channel
        new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor().dispatchMethodCall("ah_lights_plugin",
                new MethodCall("lightUploadFile", args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = errorCode;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        for (long end = System.currentTimeMillis() + 20_000; reply[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Map<String, String> result = (Map<String, String>) reply[0];
        assertEquals("200", result.get("code"));
        assertEquals(file.getPath(), result.get("file_path"));
        // the uploaded file's object key
        assertTrue(String.valueOf(result.get("file_url")), String.valueOf(result.get("file_url")).endsWith(".jpg"));
    }
}
