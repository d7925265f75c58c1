/*
 * Wraps AudioRecord.getMinBufferSize, passing an AudioConfig's sampleRate, bitDepth and
 * channelCount in that argument order.
 */
package com.briretec.video.framework.component.media.util;

import android.media.AudioRecord;

import com.briretec.video.framework.component.media.config.AudioConfig;

public class AudioRecordUtils {
    public static int getMinBufferSize(AudioConfig config) {
        return AudioRecord.getMinBufferSize(config.sampleRate,
                config.bitDepth, config.channelCount);
    }
}
