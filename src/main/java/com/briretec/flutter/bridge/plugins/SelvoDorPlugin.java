/*
 * Maps each Flutter method name this plugin answers to an executor class by filling the
 * pluginClasses table inherited from BasePlugin. It keeps the first initialized object in a static
 * field. Base setup and registration run only once, because the guard is static; any later call on
 * this or another object only logs an error. A method added on the Flutter side works only after a
 * matching put here.
 */
package com.briretec.flutter.bridge.plugins;

import android.util.Log;

import com.briretec.flutter.bridge.executor.AhMonitorUploadExecutor;
import com.briretec.flutter.bridge.executor.AlipayBindExecutor;
import com.briretec.flutter.bridge.executor.ClickEventExecutor;
import com.briretec.flutter.bridge.executor.ClosePageExecutor;
import com.briretec.flutter.bridge.executor.DecideImageUrlExecutor;
import com.briretec.flutter.bridge.executor.DialExecutor;
import com.briretec.flutter.bridge.executor.GetAppConfigExecutor;
import com.briretec.flutter.bridge.executor.GetAppStatusExecutor;
import com.briretec.flutter.bridge.executor.GetCacheDataExecutor;
import com.briretec.flutter.bridge.executor.GetClientSessionExecutor;
import com.briretec.flutter.bridge.executor.GetCurrentPageNameExecutor;
import com.briretec.flutter.bridge.executor.GetEnvNameExecutor;
import com.briretec.flutter.bridge.executor.GetPlatformVersionExecutor;
import com.briretec.flutter.bridge.executor.GetSecurityExtraDataExecutor;
import com.briretec.flutter.bridge.executor.GetUtdidExecutor;
import com.briretec.flutter.bridge.executor.JumpLuXiaJiaExecutor;
import com.briretec.flutter.bridge.executor.PickImageExecutor;
import com.briretec.flutter.bridge.executor.SetCommunityModeExecutor;
import com.briretec.flutter.bridge.executor.ShowPhotoViewExecutor;
import com.briretec.flutter.bridge.executor.StartRequestExecutor;
import com.briretec.flutter.bridge.executor.TaoLogExecutor;
import com.briretec.flutter.bridge.executor.UpdateUtPageEventExecutor;
import com.briretec.flutter.bridge.executor.UploadFileExecutor;
import com.briretec.flutter.bridge.executor.cache.ContainsKeyExecutor;
import com.briretec.flutter.bridge.executor.cache.RemoveParamExecutor;
import com.briretec.flutter.bridge.executor.cache.SaveParamsExecutor;
import com.taobao.selvodor.plugin.BasePlugin;

public class SelvoDorPlugin extends BasePlugin {
    public static String pluginName = "selvodor_flutter_plugin";

    @Override
    public String getPluginName() {
        return pluginName;
    }

    /**
     * Null until the first initPlugin call; after that getInstance always returns that first
     * object, even if another object later calls initPlugin.
     */
    private static BasePlugin instance;
    public static BasePlugin getInstance(){
        return instance;
    }

    @Override
    public void initPlugin() {
        if(instance == null){
            // Base setup runs before any put; a second object skips both, so its own table
            // receives none of these entries.
            super.initPlugin();
            instance = this;

            // Keys must equal the Flutter method strings exactly, case included; putting one key
            // twice would keep only the later class.
            pluginClasses.put("getPlatformVersion", GetPlatformVersionExecutor.class);
            pluginClasses.put("onRequest", StartRequestExecutor.class);
            pluginClasses.put("currentPageName", GetCurrentPageNameExecutor.class);
            pluginClasses.put("getDecideImageUrl", DecideImageUrlExecutor.class);
            // Several keys differ from their executor's name, for example getDoctorId to
            // GetAppStatusExecutor, fetchOrangeConfig to GetCacheDataExecutor, resetTabbar to
            // SetCommunityModeExecutor and getAppVersion to GetClientSessionExecutor, so trace a
            // method through this table rather than by its name.
            pluginClasses.put("getDoctorId", GetAppStatusExecutor.class);
            pluginClasses.put("getDepartId", GetAppConfigExecutor.class);
            pluginClasses.put("fetchOrangeConfig", GetCacheDataExecutor.class);
            pluginClasses.put("clickEvent", ClickEventExecutor.class);
            pluginClasses.put("updateUTpageEvent", UpdateUtPageEventExecutor.class);
            pluginClasses.put("taoLog", TaoLogExecutor.class);
            pluginClasses.put("dial", DialExecutor.class);
            pluginClasses.put("getSecurityExtraData", GetSecurityExtraDataExecutor.class);
            // uploadFile and bindAlipay return before their work completes and answer Flutter
            // later from a callback.
            pluginClasses.put("uploadFile", UploadFileExecutor.class);
            pluginClasses.put("AKClosePage", ClosePageExecutor.class);
            pluginClasses.put("pickImage", PickImageExecutor.class);
            pluginClasses.put("resetTabbar", SetCommunityModeExecutor.class);
            pluginClasses.put("jumpToLuXiaoJia", JumpLuXiaJiaExecutor.class);
            pluginClasses.put("getAppEnv", GetEnvNameExecutor.class);
            pluginClasses.put("bindAlipay", AlipayBindExecutor.class);
            pluginClasses.put("showPhotoView", ShowPhotoViewExecutor.class);
            pluginClasses.put("AHMonitorUpload", AhMonitorUploadExecutor.class);
            // The three AHMemoryStorage names are handled by the executors in the cache
            // subpackage.
            pluginClasses.put("AHMemoryStorageQuery", ContainsKeyExecutor.class);
            pluginClasses.put("AHMemoryStorageRemove", RemoveParamExecutor.class);
            pluginClasses.put("AHMemoryStorageAdd", SaveParamsExecutor.class);
            pluginClasses.put("getAppVersion", GetClientSessionExecutor.class);
            pluginClasses.put("getUtdid", GetUtdidExecutor.class);

        }else{
            // The static instance still points at the first object.
            Log.e("selvodor_plugin#", this.getClass().getName() + " initPlugin Called twice error!");
        }
    }

}
