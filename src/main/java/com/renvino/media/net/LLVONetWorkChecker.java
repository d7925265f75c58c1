/*
 * Wraps a native network checker behind a numeric handle, where -1 means none. `init` creates the
 * handle once and ignores repeat calls while one exists. `start` and `stop` do nothing without a
 * handle. `stop` releases the handle back to -1 so `init` can run again.
 */
package com.renvino.media.net;

public class LLVONetWorkChecker {
    public long mNativeHandler = -1;
    public NetWorkCheckerNative mNetWorkCheckerNative;

    public LLVONetWorkChecker(){
        mNetWorkCheckerNative = new NetWorkCheckerNative();
    }

    public void init(final String url, long interval,final NetWorkCheckListener listener){
        if( mNativeHandler > 0)
            return;
        mNativeHandler = mNetWorkCheckerNative.init(url,interval,listener);
    }

    public void start(){
        if(mNativeHandler < 0)
            return;
        mNetWorkCheckerNative.start(mNativeHandler);
    }

    public void stop(){
        if(mNativeHandler < 0)
            return;
        mNetWorkCheckerNative.stop(mNativeHandler);
        mNativeHandler = -1;
    }
}
