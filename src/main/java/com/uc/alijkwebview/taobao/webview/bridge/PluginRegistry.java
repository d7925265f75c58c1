package com.uc.alijkwebview.taobao.webview.bridge;

import android.taobao.windvane.extra.jsbridge.WVServer;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.briretec.client.webview.pay.PayPlugin;
import com.uc.alijkwebview.taobao.mtop.plugin.MtopBridgePlugin;
import com.uc.alijkwebview.taobao.mtop.plugin.MtopStatPlugin;
import com.uc.alijkwebview.wireless.webview.plugin.BasePlugin;
import com.uc.alijkwebview.wireless.webview.plugin.NotificationPlugin;
import com.uc.alijkwebview.wireless.webview.plugin.WindowPlugin;

public final class PluginRegistry {

  public static void registerAll() {

    WVPluginManager.registerPlugin("Window", (Object) WindowPlugin.class);
    WVPluginManager.registerPlugin("", (Object) BasePlugin.class);
    WVPluginManager.registerPlugin("Notification", (Object) NotificationPlugin.class);
    WVPluginManager.registerPlugin("WVUIImagepreview",
        com.uc.alijkwebview.taobao.webview.bridge.ImagePreviewPlugin.class);
    WVPluginManager.registerPlugin("WVCamera",
        com.uc.alijkwebview.taobao.webview.bridge.CameraPlugin.class);
    WVPluginManager.registerPlugin("WVImage",
        com.uc.alijkwebview.taobao.webview.bridge.ImagePlugin.class);
    WVPluginManager.registerPlugin("WVLocation",
        com.uc.alijkwebview.taobao.webview.bridge.LocationPlugin.class);
    WVPluginManager.registerPlugin("TBUserTrackHelper",
        com.uc.alijkwebview.taobao.webview.bridge.UserTrackPlugin.class);
    WVPluginManager.registerPlugin("WVServer", WVServer.class);
    WVPluginManager.registerPlugin("MtopWVPlugin",
        MtopBridgePlugin.class);
    WVPluginManager.registerPlugin("MtopStatPlugin",
        MtopStatPlugin.class);
    WVPluginManager.registerPlugin("", com.uc.alijkwebview.taobao.webview.bridge.DeviceInfoPlugin.class);
    WVPluginManager.registerPlugin("TBDeviceInfo",
        com.uc.alijkwebview.taobao.webview.bridge.DeviceInfoPlugin.class);
    WVPluginManager.registerPlugin("TBBase", TaoBaseBridgePlugin.class);
    WVPluginManager.registerPlugin("SelvodorReg", PermissionBridgePlugin.class);
    WVPluginManager.registerPlugin("WVNative", NativePlugin.class);
    WVPluginManager.registerPlugin("Scancode", ScanCodePlugin.class);
    WVPluginManager.registerPlugin("SelvodorPage", PagePlugin.class);
    WVPluginManager.registerPlugin("DiagnoseBridge", DiagnoseBridgePlugin.class);
    WVPluginManager.registerPlugin("WebAppInterface", WebAppInterfacePlugin.class);
    WVPluginManager.registerPlugin("WVUICityList",
        com.uc.alijkwebview.taobao.webview.bridge.CityListPlugin.class);
    WVPluginManager.registerPlugin("Sharecode",
        com.uc.alijkwebview.taobao.webview.bridge.ShareCodePlugin.class);
    WVPluginManager.registerPlugin("AHSourceTrack", SourceTrackPlugin.class);
    WVPluginManager.registerPlugin("SelvodorPayPlugin", PayPlugin.class);
    WVPluginManager.registerPlugin("SelvodorService", LocationPhotoPlugin.class);

    // 拍照
    WVPluginManager.registerAlias("SelvodorBase", "takePhoto", "WVCamera", "takePhoto");
    // 上传照片
    WVPluginManager.registerAlias("SelvodorBase", "uploadImage", "WVCamera", "confirmUploadPhoto");
    // 获取来源追踪参数
    WVPluginManager.registerAlias("SelvodorBase", "getSourceTrack", "AHSourceTrack", "getSourceTrack");
  }
}
