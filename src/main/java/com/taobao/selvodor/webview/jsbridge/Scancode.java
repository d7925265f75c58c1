/*
 * Serves the scan script action by starting the shared ScanHelper scanner in one of two ways. When
 * params carry simpleMode set to false, it builds a Bundle with an optional tip and the accepted
 * code types from getMaTypes. It starts that scan with null where the other path passes a
 * callback, and reports success at once. Otherwise it reads a scan mode from the config helper and
 * starts a scan whose callback later answers the page with the code and a type label, or with an
 * error on cancel.
 */
package com.taobao.selvodor.webview.jsbridge;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.mascanengine.MaScanType;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.qcode.ScanHelper;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.diandian.util.TaoLog;

import org.json.JSONException;

/**
 * 描述：扫一扫Plugin
 */

public class Scancode extends WVApiPlugin {

    public static transient IpChange $ipChange;

    public static final String TAG = "Scancode";


    public boolean execute(final String action, final String params, final WVCallBackContext wvCallBackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, wvCallBackContext});
        }
        if ("scan".equals(action)) {
            // 是否可以自定义 支持code
            if (params != null) {
                JSONObject data = JSON.parseObject(params);
                // Only an explicit false enters this branch. Example:
                // {"simpleMode":false,"scan_tip":"x"} takes it, while {} or {"simpleMode":true}
                // falls through to the callback scan, as does params that parse to null.
                if (data != null && data.getBoolean("simpleMode") != null && !data.getBoolean("simpleMode")) {
                    try {
                        Bundle bundle = new Bundle();
                        String tip = data.getString("scan_tip");
                        if (!TextUtils.isEmpty(tip)) {
                            bundle.putString("ExtraTipMsg", tip);
                        }

                        int[] maTypes = getMaTypes(data);

                        ScanHelper.getInstance().scan(mContext, null, 1, maTypes, bundle);
                        // Success is sent as soon as the scanner is started, not when a code is
                        // read, because this branch hands ScanHelper no callback.
                        wvCallBackContext.success();
                    } catch (Exception ex) {
                        WVResult result = new WVResult();
                        result.addData("retMsg", "params parse error");
                        wvCallBackContext.error(result);
                    }
                    return true;
                }
            }

            // The mode string comes from the common_config group and is passed to ScanHelper
            // unchanged, including when it is null.
            String mode = JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "selvodor_scan_mode");

            ScanHelper.getInstance().scan(mContext, new ScanHelper.Callback() {
                public static transient IpChange $ipChange;

                @Override
                public void success(String code, MaScanType maType) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("success.(Ljava/lang/String;Lcom/alipay/mobile/mascanengine/MaScanType;)V", new Object[]{this, code, maType});
                        return;
                    }

                    TaoLog.Logi(TAG, "success:code:" + code + "; maType:" + maType);

                    // The label starts as QR, so a null or unlisted maType is reported as QR. The
                    // QR branch below only restates that default.
                    String type = "QR";
                    if (maType == MaScanType.MEDICINE) {
                        type = "MEDICINE";
                    } else if (maType == MaScanType.PRODUCT) {
                        type = "PRODUCT";
                    } else if (maType == MaScanType.QR) {
                        type = "QR";
                    } else if (maType == MaScanType.EXPRESS) {
                        type = "EXPRESS";
                    }

                    // A JSONException while filling the object is only logged. Success is still
                    // sent with whatever fields were set.
                    WVResult result = new WVResult();
                    org.json.JSONObject jo = new org.json.JSONObject();
                    try {
                        jo.put("code", code);
                        jo.put("type", type);
                    } catch (JSONException ex) {
                        TaoLog.Loge(TAG, "scan JSONException:" + ex);
                    }
                    result.setData(jo);
                    wvCallBackContext.success(result);
                }

                @Override
                public void cancel() {
                    // Cancelling reports a bare error with no result data.
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
                        return;
                    }

                    TaoLog.Logi(TAG, "cancel");
                    wvCallBackContext.error();
                }
            }, mode, false);
            return true;
        }
        return false;
    }

    /**
     * Copies support_ma_type into a primitive array by unboxing each element. Returns null when
     * data or the array is absent, and that null is then passed to ScanHelper as the type list.
     * Example: [1,3] yields {1,3}, while a null element fails on unboxing and lands in the
     * caller's catch.
     */
    private int[] getMaTypes(JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("getMaTypes.(Lcom/alibaba/fastjson/JSONObject;)[I", new Object[]{this, data});
        }
        JSONArray jArray;
        int[] maTypes = null;
        if (data != null) {
            jArray = data.getJSONArray("support_ma_type");
            if (jArray != null) {
                Integer[] inttemp = jArray.<Integer>toArray(new Integer[]{});
                if (inttemp != null) {
                    maTypes = new int[inttemp.length];
                    for (int i = 0; i < inttemp.length; i++) {
                        maTypes[i] = inttemp[i];
                    }
                }
            }
        }
        return maTypes;
    }

}
