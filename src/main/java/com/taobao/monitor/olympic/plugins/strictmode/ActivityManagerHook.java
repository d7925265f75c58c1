/*
 * Replaces the process's cached IActivityManager instance, held in a singleton found by
 * reflection, with a dynamic proxy that sends its calls through ActivityManagerProxy. start() runs
 * its body at most once per process, because the static flag is set before any work, so a failed
 * attempt is never retried.
 */
package com.taobao.monitor.olympic.plugins.strictmode;

import android.app.ActivityManager;
import android.os.Build;
import android.util.Log;

import com.taobao.monitor.olympic.logger.Logger;
import com.taobao.monitor.olympic.utils.ObjectInvoker;

import java.lang.reflect.Proxy;

public class ActivityManagerHook {

    private static boolean inited = false;

    public void start(){
        if(inited){
            return;
        }
        inited = true;
        Log.d("ActivityManagerHook", "start Hook IActivityManager...");
        try {
            Object gDefault;
            Class activityManagerNativeCls;
            // API 26 and later keep the singleton in ActivityManager.IActivityManagerSingleton;
            // earlier versions keep it in ActivityManagerNative.gDefault.
            if(Build.VERSION.SDK_INT>=26){
                gDefault = ObjectInvoker.wrap(ActivityManager.class).get("IActivityManagerSingleton").toObject();
            }else{
                activityManagerNativeCls = Class.forName("android.app.ActivityManagerNative");
                gDefault = ObjectInvoker.wrap(activityManagerNativeCls).get("gDefault").toObject();
            }
            ObjectInvoker singleton = ObjectInvoker.wrap(gDefault);
            try {
                // Calling get() makes the singleton create its instance so that mInstance is
                // filled; a failure here is reported, but the hook still proceeds.
                singleton.invoke("get");
            } catch (Exception e) {
                Logger.throwException(e);
            }
            Object mInstance = singleton.get("mInstance").toObject();
            if (mInstance == null) {
                Logger.e("ActivityManagerHook", "Hook IActivityManager failed", "mInstance == null");
                return;
            }
            Class<?> iActivityManagerCls = Class.forName("android.app.IActivityManager");
            Object proxy = Proxy.newProxyInstance(
                    ActivityManagerHook.class.getClassLoader(),
                    new Class[]{iActivityManagerCls},
                    new ActivityManagerProxy(mInstance));
            // Swapping the field makes later get() calls on this singleton return the proxy, which
            // wraps the original instance.
            singleton.set("mInstance", proxy);
            Logger.d("ActivityManagerHook", "Hook IActivityManager success");
        } catch (Exception e) {
            Logger.d("ActivityManagerHook", "Hook IActivityManager failed");
            Logger.throwException(e);
        }
    }

}
