/*
 * Reads a media file's video width, height, duration, bitrate and rotation once, at construction,
 * using MediaMetadataRetriever. An empty path, a missing file, an absent key or any failure leaves
 * the affected values at 0, and the getters return the stored ints. The retriever is released in
 * the constructor unless a subclass overrides needRelease() to keep it.
 */
package com.renvino.media.feature;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

public class MediaMetadata {
    protected MediaMetadataRetriever mMetadataRetriever;

    private int width;
    private int height;
    private int duration;
    private int bitrate;
    private int degree;

    /**
     * Returns early for empty or nonexistent paths, leaving every field 0 and the retriever null.
     */
    public MediaMetadata(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        try {
            mMetadataRetriever = new MediaMetadataRetriever();
            mMetadataRetriever.setDataSource(file.getAbsolutePath());

            String w = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Each key is parsed only when present. A parse failure jumps to the catch block, so
            // that field and all later ones stay 0.
            if (!TextUtils.isEmpty(w))
                width = Integer.valueOf(w);

            String h = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!TextUtils.isEmpty(h))
                height = Integer.valueOf(h);

            String d = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(d))
                duration = Integer.valueOf(d);

            String b = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (!TextUtils.isEmpty(b))
                bitrate = Integer.valueOf(b);
            String g = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (!TextUtils.isEmpty(g))
                degree = Integer.valueOf(g);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Runs after both success and failure. Subclasses returning false from needRelease()
            // keep mMetadataRetriever open for later use and own its release.
            if (needRelease()) {
                if (null != mMetadataRetriever) {
                    try {
                        mMetadataRetriever.release();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDuration() {
        return duration;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getDegree() {
        return degree;
    }

    /**
     * Hook for subclasses; the default releases the retriever inside the constructor.
     */
    protected boolean needRelease() {
        return true;
    }
}
