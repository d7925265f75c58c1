/*
 * Registers the main set of Dart-callable methods and keeps the first initialized instance in a
 * static field so other code can reach it. Only the first initPlugin call creates the maps and
 * fills them. A later call on any instance logs an error and returns.
 */
package com.taobao.selvodor.bridge.plugin;

import android.util.Log;

import com.taobao.selvodor.bridge.executor.AKClosePageExecutor;
import com.taobao.selvodor.bridge.executor.ClickEventExecutor;
import com.taobao.selvodor.bridge.executor.DialExecutor;
import com.taobao.selvodor.bridge.executor.FetchOrangeConfigExecutor;
import com.taobao.selvodor.bridge.executor.GetCurrentPageNameExecutor;
import com.taobao.selvodor.bridge.executor.GetDecideImageUrlExecutor;
import com.taobao.selvodor.bridge.executor.GetDepartIdExecutor;
import com.taobao.selvodor.bridge.executor.GetDoctorIdExecutor;
import com.taobao.selvodor.bridge.executor.GetPlatformVersionExecutor;
import com.taobao.selvodor.bridge.executor.GetSecurityExtraDataExecutor;
import com.taobao.selvodor.bridge.executor.OnRequestExecutor;
import com.taobao.selvodor.bridge.executor.TaoLogExecutor;
import com.taobao.selvodor.bridge.executor.UploadFileExecutor;

import io.flutter.plugin.common.MethodChannel;

/**
 * Main plugin for the "selvodor_flutter_plugin" channel. It maps each Dart method name to an executor
 * class, which PluginBase instantiates on first call.
 */
public class SelvodorFlutterPlugin extends PluginBase implements MethodChannel.MethodCallHandler {
    /**
     * This field is public and non-final, so outside code can change the name that getChannel
     * returns.
     */
    public static String CHANNEL = "selvodor_flutter_plugin";

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    /**
     * initPlugin sets this, not the constructor, so getSingleInstance returns null until some
     * instance has been initialized.
     */
    private static PluginBase singleInstance = null;

    public static PluginBase getSingleInstance() {
        return singleInstance;
    }

    public SelvodorFlutterPlugin() {
    }

    @Override
    public void initPlugin(){
        if (singleInstance == null) {
            super.initPlugin();
        }else{
            // An instance whose initPlugin takes this branch keeps null maps, so its
            // registerMethod returns false.
            Log.e(PLUGIN_TAG, getClass().getName() + " initPlugin Called twice error!");
            return;
        }

        singleInstance = this;
        executorClassMap.put("getPlatformVersion", GetPlatformVersionExecutor.class);
        executorClassMap.put("onRequest", OnRequestExecutor.class);
        // Dart method names need not match executor names: currentPageName maps to
        // GetCurrentPageNameExecutor.
        executorClassMap.put("currentPageName", GetCurrentPageNameExecutor.class);
        executorClassMap.put("getDecideImageUrl", GetDecideImageUrlExecutor.class);
        executorClassMap.put("getDoctorId", GetDoctorIdExecutor.class);
        executorClassMap.put("getDepartId", GetDepartIdExecutor.class);
        executorClassMap.put("fetchOrangeConfig", FetchOrangeConfigExecutor.class);
        executorClassMap.put("clickEvent", ClickEventExecutor.class);
        executorClassMap.put("taoLog", TaoLogExecutor.class);
        executorClassMap.put("dial", DialExecutor.class);
        executorClassMap.put("getSecurityExtraData", GetSecurityExtraDataExecutor.class);
        executorClassMap.put("uploadFile", UploadFileExecutor.class);
        // Thirteen methods are registered here. More can be added at run time through
        // getSingleInstance and registerMethod.
        executorClassMap.put("AKClosePage", AKClosePageExecutor.class);
    }

}
