/*
 * Static helpers around one lazily created Tencent SDK instance, built from the QQ entry of the
 * social SDK config and the application context. startQQEntryActivity registers a task's callback
 * under its name and then launches QQEntryActivity, which looks the callback up by that name.
 */
package com.uc.thirdparty.social.sdk.qq;

import android.content.Intent;
import android.util.Log;

import com.tencent.tauth.Tencent;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;

public class QQUtils {

    private static Tencent tencent;

    public static Tencent getTencentInstance() {
        Log.i("QQUtils", String.format("getTencentInstance, sTencent is NULL: %s", String.valueOf(tencent == null)));
        // The instance is created on first use and reused afterwards. While no QQ config exists,
        // every call throws RuntimeException and nothing is cached.
        if (tencent == null) {
            ThirdpartySDKConfig qqThirdConfig = ThirdpartySocialSDK.getConfig(ThirdpartyPlatform.QQ);
            if (qqThirdConfig != null) {
                tencent = Tencent.createInstance(qqThirdConfig.getAppId(), ThirdpartySocialSDK.getApplication());
            } else {
                Log.e("QQUtils", "AccountThirdConfig QQ is NULL");
                throw new RuntimeException("AccountThirdConfig QQ is NULL");
            }
        }
        return tencent;
    }

    public static boolean isLoggedIn(){
        return getTencentInstance().b(ThirdpartySocialSDK.getApplication());
    }

    public static boolean isQQInstalled() {
        return getTencentInstance().isQQInstalled(ThirdpartySocialSDK.getApplication());
    }

    public static void startQQEntryActivity(String taskName, QQTaskCallback callback) {
        Log.i("QQUtils", "startQQEntryActivity taskName=" + taskName);
        // The callback is registered before the activity starts so it is already in place when
        // QQEntryActivity.onCreate looks it up.
        ThirdpartySocialSDK.addQQCallback(taskName, callback);
		Intent intent = new Intent(ThirdpartySocialSDK.getApplication(), QQEntryActivity.class);
		// Android requires FLAG_ACTIVITY_NEW_TASK here because the activity is started from the
		// application context, not from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("taskName", taskName);
		ThirdpartySocialSDK.getApplication().startActivity(intent);
    }
}
