/*
 * Contract for loading a bitmap from a URL with optional headers, a file URI, an open file stream
 * or a media store entry, and for clearing cached bitmaps. Results come back through
 * LoadCallback.onLoaded rather than as return values.
 */
package com.uc.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.util.Map;

public interface ThumbnailLoader {

    void loadFromUrl(String path, int width, int height, LoadCallback callback, Context context, Map<String, String> headers);

    void loadFromUri(String path, int width, int height, LoadCallback callback, Context context);

    void loadFromStream(FileInputStream fileInputStream, int width, int height, LoadCallback callback, Context context);

    void loadMediaThumbnail(int order, int path, String pageOffset, int pageLimit, int pageSize,
                            LoadCallback callback, Context context, int needRotation);

    void clearCache();

    interface LoadCallback {
        void onLoaded(Bitmap bitmap);
    }
}
