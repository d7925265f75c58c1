/*
 * Sets up the Weex runtime. initSDKEngine first adds global options, then initializes AliWeex with
 * a user module adapter and a config adapter, starts AliWXSDKEngine, and finally registers the
 * app's modules under their script-side names. getEnv turns GlobalConfig.environment into the env
 * option value.
 */
package com.taobao.selvodor;

import com.alibaba.aliweex.AliWXSDKEngine;
import com.alibaba.aliweex.AliWeex;
import com.android.alibaba.ip.runtime.IpChange;
import com.ut.device.UTDevice;
import com.taobao.selvodor.module.AreaPickerModule;
import com.taobao.selvodor.module.WXDatePickerModule;
import com.taobao.selvodor.module.WXEventModule;
import com.taobao.selvodor.module.WXGalleryModule;
import com.taobao.alijk.module.WXLoadingModule;
import com.taobao.alijk.module.WXMemCacheModule;
import com.taobao.alijk.module.WXMtopModule;
import com.taobao.alijk.module.WXOverlayModule;
import com.taobao.alijk.module.WXUserModule;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;

public class SelvodorWXSDKEngine {
    public static transient IpChange $ipChange;

    public static void initSDKEngine() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initSDKEngine.()V", new Object[0]);
        } else {
            // These custom options are added before AliWeex and the engine are initialized.
            WXEnvironment.addCustomOptions("appName", "AK");
            // For example, a DAILY environment sends "0" as env.
            WXEnvironment.addCustomOptions("env", getEnv());
            WXSDKEngine.addCustomOptions("utdid", UTDevice.getUtdid(GlobalConfig.getApplication()));
            WXSDKEngine.addCustomOptions("ttid", GlobalConfig.getChannelId());
            AliWeex.getInstance().initWithConfig(GlobalConfig.getApplication(), new AliWeex.Config.Builder().setUserModuleAdapter(new WXUserModule()).setConfigAdapter(new WXConfigAdapter()).build());
            AliWXSDKEngine.initSDKEngine();
            registerModulesAndComponents();
        }
    }

    public static String getEnv() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getEnv.()Ljava/lang/String;", new Object[0]);
        }
        // Mapping: DAILY gives "0", PREVIEW gives "1", and any other value, ONLINE included, gives
        // "2".
        if (GlobalConfig.environment == GlobalConfig.AppEnvironment.DAILY) {
            return "0";
        }
        if (GlobalConfig.environment == GlobalConfig.AppEnvironment.PREVIEW) {
            return "1";
        }
        return "2";
    }

    /**
     * Called as the last step of initSDKEngine, after AliWXSDKEngine.initSDKEngine.
     */
    private static void registerModulesAndComponents() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("registerModulesAndComponents.()V", new Object[0]);
        } else {
            // One try block covers every registration. If "event" throws, for example, the modules
            // after it are not registered, and the exception is printed rather than rethrown.
            try {
                WXSDKEngine.registerModule("mtop", WXMtopModule.class);
                WXSDKEngine.registerModule("event", WXEventModule.class);
                WXSDKEngine.registerModule("cache", WXMemCacheModule.class);
                WXSDKEngine.registerModule("areapicker", AreaPickerModule.class);
                WXSDKEngine.registerModule("axoverlay", WXOverlayModule.class);
                WXSDKEngine.registerModule("axloading", WXLoadingModule.class);
                WXSDKEngine.registerModule("axgallery", WXGalleryModule.class);
                WXSDKEngine.registerModule("picker", WXDatePickerModule.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
