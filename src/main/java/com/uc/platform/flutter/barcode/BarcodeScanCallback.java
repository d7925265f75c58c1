/*
 * Turns scan outcomes into maps for Dart and sends both kinds through the ResultCallback bound to
 * the originating call's callbackId. A success carries isSucc true, a type name from
 * BarcodeScanPlugin and the decoded text. A failure carries isSucc false with the error code and
 * message.
 */
package com.uc.platform.flutter.barcode;

import android.util.Log;

import com.briretec.scan.ScanResultListener;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.uc.platform.flutter.base.BasePlugin;

import java.util.HashMap;
import java.util.Map;

class BarcodeScanCallback implements ScanResultListener {

    /**
     * Used only to turn the scan type into the name that is sent to Dart.
     */
    final BarcodeScanPlugin plugin;
    final BasePlugin.ResultCallback callback;

    BarcodeScanCallback(BarcodeScanPlugin plugin, BasePlugin.ResultCallback callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void onResult(MaScanResult maScanResult) {
        Log.d("UmpBarcodeScanPlugin", "invoke scan result=" + maScanResult.type.toString() + ":" + maScanResult.text);
        Map data = new HashMap<>(4);
        data.put("isSucc", true);
        data.put("type", plugin.toScanTypeName(maScanResult.type));
        data.put("content", maScanResult.text);
        callback.sendResult(data);
    }

    @Override
    public void onError(int i, String s) {
        Log.d("UmpBarcodeScanPlugin", "invoke scan fail=" + i + ":" + s);
        Map errData = new HashMap<>(4);
        errData.put("isSucc", false);
        errData.put("errorReason", i);
        errData.put("errorMessage", s);
        callback.sendResult(errData);
    }


}
