/*
 * Main-thread carrier created by CacheUtil.dispatchCallback for ThreadedCallback instances. It
 * delivers the stored result, which may be null, to a callback that dispatchCallback has already
 * checked for null.
 */
package com.briretec.ahdxcontainer.util;

import com.alibaba.fastjson.JSONObject;

/**
 * <pre>
 * desc   : CallbackTask
 * </pre>
 */
final class CallbackTask implements Runnable {

   final CacheUtil.Callback callback;
   final JSONObject result;

    CallbackTask(CacheUtil.Callback callback, JSONObject result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        this.callback.onSuccess(this.result);
    }
}
