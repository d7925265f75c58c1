package com.uc.platform.flutter.gallery;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 在 UI 线程把扫描结果回传给 Flutter。
 * uri 为 null 视为扫描失败。
 */
class ScanResultRunnable implements java.lang.Runnable {

    final MediaScanCompletedListener listener;
    final Uri uri;

    ScanResultRunnable(MediaScanCompletedListener listener, Uri uri) {
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public void run() {
        // MediaScannerConnection.OnScanCompletedListener.onScanCompleted() 回调内的
        // 参数 uri 为 null 时表示没有对应系统媒体库信息，即媒体扫描失败。
        Map<String, Object> result = new HashMap<>();
        result.put("result", uri != null);
        // Every scan ends in one success reply: a map whose "result" is true only when uri is
        // non-null.
        listener.callback.success(result);
    }
}
