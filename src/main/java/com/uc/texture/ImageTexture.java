/*
 * Backs one Flutter texture with an image. configure replies with the texture id, reads the source
 * arguments and asks ImageLoader for a bitmap, which FrameCallback hands to the shared renderer.
 * Once drawing completes, size events pass through ImageEventSender into a buffered sink drained
 * by the per-texture event channel. repaint swaps in new source fields and loads again; dispose
 * marks the texture dead, detaches the channel and releases renderer resources before replying.
 */
package com.uc.texture;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.uc.texture.debug.DebugFlags;
import com.uc.f.texture.AlbumGLManager;
import com.uc.thumbnail.GlideThumbnailLoader;
import com.uc.thumbnail.ThumbnailLoader;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.TextureRegistry;

import java.io.FileInputStream;
import java.util.Map;

public class ImageTexture {

    /**
     * Events are queued here until Dart listens on the event channel, so a size event sent earlier
     * is not lost.
     */
    BufferedEventSink eventSink = new BufferedEventSink();
    Handler mainHandler;
    FrameCallback frameCallback;
    String uri;
    public int textureId = -1;
    EventChannel eventChannel;
    private PluginRegistry.Registrar registrar;
    private TextureRegistry.SurfaceTextureEntry textureEntry;
    private Context context;
    private String assetPath;
    private String eventChannelName;
    private int targetWidth;
    private int targetHeight;
    private Map<String, String> headers;
    private int requestId = -1;
    private int mediaType = -1;
    private int orientation;
    private AlbumGLManager renderer;
    boolean repainted = false;
    private boolean disposed = false;

    public ImageTexture(Context context, TextureRegistry.SurfaceTextureEntry textureEntry, PluginRegistry.Registrar registrar, AlbumGLManager renderer) {
        this.registrar = registrar;
        this.textureEntry = textureEntry;
        this.context = context;
        this.textureId = (int) textureEntry.id();

        // The name embeds the texture id, so id 3 gives a name ending in imageEvents3; it also
        // serves as the renderer key in loadBitmap and releaseAsync.
        eventChannelName = "flutter.ump/texture_image/imageEvents" + this.textureId;
        this.renderer = renderer;
        eventChannel = new EventChannel(this.registrar.messenger(), eventChannelName);
        eventChannel.setStreamHandler(new ImageStreamHandler(this));

        mainHandler = new Handler(Looper.getMainLooper());

        frameCallback = new FrameCallback();
    }

    public class FrameCallback implements ThumbnailLoader.LoadCallback {

        final ImageTexture owner = ImageTexture.this;
        GlideThumbnailLoader.ThumbnailTarget bitmapHolder;

        @Override
        public void onLoaded(Bitmap bitmap) {
            if (disposed || bitmap == null) {
                Log.d("xyz", uri + " dispose ");
                return;
            }

            long start = System.currentTimeMillis();
            renderer.loadBitmap(eventChannelName, bitmap, textureEntry,
                    new BitmapDrawCallback(this, bitmap, start), targetWidth, targetHeight);
        }

        public void setBitmapHolder(GlideThumbnailLoader.ThumbnailTarget bitmapHolder) {
            this.bitmapHolder = bitmapHolder;
        }
    }


    void configure(MethodCall call, MethodChannel.Result result) {
        // The reply is posted before any argument is read, so Dart gets the texture id even if
        // argument handling or loading fails afterwards.
        replyTextureId(result);
        assetPath = call.argument("asset");
        uri = call.argument("uri");
        headers = call.argument("headers");

        if (call.hasArgument("targetWidth")) {
            if (call.argument("targetWidth") != null) {
                targetWidth = call.argument("targetWidth");
            }
        }
        if (call.hasArgument("targetHeight")) {
            if (call.argument("targetHeight") != null) {
                targetHeight = call.argument("targetHeight");
            }
        }
        // id, mediaType and orientation change only for Integer values; otherwise requestId stays
        // -1, which keeps the media branch in loadSource off.
        if (call.argument("id") instanceof Integer) {
            requestId = (int) call.argument("id");
        }

        if (call.argument("mediaType") instanceof Integer) {
            mediaType = (int) call.argument("mediaType");
        }

        if (call.argument("orientation") instanceof Integer) {
            orientation = (int) call.argument("orientation");
        }

        loadSource(call);
    }

    /**
     * A uri takes priority over an asset. With a uri, a requestId other than -1 picks the media
     * thumbnail path whatever the scheme. Otherwise a "file" prefix loads by uri, and an "http"
     * prefix, which also matches https, loads by URL with headers. Any other uri loads nothing,
     * and so does a call with neither uri nor asset.
     */
    private void loadSource(MethodCall call) {
        if (uri != null) {
            if (requestId != -1) {
                loadFromMedia();
            } else if (uri.startsWith("file")) {
                loadFromFile(uri);
            } else if (uri.startsWith("http")) {
                loadFromUrl(uri);
            }
        } else if (assetPath != null) {
            loadFromAsset(assetPath, call);
        }
    }

    private void loadFromMedia() {
        ImageLoader.getInstance().loadMediaThumbnail(requestId, mediaType, uri,
                targetWidth, targetHeight, frameCallback, context, orientation);
    }

    void sendSizeEvent(int w, int h) {
        mainHandler.post(new ImageEventSender(this, w, h));
    }

    private void replyTextureId(MethodChannel.Result result) {
        mainHandler.post(new TextureIdReplier(this, result));
    }

    private void loadFromFile(String uri) {
        try {
            ImageLoader.getInstance().loadFromUri(uri, targetWidth, targetHeight, frameCallback, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFromUrl(String uri) {
        try {
            ImageLoader.getInstance().loadFromUrl(uri, targetWidth, targetHeight, frameCallback, context, headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFromAsset(String assetPath, MethodCall call) {
        // With a package argument, the asset key is looked up inside that package; otherwise it
        // comes from the app's own assets.
        String assetName = call.argument("package") != null ? registrar.lookupKeyForAsset(assetPath, (String) call.argument("package")) : registrar.lookupKeyForAsset(assetPath);
        try {
            AssetManager assets = registrar.d().getAssets();
            AssetFileDescriptor assetFileDescriptor = assets.openFd(assetName);
            // The stream comes from the asset's file descriptor, so openFd needs an asset stored
            // uncompressed; any failure is printed and nothing loads.
            FileInputStream stream = assetFileDescriptor.createInputStream();
            ImageLoader.getInstance().loadFromStream(stream, targetWidth, targetHeight, frameCallback, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void repaint(MethodCall call, MethodChannel.Result result) {
        result.success(null);

        Map<String, Object> dataSource = call.argument("dataSource");

        if (dataSource == null) {
            return;
        }

        String asset = (String) dataSource.get("asset");
        String uri = (String) dataSource.get("uri");

        int targetWidth = 0;
        if (dataSource.get("targetWidth") instanceof Integer) {
            targetWidth = (int) dataSource.get("targetWidth");
        }

        int targetHeight = 0;
        if (dataSource.get("targetHeight") instanceof Integer) {
            targetHeight = (int) dataSource.get("targetHeight");
        }

        if (DebugFlags.getInstance().isDebugEnabled()) {
            Log.d("FlutterTextureImage", "asset: " + asset);
            Log.d("FlutterTextureImage", "uri: " + uri);
            Log.d("FlutterTextureImage", "targetWidth: " + targetWidth);
            Log.d("FlutterTextureImage", "targetHeight: " + targetHeight);
        }

        try {
            // Only supplied values overwrite state: a null asset or uri, or a width or height of 0
            // or less, keeps the old value. Example: {targetWidth: 0, targetHeight: 200} keeps the
            // old width and sets the height to 200.
            if (asset != null) {
                assetPath = asset;
            }
            if (uri != null) {
                this.uri = uri;
            }
            if (targetWidth > 0) {
                this.targetWidth = targetWidth;
            }
            if (targetHeight > 0) {
                this.targetHeight = targetHeight;
            }
            // loadSource still prefers a uri and a set requestId, so a new asset loads only if no
            // uri was ever set; the package lookup reads this call's top-level arguments, not
            // dataSource.
            loadSource(call);
        } catch (Exception ex) {
            result.success(null);
        }

    }

    void dispose(MethodChannel.Result result) {
        // Flagged first so that onLoaded drops any bitmap arriving while the release is in
        // progress.
        disposed = true;
        mainHandler.post(new DisposeTask(this));
        // The reply waits for the renderer release, after which ResultPostTask reposts it to the
        // main looper; a null result, as disposeAll passes, sends nothing.
        renderer.releaseAsync(eventChannelName, new ResultPostTask(this, result));
    }
}
