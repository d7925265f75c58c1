/*
 * Keeps one process-wide instance that holds the Application, the per-platform configs and a table
 * of pending callbacks keyed by task name. init must run first, because every static accessor
 * throws a RuntimeException while the instance is missing. Platform utilities read configs and the
 * Application from here to build their clients. Requests register a callback under a task name
 * that travels as the SDK transaction, and the entry activities look that name up again when the
 * response arrives.
 */
package com.uc.thirdparty.social.sdk;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.uc.thirdparty.social.sdk.callback.SocialSDKCallback;
import com.uc.thirdparty.social.sdk.qq.QQTaskCallback;
import com.uc.thirdparty.social.sdk.wechat.WechatCallback;

import java.util.HashMap;
import java.util.Map;

public class ThirdpartySocialSDK {

    private static final String TAG = "ThirdPartySocialSDK";

    private static volatile ThirdpartySocialSDK sInstance;

    private Application mApplication;

    private final Map<ThirdpartyPlatform, ThirdpartySDKConfig> mPlatformConfigs = new HashMap<>(8);

    /**
     * Shared by all platforms; a task name maps to at most one callback, so adding under an
     * existing name replaces the old callback.
     */
    private final Map<String, SocialSDKCallback> mCallbacks = new HashMap<>(8);

    private ThirdpartySocialSDK(Application application, ThirdpartySDKConfig... configs) {
        mApplication = application;
        // A null element inside the array still throws NullPointerException at
        // getThirdpartyPlatform.
        if (configs != null) {
            for (ThirdpartySDKConfig config : configs) {
                // A later config for the same platform replaces an earlier one.
                mPlatformConfigs.put(config.getThirdpartyPlatform(), config);
            }
        }
    }

    /**
     * Double-checked locking on the volatile field creates the instance once; later calls return
     * that instance and ignore their arguments.
     */
    public static ThirdpartySocialSDK init(Application application, ThirdpartySDKConfig... configs) {
        if (sInstance == null) {
            synchronized (ThirdpartySocialSDK.class) {
                if (sInstance == null) {
                    sInstance = new ThirdpartySocialSDK(application, configs);
                    Log.d(TAG, "init thirdPartySocialSDK success");
                }
            }
        }
        return sInstance;
    }

    /**
     * add wechat callback
     * @param taskName taskName
     * @param callback callback
     */
    public static void addWechatCallback(String taskName, WechatCallback callback) {
        if(sInstance == null){
            throw new RuntimeException("init thirdPartySocialSDK first.");
        }
        if(TextUtils.isEmpty(taskName)){
            Log.e(TAG, "addWechatCallback taskName is empty.");
            return;
        }
        sInstance.mCallbacks.put(taskName, callback);
    }

    /**
     * add qq callback
     * @param taskName taskName
     * @param callback callback
     */
    public static void addQQCallback(String taskName, QQTaskCallback callback) {
        if(sInstance == null){
            throw new RuntimeException("init thirdPartySocialSDK first.");
        }
        if(TextUtils.isEmpty(taskName)){
            Log.e(TAG, "addQQCallback taskName is empty.");
            return;
        }
        sInstance.mCallbacks.put(taskName, callback);
    }

    /**
     * The class argument is only checked for null, and the stored callback is cast without a type
     * check. A callback of another type, for example a WechatCallback looked up as AlipayCallback,
     * therefore fails with ClassCastException where the caller assigns the result.
     */
    public static <T extends SocialSDKCallback> T getSocialSDKCallback(String taskName, Class<T> superClass) {
        if(sInstance == null){
            throw new RuntimeException("init thirdPartySocialSDK first.");
        }
        if(superClass == null){
            throw new RuntimeException("socialSDKCallback is null.");
        }
        if(TextUtils.isEmpty(taskName)){
            Log.e(TAG, "getSocialSDKCallback taskName is empty.");
            return null;
        }

        SocialSDKCallback callback = sInstance.mCallbacks.get(taskName);
        if (callback != null) {
            return (T) callback;
        }
        try {
            Log.e(TAG, "getSocialSDKCallback callback is null.");
        } catch (Throwable e) {
            Log.e(TAG, "convert socialSDKCallback fail, " + Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * A callback stays in the table until it is removed here or replaced under the same name.
     */
    public static void removeSocialSDKCallback(String taskName) {
        if(sInstance == null){
            throw new RuntimeException("init thirdPartySocialSDK first.");
        }
        if(TextUtils.isEmpty(taskName)){
            Log.e(TAG, "removeSocialSDKCallback taskName is empty.");
            return;
        }
        sInstance.mCallbacks.remove(taskName);
    }

    public static Application getApplication(){
        if(sInstance == null){
            throw new RuntimeException("init thirdPartySocialSDK first.");
        }
        return sInstance.mApplication;
    }

    public static ThirdpartySDKConfig getConfig(ThirdpartyPlatform platform){
        if(sInstance == null){
            throw new RuntimeException("init thirdPartySocialSDK first.");
        }
        return sInstance.mPlatformConfigs.get(platform);
    }

}
