/*
 * Loads bitmaps with Glide from a URL, a file URI or a whole file stream, setting a fixed size
 * only when both width and height are positive, and delivers each result through a
 * ThumbnailTarget. The target converts bitmaps whose config is neither ARGB_8888 nor RGB_565 to
 * ARGB_8888 before calling the callback. Media store thumbnails go instead to a lazily created
 * BitmapProvider, which loads on its own worker threads. Exceptions raised while building a
 * request are printed and swallowed, so the callback is not called for them.
 */
package com.uc.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.uc.texture.ImageTexture;
import com.uc.f.cache.model.CacheItem;
import com.uc.f.cache.model.DefaultCacheItem;
import com.uc.f.cache.model.IndexedCacheItem;
import com.uc.texture.debug.DebugFlags;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

public class GlideThumbnailLoader implements ThumbnailLoader {
    /**
     * Created on the first loadMediaThumbnail call with that call's context and reused afterwards;
     * null until then.
     */
    private BitmapProvider provider;


    @Override
    public void loadFromUrl(String path, int width, int height, final LoadCallback callback, Context context, Map<String, String> headers) {
        try {
            // The url wrapper is always built; it is only used when headers are given
            Object url = new GlideUrl(path, new HeadersProvider(this, headers));
            // Both dimensions must be positive to resize: 200x150 is overridden, while 200x0
            // leaves the size to the target. encodeFormat only sets how Glide writes the bitmap to
            // its disk cache.
            if (width > 0 && height > 0) {
                Glide.with(context).asBitmap().load(headers == null ? path : url).dontAnimate()
                        .encodeFormat(Bitmap.CompressFormat.JPEG)
                        .override(width, height).into(new ThumbnailTarget(callback, path));
            } else {
                Glide.with(context).asBitmap().load(headers == null ? path : url).dontAnimate()
                        .encodeFormat(Bitmap.CompressFormat.JPEG).into(new ThumbnailTarget(callback, path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadFromUri(String path, int width, int height, final LoadCallback callback, Context context) {
        try {
            Uri uri = Uri.parse(path);
            String targetPath = uri.getPath();

            if (width <= 0 || height <= 0) {
                Glide.with(context).asBitmap().load(new File(targetPath))
                        .dontAnimate()
                        .encodeFormat(Bitmap.CompressFormat.JPEG).into(new ThumbnailTarget(callback, targetPath));
            } else {
                Glide.with(context).asBitmap().load(new File(targetPath))
                        .encodeFormat(Bitmap.CompressFormat.JPEG)
                        .dontAnimate()
                        .override(width, height).into(new ThumbnailTarget(callback, targetPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadFromStream(FileInputStream fileInputStream, int width, int height, final LoadCallback callback, Context context) {
        try {
            // Reads the whole stream into memory in 1 KiB chunks so Glide can decode the bytes,
            // and closes the stream once it has been fully read.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = fileInputStream.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            byte[] byteArray = bos.toByteArray();

            fileInputStream.close();
            bos.flush();

            // The empty path passed to the target only affects its debug log line.
            if (width > 0 && height > 0) {
                Glide.with(context).asBitmap().load(byteArray)
                        .dontAnimate()
                        .override(width, height)
                        .encodeFormat(Bitmap.CompressFormat.JPEG).into(new ThumbnailTarget(callback, ""));
            } else {
                Glide.with(context).asBitmap().load(byteArray)
                        .dontAnimate()
                        .encodeFormat(Bitmap.CompressFormat.JPEG).into(new ThumbnailTarget(callback, ""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMediaThumbnail(int order, int path, String pageOffset, int pageLimit, int pageSize,
                                   final LoadCallback callback, Context context, int needRotation) {
        // Later calls reuse this provider, so their context is not used for it.
        if (provider == null) {
            provider = new BitmapProvider(context);
        }
        // A type of 1 selects an image item carrying its rotation, anything else a video item
        CacheItem item;
        if (path == 1) {
            item = new IndexedCacheItem();
            ((IndexedCacheItem) item).slot = needRotation;
        } else {
            item = new DefaultCacheItem();
        }
        item.order = order;
        // The string argument becomes localPath, the file the provider decodes from when
        // MediaStore has no thumbnail.
        item.localPath = pageOffset;
        item.pageSize  = pageLimit;
        item.pageCount = pageSize;
        // Returns at once; the callback later runs on one of the provider's worker threads,
        // possibly with null.
        provider.dispatchLoad(item, callback);
    }

    @Override
    public void clearCache() {
        // Only the provider's memory cache is cleared; Glide's caches are not touched, and before
        // any media thumbnail load there is nothing to clear.
        BitmapProvider provider = this.provider;
        if (provider != null) {
            provider.clearMemoryCache();
        }
    }

    /**
     * Glide target that passes the decoded bitmap to a LoadCallback; path is used only in debug
     * logging.
     */
    public class ThumbnailTarget extends SimpleTarget<Bitmap> {
        private LoadCallback callback;
        String path;
        long loadStartTime = 0;

        /**
         * The callback must be an ImageTexture.FrameCallback, which receives this target as its
         * bitmap holder; any other callback makes the cast throw ClassCastException, which the
         * calling load method catches.
         */
        public ThumbnailTarget(LoadCallback callback, String path) {
            this.callback = callback;
            this.path = path;
            ((ImageTexture.FrameCallback) this.callback).setBitmapHolder(this);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onLoadStarted(Drawable errorDrawable) {
            // Start time for the load-cost debug log in onResourceReady.
            loadStartTime = System.currentTimeMillis();
            super.onLoadStarted(errorDrawable);
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            if (DebugFlags.getInstance().isDebugEnabled() && resource != null) {
                Log.d("dev", "width: " + resource.getWidth() + " height: " + resource.getHeight() + path + " : load bitmap cost: " + (System.currentTimeMillis() - loadStartTime));
            }
            // Configs such as ALPHA_8 or ARGB_4444 are redrawn into a new ARGB_8888 copy; the two
            // accepted configs pass through unchanged.
            if (resource != null && resource.getConfig() != Bitmap.Config.ARGB_8888 && resource.getConfig() != Bitmap.Config.RGB_565) {
                if (DebugFlags.getInstance().isDebugEnabled() && resource != null) {
                    Log.d("dev", " format: " + resource.getConfig().toString());
                }
                resource = toArgb8888(resource);
            }
            callback.onLoaded(resource);
        }
        /**
         * Draws the bitmap at the same size onto a new ARGB_8888 bitmap, so pixels keep their
         * positions and only the format changes.
         */
        private  Bitmap toArgb8888(Bitmap bitmap) {
            Bitmap inputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(inputBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Rect dstRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, dstRect, dstRect, paint);
            return inputBitmap;
        }
    }
}
