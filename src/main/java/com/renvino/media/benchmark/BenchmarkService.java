/*
 * Runs a native benchmark through BenchmarkServiceNative and keeps its outcome with FileUtils.
 * Call the setters before init, because init hands the input path, output path and config to
 * nativeInit once and stores the handle it returns. When SoLoader reports invalid libraries no
 * native object exists, so run and stop do nothing. getResult and getPreset read back what stop
 * saved, falling back to 1 and 0 when no Context is set.
 */
package com.renvino.media.benchmark;

import android.content.Context;

import com.renvino.media.SoLoader;
import com.renvino.media.utils.FileUtils;

public class BenchmarkService implements BenchmarkServiceFeedback {
    private Context             mContext;
    private String              mInputPath = "";
    private String              mOutputPath = "";
    private String              mConfig;
    private BenchmarkServiceNative mServiceNative;

    public void setContext(Context context){
        mContext = context;
    }

    public void setInputPath(String path){
        mInputPath = path;
    }

    public void setOutputPath(String path){
        mOutputPath = path;
    }

    public void setConfig(String config){
        mConfig = config;
    }

    public void init(){
        SoLoader.tryLoadResources();
        if (SoLoader.isValid()) {
            mServiceNative = new BenchmarkServiceNative();
            long nativeHandle = mServiceNative.nativeInit(mInputPath, mOutputPath, mConfig);
            mServiceNative.setNativeHandle(nativeHandle);
        }
    }

    public void run() {
        if (mServiceNative != null) {
            mServiceNative.nativeRun(mServiceNative.getNativeHandle());
        }
    }

    public void stop() {
        // Result and preset are both read from the native handle before nativeStop runs on it.
        // Without a Context neither value is saved, but the native stop still happens.
        if (mContext != null && mServiceNative != null) {
            int result = mServiceNative.nativeResult(mServiceNative.getNativeHandle());
            FileUtils.setBenchmarkResult(mContext, result);
        }
        if (mContext != null && mServiceNative != null) {
            int preset = mServiceNative.nativePreset(mServiceNative.getNativeHandle());
            FileUtils.setBenchmarkPreset(mContext, preset);
        }
        if (mServiceNative != null) {
            mServiceNative.nativeStop(mServiceNative.getNativeHandle());
        }
    }

    public int getResult() {
        int result = 1;
        if (mContext != null) {
            result = FileUtils.getBenchmarkResult(mContext);
        }
        return result;
    }

    public int getPreset() {
        int preset = 0;
        if (mContext != null) {
            preset = FileUtils.getBenchmarkPreset(mContext);
        }
        return preset;
    }

    @Override
    public void onFeedback(String message) {

    }
}
