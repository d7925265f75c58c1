package com.uc.platform.flutter.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.uc.platform.base.MobilePlatform;
import com.uc.platform.flutter.gallery.mediastore.MediaStoreHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's gallery asks "ump_media_plugin" for "loadMediasWithOption" and gets the device's media
 * store rows as maps (path, size, type, width, height).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPluginTest {

    /** The device's media store, holding one picture. */
    public static class MediaStoreProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7, "/sdcard/DCIM/a.jpg", 2048, 1700000000, "image/jpeg", "a.jpg", 1, 640, 480, 0, 0, null});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void galleryGetsTheMediaStoresPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MobilePlatform.init(new MobilePlatform.Builder(app).build());
        ShadowContentResolver.registerProviderInternal(MediaStoreHelper.filesUri.getAuthority(), new MediaStoreProvider());
        List<Object> replies = new ArrayList<>();
        Map<String, Object> args = new HashMap<>();
        args.put("expectCount", 50);

        new FlutterEngine(app).getDartExecutor().dispatchMethodCall("ump_media_plugin", new MethodCall("loadMediasWithOption", args), new MethodChannel.Result() {
            public void success(Object value) { replies.add(value); }
            public void error(String code, String message, Object details) { replies.add(code); }
            public void notImplemented() { replies.add("notImplemented"); }
        });
        for (int i = 0; i < 300 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Map<?, ?> reply = (Map<?, ?>) replies.get(0);
        assertEquals("success", reply.get("result"));
        Map<?, ?> media = (Map<?, ?>) ((List<?>) reply.get("medias")).get(0);
        assertEquals("/sdcard/DCIM/a.jpg", media.get("path"));
        assertEquals(1, media.get("media_type"));
        assertEquals(640L, media.get("width"));
        assertEquals(480L, media.get("height"));
        assertEquals(2048L, media.get("size"));
    }
}
