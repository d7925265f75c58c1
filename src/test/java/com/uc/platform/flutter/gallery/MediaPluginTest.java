package com.uc.platform.flutter.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.graphics.Bitmap;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's gallery asks "ump_media_plugin" for "loadMediasWithOption" and gets the device's media
 * store rows as maps (path, size, type, width, height), the recent ones, asks how many pictures there
 * are, and gets a picture's thumbnail scaled to the size it asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPluginTest {

    /** The device's media store, holding two pictures. */
    public static class MediaStoreProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (projection.length == 1) {
                // from Android 10 on, the counts ask for the pictures' ids
                cursor.addRow(new Object[]{7});
                cursor.addRow(new Object[]{9});
                return cursor;
            }
            cursor.addRow(new Object[]{7, "/sdcard/DCIM/a.jpg", 2048, 1700000000, "image/jpeg", "a.jpg", 1, 640, 480, 0, 0, null});
            cursor.addRow(new Object[]{9, "/sdcard/DCIM/b.jpg", 4096, 1690000000, "image/jpeg", "b.jpg", 1, 800, 600, 0, 0, null});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final List<Object> replies = new ArrayList<>();

    /** A call from Dart on the channel of a new engine; waits for its answer. */
    private Map<?, ?> call(String method, Map<String, Object> args) throws InterruptedException {
        int before = replies.size();
        new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor().dispatchMethodCall("ump_media_plugin", new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object value) { replies.add(value); }
            public void error(String code, String message, Object details) { replies.add(code); }
            public void notImplemented() { replies.add("notImplemented"); }
        });
        for (long end = System.currentTimeMillis() + 20_000; replies.size() == before && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (Map<?, ?>) replies.get(before);
    }

    @Test
    public void galleryGetsTheMediaStoresPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MobilePlatform.init(new MobilePlatform.Builder(app).build());
        ShadowContentResolver.registerProviderInternal(MediaStoreHelper.filesUri.getAuthority(), new MediaStoreProvider());
        Map<String, Object> args = new HashMap<>();
        args.put("expectCount", 50);

        Map<?, ?> reply = call("loadMediasWithOption", args);
        assertEquals("success", reply.get("result"));
        Map<?, ?> media = (Map<?, ?>) ((List<?>) reply.get("medias")).get(0);
        assertEquals("/sdcard/DCIM/a.jpg", media.get("path"));
        assertEquals(1, media.get("media_type"));
        assertEquals(640L, media.get("width"));
        assertEquals(480L, media.get("height"));
        assertEquals(2048L, media.get("size"));

        // the newest pictures, for the recent strip
        List<?> recent = (List<?>) call("loadRecentMedias", new HashMap<>(Map.of("maxCount", 10))).get("medias");
        assertEquals("/sdcard/DCIM/b.jpg", ((Map<?, ?>) recent.get(1)).get("path"));
        assertEquals(2, recent.size());

        // the album's count: the number of pictures, with and without a folder to look in
        assertEquals(Map.of("result", "success", "count", 2), call("getMediasCount", new HashMap<>()));
        assertEquals(Map.of("result", "success", "count", 2), call("getMediasCount", new HashMap<>(Map.of("detectPath", "DCIM"))));
    }

    @Test
    public void galleryGetsAScaledThumbnailOfAPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MobilePlatform.init(new MobilePlatform.Builder(app).build());
        File picture = new File(app.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("mediaType", 1);
        args.put("mediaPath", picture.getPath());
        args.put("scaleSize", 400);

        Map<?, ?> reply = call("loadThumbnail", args);

        assertEquals("success", reply.get("result"));
        File thumbnail = new File((String) reply.get("thumbnail"));
        assertEquals(new File(app.getExternalCacheDir(), ".thumbnails").getCanonicalFile(), thumbnail.getParentFile());
        assertEquals(400, reply.get("width"));
        assertEquals(200, reply.get("height"));
        assertEquals(thumbnail.length(), reply.get("size"));
        assertEquals("image/jpeg", reply.get("format"));
    }
}
