/*
 * Native bindings: `init` returns a handle, which `start` and `stop` then take.
 */
package com.renvino.media.net;

public class NetWorkCheckerNative {
    public native long init(String url,  long interval,NetWorkCheckListener listener);
    public native void start(long handler);
    public native void stop(long handler);
}
