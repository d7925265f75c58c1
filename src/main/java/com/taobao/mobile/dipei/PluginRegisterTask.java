/*
 * Registers the app's JavaScript bridge plugins with WindVane once the WebView launch task reports
 * that initialization has finished. Each call binds the name that web pages use to a plugin class.
 */
package com.taobao.mobile.dipei;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.ali.user.open.jsbridge.UccJsBridge;
import com.briretec.client.plugin.SharePlugin;
import com.briretec.client.plugin.UcParamPlugin;
import com.briretec.flutter.bridge.d.ShareBridgePlugin;
import com.taobao.selvodor.dr.plugin.FaceVerifyPlugin;
import com.taobao.selvodor.dr.plugin.OpenAppPlugin;
import com.taobao.alijk.launch.task.WindVaneLaunchTask;
import com.taobao.selvodor.webview.RecordApiPlugin;
import com.taobao.selvodor.webview.plugin.IdCardInputPlugin;
import com.taobao.diagnose.jsbridge.DiagnoseBridge;
import com.taobao.selvodor.webview.jsbridge.WebAppInterface;

class PluginRegisterTask implements WindVaneLaunchTask.WebViewInitCallback {
    final DianApplicationLike app;

    PluginRegisterTask(DianApplicationLike app) {
        super();
        this.app = app;
    }

    @Override
    public void onInitFinished()
    {
        // Pages call plugins by these strings, so renaming one breaks any page that still uses the
        // old name. All ten plugins are registered unconditionally, in this order.
        WVPluginManager.registerPlugin("DiagnoseBridge", DiagnoseBridge.class);
        WVPluginManager.registerPlugin("FaceVerifyWVPlugin", FaceVerifyPlugin.class);
        WVPluginManager.registerPlugin("WebAppInterface", WebAppInterface.class);
        WVPluginManager.registerPlugin("ShareBridge", ShareBridgePlugin.class);
        WVPluginManager.registerPlugin("aluUccJSBridge", UccJsBridge.class);
        WVPluginManager.registerPlugin("UCParam", UcParamPlugin.class);
        WVPluginManager.registerPlugin("Sharecode", SharePlugin.class);
        WVPluginManager.registerPlugin("IDCardInput", IdCardInputPlugin.class);
        // In this line and the next, the bridge name and the class name are worded differently;
        // the string is the name exposed to pages.
        WVPluginManager.registerPlugin("SelvodorWeiXinPlugin", OpenAppPlugin.class);
        WVPluginManager.registerPlugin("SelvodorNurseService", RecordApiPlugin.class);
    }
}
