/*
 * Handles scanner output: empty text or a dynamic bundle URL is only toasted. Other text is parsed
 * as JSON, and its dynamicdeploy.url starts a dynamic deploy unless the URL is empty or an
 * instant-patch URL.
 */
package com.taobao.alijk.test;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.scan.ScanResultListener;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.taobao.selvodor.utils.DialogHelper;

class ScanResultHandler implements ScanResultListener {
    final ScanLauncher owner;

    ScanResultHandler(ScanLauncher owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(MaScanResult result) {
        String text = result.text;
        // owner.owner.activity walks from ScanLauncher to PermissionRequester to reach the
        // TestActivity.
        if (TextUtils.isEmpty(text) || owner.owner.activity.isDynamicBundleUrl(text)) {
            DialogHelper.showToastOrNetworkError("" + text);
            return;
        }

        // Text that is not JSON, or that lacks a dynamicdeploy object, throws inside this block
        // and ends in the catch, which toasts the message. For example,
        // {"dynamicdeploy":{"url":"x"}} toasts x and then deploys it.
        try {
            final JSONObject dynamicdeploy = JSON.parseObject(text).getJSONObject("dynamicdeploy");
            String url = dynamicdeploy.getString("url");

            DialogHelper.showToastOrNetworkError(url);

            if (TextUtils.isEmpty(url)) return;

            if (owner.owner.activity.isInstantPatchUrl(url)) return;
            owner.owner.activity.startDynamicDeploy(url);
        } catch (Exception e) {
            DialogHelper.showToastOrNetworkError("catch Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String msg) {
    }
}
