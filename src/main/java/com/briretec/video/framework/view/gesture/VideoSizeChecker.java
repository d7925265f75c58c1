/*
 * Checks a video's bitrate against a limit chosen by its resolution; any failure while reading the
 * file yields false.
 */
package com.briretec.video.framework.view.gesture;

import com.briretec.video.framework.model.data.MediaMetadata;

public class VideoSizeChecker {

    public static boolean isFileWithinLimits(String path) {
        try {
            MediaMetadata meta = new MediaMetadata(path);
            return isSizeWithinLimits(meta.getWidth(), meta.getHeight(), meta.getBitrate());
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isSizeWithinLimits(int width, int height, int bitrate) {
        // Any size passes below 400<<10, frames within 960x544 in either orientation pass below
        // 600<<10, and frames of at least 1280x720 pass below 1000<<10; e.g. 1920x1080 at 800<<10
        // passes.
        return bitrate < 400 << 10 ||
                (width <= 960 && height <= 544 || width <= 544 && height <= 960) && bitrate < 600 << 10 ||
                (width >= 1280 && height >= 720 || width >= 720 && height >= 1280) && bitrate < 1000 << 10;
    }

}
