/*
 * Gives the process a single ThumbnailLoader that forwards each call to a replaceable delegate.
 * Without a delegate every method returns without doing anything, so the callback passed in never
 * fires. TextureImagePlugin installs a GlideThumbnailLoader on the first texture creation if no
 * delegate is set.
 */
package com.uc.texture;

import android.content.Context;

import com.uc.thumbnail.ThumbnailLoader;

import java.io.FileInputStream;
import java.util.Map;

public class ImageLoader implements ThumbnailLoader {

    private ThumbnailLoader delegate;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return LoaderHolder.INSTANCE;
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE lazily on the first getInstance call, and class
     * initialization makes that creation happen once across threads.
     */
    private static class LoaderHolder {
        private static ImageLoader INSTANCE = new ImageLoader();
    }

    /**
     * Replaces any earlier delegate; calls made later go only to the new one.
     */
    public void setDelegate(ThumbnailLoader delegate) {
        this.delegate = delegate;
    }

    /**
     * Lets TextureImagePlugin keep a delegate that was set before its default would be installed.
     */
    public boolean hasDelegate() {
        return delegate != null;
    }

    @Override
    public void loadFromUrl(String url, int targetWidth, int targetHeight, LoadCallback callback, Context context, Map<String, String> headers) {
        if (delegate != null) {
            delegate.loadFromUrl(url, targetWidth, targetHeight, callback, context, headers);
        }
    }

    @Override
    public void loadFromUri(String uri, int targetWidth, int targetHeight, LoadCallback callback, Context context) {
        if (delegate != null) {
            delegate.loadFromUri(uri, targetWidth, targetHeight, callback, context);
        }
    }

    @Override
    public void loadFromStream(FileInputStream inputStream, int width, int height, ThumbnailLoader.LoadCallback callback, Context context) {
        if (delegate != null) {
            delegate.loadFromStream(inputStream,width,height,callback,context);
        }
    }

    @Override
    public void loadMediaThumbnail(int id, int mediaType, String uri,
                                   int targetWidth, int targetHeight, LoadCallback callback, Context context, int orientation) {
        if (delegate != null) {
            delegate.loadMediaThumbnail(id, mediaType, uri, targetWidth, targetHeight, callback, context, orientation);
        }
    }

    @Override
    public void clearCache() {
        if (delegate != null) {
            delegate.clearCache();
        }
    }
}
