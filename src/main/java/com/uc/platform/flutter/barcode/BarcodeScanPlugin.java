/*
 * Exposes barcode scanning on the ump_barcode_scan channel. A scan call with a callbackId reaches
 * handleCallWithCallback through BasePlugin. That method starts the scan library with a fixed page
 * config and a BarcodeScanCallback, and the result later returns to Dart as an onInvokeCallback
 * call. Plain calls without a callbackId are answered notImplemented. The context field is filled
 * by either register or onAttachedToEngine, and no scan starts until it is set.
 */
package com.uc.platform.flutter.barcode;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.briretec.scan.ScanConfig;
import com.briretec.scan.ScanManager;
import com.alipay.mobile.mascanengine.MaScanType;
import com.uc.platform.flutter.base.BasePlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public class BarcodeScanPlugin extends BasePlugin {

    private Context context;

    /**
     * 插件注册
     */
    public static void register(PluginRegistry.Registrar registrar) {
        BarcodeScanPlugin barcodeScanPlugin = new BarcodeScanPlugin();
        barcodeScanPlugin.context = registrar.context();
        register(registrar, barcodeScanPlugin);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        super.onAttachedToEngine(binding);
        // The application context outlives any activity, so a scan started later still holds a
        // valid context.
        context = binding.getApplicationContext();
    }


    @Override
    public void handleMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        Log.d("UmpBarcodeScanPlugin", "onInvokeMethod:" + methodCall.method);
        result.notImplemented();
    }

    @Override
    public void handleCallWithCallback(MethodCall methodCall, Map arguments, ResultCallback result) {
        Log.d("UmpBarcodeScanPlugin", "onInvokeMethodWithCallback:" + methodCall.method);
        // Any other method, or a missing context, starts nothing and sends no callback result,
        // while BasePlugin has already answered the channel call with null.
        if ("scan".equals(methodCall.method) && context != null) {
            ScanConfig scanConfig = new ScanConfig.ScanConfigBuilder().setPageClassName("business_AC_two").build();
            ScanManager.getInstance().startScan(context, scanConfig, new BarcodeScanCallback(this, result));
        }
    }

    /**
     * A scan type other than these three is reported by its enum toString rather than by a mapped
     * name.
     */
    String toScanTypeName(MaScanType type) {
        if (type == MaScanType.QR) {
            return "QRCode";
        } else if (type == MaScanType.PRODUCT) {
            return "GoodBarcode";
        } else if (type == MaScanType.EXPRESS) {
            return "ExpressCode";
        } else {
            return type.toString();
        }
    }


    @Override
    public String getChannelName() {
        return "ump_barcode_scan";
    }

}
