/*
 * Reads the width, height, duration, bitrate, rotation and frame count of a video file once, in
 * the constructor, through MediaMetadataRetriever and releases the retriever afterwards; only
 * duration is exposed through a getter. Any value the file does not report stays 0.
 */
package com.briretec.video.framework.component.media.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

/**
 * Contains metadata of a video source.
 */
public class VideoMetadata {
    private int duration;
    private int width;
    private int height;
    private int bitrate;
    private int rotation;
    private int frameCount;
    private MediaMetadataRetriever retriever;

    public VideoMetadata(String videoFilePath) {
        // An empty path or a file that does not exist leaves every field at 0 and the retriever
        // null, without throwing.
        if (TextUtils.isEmpty(videoFilePath)){
            return;
        }

        File videoFile = new File(videoFilePath);
        if (!videoFile.exists()){
            return;
        }

        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoFile.getAbsolutePath());
        String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        if(!TextUtils.isEmpty(widthStr)){
            this.width = Integer.valueOf(widthStr);
        }

        String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        if(!TextUtils.isEmpty(heightStr)){
            this.height = Integer.valueOf(heightStr);
        }


        String durtionStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if(!TextUtils.isEmpty(durtionStr)){
            this.duration = Integer.valueOf(durtionStr);
        }

        // Bitrate and frame count ignore unparseable text and stay 0, whereas width, height,
        // duration and rotation call Integer.valueOf unguarded, so a non-numeric value there
        // throws NumberFormatException out of the constructor.
        String bitrateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        if (!TextUtils.isEmpty(bitrateStr)) {
            try {
                this.bitrate = Integer.valueOf(bitrateStr);
            } catch (NumberFormatException e) {
            }
        }

        String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if(!TextUtils.isEmpty(rotationStr)){
            this.rotation = Integer.valueOf(rotationStr);
        }


        String frameCountStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        if (!TextUtils.isEmpty(frameCountStr)) {
            try {
                this.frameCount = Integer.valueOf(frameCountStr);
            } catch (NumberFormatException e) {
            }
        }


        // A release failure is printed and ignored; the retriever field still refers to the
        // released object afterwards.
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    public int getDuration(){
        return duration;
    }

}
