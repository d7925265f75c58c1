/*
 * Stores the long handle returned by nativeInit so that the later native calls (run, stop, result,
 * preset) receive that same handle.
 */
package com.renvino.media.benchmark;

public class BenchmarkServiceNative {
    private String mInputPath = "";
    private String mOutputPath = "";
    /**
     * Zero until setNativeHandle is called after nativeInit.
     */
    private long mNativeHandle;

    public void setNativeHandle(long nativeHandle){
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle(){
        return mNativeHandle;
    }

    public native long nativeInit(String input, String output, String config);
    public native int nativeRun(long nativeHandle);
    public native int nativeStop(long nativeHandle);
    public native int nativeResult(long nativeHandle);
    public native int nativePreset(long nativeHandle);
}
