/*
 * Java-side holder for a native combiner. init returns a handle, which the caller stores with
 * setNativeHander. The no-argument start, stop and release then pass that stored handle to their
 * native overloads.
 */
package com.renvino.media.combine;

import com.renvino.media.codec.configure.LLVOMediaConfig;

import java.util.List;

public class NativeMediaCombiner {

    /**
     * Stays 0 until setNativeHander is called, and the no-argument methods pass whatever value is
     * stored.
     */
    private long mNativeHander;
    public NativeMediaCombiner(){

    }


    /**
     * 设置native层对象地址
     */
    public void setNativeHander(long handle){
        mNativeHander = handle;
    }

    public long getNativeHander(){
        return mNativeHander;
    }

    /**
     * Requires setNativeHander to have been called with the value from init.
     */
    public void start(){
        start(mNativeHander);
    }

    public void stop(){
        stop(mNativeHander);
    }

    /**
     * 释放资源
     */
    public void release(){
        release(mNativeHander);
    }

    /**
     * 初始化合并器
     * inputs 的输入视频已被处理成归一化格式（分辨率）
     * @return native层对象地址
     */
    public native long init(List<String> inputs,
                            String outPath,
                            LLVOMediaConfig mediaConfig,
                            long totalDurationInUs,
                            LLVOMediaCombinerListener listener);


    public native void start(long combinerHander);

    public native void stop(long combinerHander);

    public native void release(long combinerHander);

}
