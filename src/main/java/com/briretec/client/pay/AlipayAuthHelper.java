/*
 * Starts an Alipay account-authorization task through the Alipay SDK, passing the auth key as the
 * "url" business parameter. The result goes to the caller's callback through a wrapper that holds
 * the activity only weakly.
 */
package com.briretec.client.pay;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.auth.OpenAuthTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AlipayAuthHelper {
    public interface AuthCallback {
        void onAuthResult(int resultCode, String resultInfo, Bundle data);
    }

    public static void authorize(Activity activity, String authKey, String appId, AuthCallback callback) {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("url", authKey);
        // WeakAuthCallback checks this reference and drops the result once the activity has been
        // collected.
        WeakReference<Activity> weakContext = new WeakReference<>(activity);

        OpenAuthTask task = new OpenAuthTask(activity);
        task.execute(appId, OpenAuthTask.BizType.AccountAuth, bizParams, new WeakAuthCallback(weakContext, callback), true);
    }
}
