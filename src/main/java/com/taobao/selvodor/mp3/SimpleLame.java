/*
 * Declares static native entry points for MP3 encoding; initDefault forwards to init with the
 * quality argument fixed at 7.
 */
package com.taobao.selvodor.mp3;

public class SimpleLame {


    public static void initDefault(int inChannelNum, int inSampleRate, int outChannelNum, int outBitRate) {
        init(inChannelNum, inSampleRate, outChannelNum, outBitRate, /*quality*/7);
    }


    /**
     * Left and right samples come in separate arrays, with readSize giving the count to encode
     * into outputBuffer.
     */
    public static native int encode(short[] leftDataBuffer, short[] rightDataBuffer, int readSize, byte[] outputBuffer);

    public static native int flush(byte[] outputBuffer);

    public static native void init(int inChannelNum, int inSampleRate, int outChannelNum, int outBitRate, int quality);
}
