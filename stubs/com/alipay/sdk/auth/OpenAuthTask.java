// Stand-in for the Alipay SDK's account authorization task (com.alipay.sdk.auth.OpenAuthTask).
// No Alipay client or service is reachable here: every authorization answers "not authorized"
// on the main thread, with no data, as when the Alipay app is not installed.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    /** The authorization could not run: no Alipay client to hand it to. */
    public static final int NOT_AVAILABLE = -1;

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String resultInfo, Bundle data);
    }

    private final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    public void execute(String scheme, BizType bizType, Map<String, String> bizParams, final Callback callback,
                        boolean isShowLoading) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(NOT_AVAILABLE, "Alipay client not available", null);
            }
        });
    }
}
