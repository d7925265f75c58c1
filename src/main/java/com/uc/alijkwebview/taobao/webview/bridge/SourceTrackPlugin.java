/*
 * Answers only getSourceTrack, and always with success, filling the result from the hosting
 * activity's launch intent when there is one.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

/**
 * Registered as AHSourceTrack (SelvodorBase.getSourceTrack is its alias): tells the page where it
 * was opened from - the host page's intent data and extras' "source" / "spm" values.
 */
public class SourceTrackPlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"getSourceTrack".equals(action)) {
            return false;
        }
        WVResult result = new WVResult();
        // Only an Activity has a launch intent. With any other context, the page gets a success
        // with no data.
        if (mContext instanceof Activity) {
            Intent intent = ((Activity) mContext).getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    // url is the intent's data uri as a string, for example the deep link that
                    // opened the page.
                    result.addData("url", data.toString());
                }
                // Each key is added only when present, so a page has to treat url, source and spm
                // as optional.
                if (intent.getStringExtra("source") != null) {
                    result.addData("source", intent.getStringExtra("source"));
                }
                if (intent.getStringExtra("spm") != null) {
                    result.addData("spm", intent.getStringExtra("spm"));
                }
            }
        }
        result.setSuccess();
        callback.success(result);
        return true;
    }
}
