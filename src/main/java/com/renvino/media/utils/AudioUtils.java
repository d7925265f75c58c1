/*
 * Estimates loudness of 16-bit little-endian PCM bytes as 10·log10(1 + averaged magnitude), so
 * silence gives 0.
 */
package com.renvino.media.utils;

// 计算音量
public class AudioUtils {
    public static double calculateVolume(byte[] buffer) {
        double sum = 0;
        for (int i = 0; i < buffer.length; i += 2) {
            int v = (buffer[i] & 0xff) + ((buffer[i + 1] & 0xff) << 8);
            // Folds negative samples into positive magnitudes.
            if (v >= 0x8000)
                v = 0xffff - v;
            // 累加
            sum += Math.abs(v);
        }
        // 平均
        sum = sum / buffer.length / 2.0;
        // 返回分贝
        return 10 * Math.log10(1 + sum);
    }
}
