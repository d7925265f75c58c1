/*
 * Scales 16-bit PCM by a float gain with clipping, reading and writing each sample in the device's
 * native byte order.
 */
package com.briretec.video.framework.component.media.transcode;

import java.nio.ByteOrder;

public class PcmGainProcessor {
    /**
     * Big-endian puts the high byte first: 0x1234 gives {0x12, 0x34}, and little-endian gives
     * {0x34, 0x12}.
     */
    public static byte[] shortToBytes(short n, boolean isBigEndian) {
        byte[] result = new byte[2];

        if (isBigEndian) {
            result[1] = (byte) (n & 255);
            result[0] = (byte) ((n >> 8) & 255);
            return result;
        }
        result[0] = (byte) (n & 255);
        result[1] = (byte) ((n >> 8) & 255);
        return result;
    }

    private static boolean isBigEndian() {
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    /**
     * applyGain passes a zero second sample and a zero gain2, so only the first sample counts. The
     * float is cut toward zero and clamped, so 20000 at gain 2.0 gives 32767.
     */
    private static short mixSamples(byte first, byte second, byte third, byte fourth, float gain, float gain2, boolean isBigEndian) {
        int result = (int) ((gain * bytesToShort(first, second, isBigEndian)) + (gain2 * bytesToShort(third, fourth, isBigEndian)));

        if (result > 32767) {
            return 32767;
        }
        return result < -32768 ? -32768 : (short) result;
    }

    public static byte[] applyGain(byte[] input, int size, float gain) {
        byte[] result = new byte[size];
        // Number of whole 16-bit samples; with an odd size the last byte stays 0 in the result.
        int L = size / 2;
        int i = 0;

        while (i < L) {
            int index = i * 2;
            byte[] gainedSample = shortToBytes(mixSamples(input[index], input[index + 1], (byte) 0, (byte) 0, gain, 0.0f, isBigEndian()), isBigEndian());

            result[index] = gainedSample[0];
            result[index + 1] = gainedSample[1];
            i++;
        }
        return result;
    }

    private static short bytesToShort(byte first, byte second, boolean isBigEndian) {
        if (isBigEndian) {
            // Masking with 255 stops sign extension of each byte before the bytes are joined.
            return (short) ((((short) ((first & 255) | 0)) << 8) | (second & 255));
        }
        return (short) ((first & 255) | ((short) (((short) ((second & 255) | 0)) << 8)));
    }
}
