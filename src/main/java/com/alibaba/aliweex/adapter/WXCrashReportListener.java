/*
 * Supplies extra crash data: setCurCrashUrl stores a URL, and onCrashCaught returns a new map
 * holding it under "wx_current_url". When the static $ipChange is set, each method hands its call
 * to ipc$dispatch with a signature string and its arguments, and skips its own body.
 */
package com.alibaba.aliweex.adapter;

import android.text.TextUtils;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class WXCrashReportListener implements IUTCrashCaughtListener {

    public static transient IpChange $ipChange;
    /**
     * Starts empty, so a crash before any URL is set adds no entry.
     */
    private String mCrashUrl = "";

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> onCrashCaught(Thread thread, Throwable ex) {

        IpChange change = $ipChange;
        if (change != null) {
            return (Map<String, Object>) change.ipc$dispatch("onCrashCaught.(Ljava/lang/Thread;Ljava/lang/Throwable;)Ljava/util/Map;",
                    new Object[]{this, thread, ex});
        }

        Map<String, Object> result = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so either case returns an empty map.
        if (!TextUtils.isEmpty(mCrashUrl)) {
            result.put("wx_current_url", mCrashUrl);
        }
        return result;
    }

    public void setCurCrashUrl(String mCrashUrl) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCurCrashUrl.(Ljava/lang/String;)V", new Object[]{this, mCrashUrl});
            return;
        }

        this.mCrashUrl = mCrashUrl;
    }
}
