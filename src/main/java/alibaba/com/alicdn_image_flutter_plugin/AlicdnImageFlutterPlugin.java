/*
 * Installs one AlicdnImageProvider into the Flutter engine as its external image provider, on the
 * first registerWith call. Both methods first check the static $ipChange hook and, when it is set,
 * pass their arguments to ipc$dispatch and return. Otherwise onMethodCall has nothing more to do.
 */
package alibaba.com.alicdn_image_flutter_plugin;

import com.android.alibaba.ip.runtime.IpChange;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class AlicdnImageFlutterPlugin implements MethodChannel.MethodCallHandler {

    public static transient IpChange $ipChange;

    /**
     * Static, so one provider serves every registration in the process. It is null until
     * registerWith first runs.
     */
    private static AlicdnImageProvider provider;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] parameters = {registrar};
            ipChange.ipc$dispatch("registerWith.(Lio/flutter/plugin/common/PluginRegistry$Registrar;)V", parameters);
            return;
        } else if (provider == null) {
            provider = new AlicdnImageProvider();
            FlutterEngine.installExternalAdapterImageProvider(provider);
        }

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] parameters = {this, call, result};
            ipChange.ipc$dispatch("onMethodCall.(Lio/flutter/plugin/common/MethodCall;Lio/flutter/plugin/common/MethodChannel$Result;)V", parameters);
            return;
        }
    }
}
