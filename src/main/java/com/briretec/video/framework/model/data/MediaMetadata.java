/*
 * Reads a local media file's size, duration, bitrate, rotation, frame count, capture frame rate
 * and one frame, all at construction, using Android's MediaMetadataRetriever. The results are kept
 * in fields and exposed through getters. Every value stays 0 or null when its key is missing. Some
 * parse failures are caught and others propagate out of the constructor.
 */
package com.briretec.video.framework.model.data;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.taobao.diandian.util.LogFacade;

import java.io.File;

public class MediaMetadata {

    private int width;
    private int height;
    private Bitmap firstFrame;
    private int rotation;
    private int bitrate;
    private int durationMs;
    private int extraInt;
    private double frameRate;

    private MediaMetadataRetriever retriever;

    /**
     * An empty path or a file that does not exist returns early, leaving every field at 0 or null
     * with no error.
     */
    public MediaMetadata(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File fVideo = new File(filePath);
        if (!fVideo.exists()) {
            return;
        }
        retriever = new MediaMetadataRetriever();
        // setDataSource throws IllegalArgumentException when the file cannot be opened as media,
        // and the constructor lets it propagate.
        retriever.setDataSource(fVideo.getAbsolutePath());
        // get width
        String strWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        if (!TextUtils.isEmpty(strWidth)) {
            // Integer.valueOf is not guarded here, so a non-numeric width, height, duration or
            // rotation throws NumberFormatException out of the constructor. Bitrate, frame count
            // and frame rate are guarded instead.
            width = Integer.valueOf(strWidth);
        }

        String strHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        if (!TextUtils.isEmpty(strHeight)) {
            height = Integer.valueOf(strHeight);
        }

        String strDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (!TextUtils.isEmpty(strDuration)) {
            // The duration is held as an int of milliseconds. Any value above 2147483647, about
            // 24.8 days, makes Integer.valueOf throw.
            durationMs = Integer.valueOf(strDuration);
        }

        String strBitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        if (!TextUtils.isEmpty(strBitrate)) {
            try {
                bitrate = Integer.valueOf(strBitrate);
            } catch (NumberFormatException e) {

            }
        }

        String strRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if (!TextUtils.isEmpty(strRotation)) {
            // Rotation is kept separately, and width and height are not swapped for a 90 or 270
            // value, so callers must apply it themselves.
            rotation = Integer.valueOf(strRotation);
        }

        // getFrameAtTime with no argument may return null; a null frame is only logged, and
        // getFirstFrame then returns null.
        firstFrame = retriever.getFrameAtTime();
        if (null == firstFrame) {
            LogFacade.warn("ALHMediaMetadata", "获取视频首帧缩略图失败：" +width + " x " + height);
        }


        String strFrameCount = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        if (!TextUtils.isEmpty(strFrameCount)) {
            try {
                extraInt = Integer.valueOf(strFrameCount);
            } catch (NumberFormatException e) {

            }
        }

        String strFrameRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
        if (!TextUtils.isEmpty(strFrameRate)) {
            try {
                // frameRate stays 0.0 when the capture frame rate key is absent; an unparsable
                // value is logged with the file path.
                frameRate = Double.valueOf(strFrameRate);
            } catch (NumberFormatException e) {
                LogFacade.warn("ALHMediaMetadata", "获取视频帧率失败：" + filePath);
            }
        }

        try {
            // Released after all keys and the frame have been read, so the retriever field cannot
            // serve any further queries.
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }


    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getFirstFrame() {
        return firstFrame;
    }

    public int getRotation() {
        return rotation;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public double getFrameRate() {
        return frameRate;
    }

}
