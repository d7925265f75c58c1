/*
 * Registers each JavaScript bridge plugin class under the name that pages use to call it. It then
 * maps three SelvodorBase actions onto actions of plugins registered here.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.briretec.client.webview.pay.PayPlugin;
import com.uc.alijkwebview.taobao.mtop.plugin.MtopBridgePlugin;
import com.uc.alijkwebview.taobao.mtop.plugin.MtopStatPlugin;
import com.uc.alijkwebview.wireless.webview.plugin.BasePlugin;
import com.uc.alijkwebview.wireless.webview.plugin.NotificationPlugin;
import com.uc.alijkwebview.wireless.webview.plugin.WindowPlugin;

public final class PluginRegistry {

  public static void registerAll() {

    WVPluginManager.registerPlugin("Window", WindowPlugin.class);
    WVPluginManager.registerPlugin("", BasePlugin.class);
    WVPluginManager.registerPlugin("Notification", NotificationPlugin.class);
    WVPluginManager.registerPlugin("WVUIImagepreview",
        com.taobao.selvodor.webview.jsbridge.JKWVUIImagePreview.class);
    // Registering CameraPlugin under WVCamera sends takePhoto calls made under that name through
    // its permission step and custom picker.
    WVPluginManager.registerPlugin("WVCamera",
        com.uc.alijkwebview.taobao.webview.bridge.CameraPlugin.class);
    WVPluginManager.registerPlugin("WVImage",
        com.uc.alijkwebview.taobao.webview.bridge.ImagePlugin.class);
    WVPluginManager.registerPlugin("WVLocation",
        com.uc.alijkwebview.taobao.webview.bridge.LocationPlugin.class);
    WVPluginManager.registerPlugin("TBUserTrackHelper",
        com.tmall.wireless.webview.plugins.WVUserTrack.class);
    WVPluginManager.registerPlugin("WVServer", com.tmall.wireless.webview.plugins.TMServer.class);
    WVPluginManager.registerPlugin("MtopWVPlugin",
        MtopBridgePlugin.class);
    WVPluginManager.registerPlugin("MtopStatPlugin",
        MtopStatPlugin.class);
    WVPluginManager.registerPlugin("", com.uc.alijkwebview.taobao.webview.bridge.DeviceInfoPlugin.class);
    WVPluginManager.registerPlugin("TBDeviceInfo",
        com.uc.alijkwebview.taobao.webview.bridge.DeviceInfoPlugin.class);
    WVPluginManager.registerPlugin("TBBase", com.taobao.selvodor.webview.jsbridge.Base.class);
    // The isJSProcessBack, pop and requestPermissionStatus actions are called under SelvodorReg.
    WVPluginManager.registerPlugin("SelvodorReg", PermissionBridgePlugin.class);
    WVPluginManager.registerPlugin("WVNative", NativePlugin.class);
    WVPluginManager.registerPlugin("Scancode", com.taobao.selvodor.webview.jsbridge.Scancode.class);
    WVPluginManager.registerPlugin("SelvodorPage", com.taobao.selvodor.webview.jsbridge.SelvodorPage.class);
    WVPluginManager.registerPlugin("DiagnoseBridge", com.taobao.diagnose.jsbridge.DiagnoseBridge.class);
    WVPluginManager.registerPlugin("WebAppInterface", WebAppInterfacePlugin.class);
    WVPluginManager.registerPlugin("WVUICityList",
        com.uc.alijkwebview.taobao.webview.bridge.CityListPlugin.class);
    WVPluginManager.registerPlugin("Sharecode",
        com.uc.alijkwebview.taobao.webview.bridge.ShareCodePlugin.class);
    WVPluginManager.registerPlugin("AHSourceTrack", SourceTrackPlugin.class);
    WVPluginManager.registerPlugin("SelvodorPayPlugin", PayPlugin.class);
    // Under SelvodorService: openExternalNavigation, getCachedLocation and
    // requestSelectPhotoPermission.
    WVPluginManager.registerPlugin("SelvodorService", LocationPhotoPlugin.class);

    // 拍照
    WVPluginManager.registerAlias("SelvodorBase", "takePhoto", "WVCamera", "takePhoto");
    // 上传照片
    WVPluginManager.registerAlias("SelvodorBase", "uploadImage", "WVCamera", "confirmUploadPhoto");
    // 获取来源追踪参数
    WVPluginManager.registerAlias("SelvodorBase", "getSourceTrack", "AHSourceTrack", "getSourceTrack");
  }
}
