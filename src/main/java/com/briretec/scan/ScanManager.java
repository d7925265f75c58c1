/*
 * Starts the scan activity and owns the caller's result listener. startScan and startScanDefault
 * both store the listener, build an intent or fall back to one, pass the config as extras and log
 * the launch. The activity reports back through getCallback, which returns a forwarder that
 * delivers to the stored listener at most once and then clears it.
 */
package com.briretec.scan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.briretec.scan.util.ScanMonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供给客户端使用的入口
 * 完成扫码Act启动操作
 */
public class ScanManager {
    /**
     * Each launch replaces it, so only the latest caller hears back; the forwarder sets it to null
     * after the first delivery.
     */
    ScanResultListener callback;
    //为了保证扫码结果的返回只有一次，采用同步加锁方式
    private ScanResultListener internalCallback = new ScanResultForwarder(this);

    public static ScanManager getInstance() {
        // Holder-class idiom: the instance is created on first use, and class initialization makes
        // its creation thread-safe.
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final ScanManager INSTANCE = new ScanManager();
    }

    private ScanManager() {
    }

    /**
     * 启动扫码页
     *
     * @param context  上下文
     * @param config   扫描配置类
     * @param callBack 回调
     */
    public void startScan(@NonNull Context context, @NonNull ScanConfig config, @NonNull ScanResultListener callBack) {
        Intent startIntent = IntentFactoryHolder.createIntent(context, config.getPageClassName());
        launchScan(context, callBack, startIntent, config);
    }

    /**
     * 启动使用默认扫码界面的Activity，对扫码页配置项没有定制化需求的使用该接口
     *
     * @param context  上下文
     * @param callBack 回调
     */
    public void startScanDefault(@NonNull Context context, @NonNull ScanResultListener callBack) {
        ScanConfig defaultConfig = new ScanConfig.ScanConfigBuilder().build();
        // A null intent forces the BaseScanActivity fallback in launchScan.
        launchScan(context, callBack, null, defaultConfig);
    }

    private void launchScan(@NonNull Context context, @NonNull ScanResultListener callBack, Intent intent, ScanConfig config) {
        callback = callBack;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            // Also falls back when the requested page does not resolve to an installed activity.
            if (intent == null || intent.resolveActivity(packageManager) == null) {
                intent = new Intent(context, BaseScanActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("TORCH_VIEW_AVAILABLE", config.getTorchAvailability());
            bundle.putBoolean("RECT_SIDE_VISIBLE", config.getRectSideVisibility());
            bundle.putInt("RECT_SIDE_COLOR", config.getRectSideColor());
            bundle.putInt("RECT_SHADOW_COLOR", config.getShadowColor());
            // NEW_TASK lets a non-Activity context, such as an application context, start the
            // page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);

            Map<String, String> extInfo = new HashMap<>();
            extInfo.put("ScanActivityPageType", config.getPageClassName());
            extInfo.put("TORCH_VIEW_AVAILABLE", String.valueOf(config.getTorchAvailability()));
            extInfo.put("RECT_SIDE_VISIBLE", String.valueOf(config.getRectSideVisibility()));
            extInfo.put("RECT_SIDE_COLOR", String.valueOf(config.getRectSideColor()));
            extInfo.put("RECT_SHADOW_COLOR", String.valueOf(config.getShadowColor()));
            ScanMonitor.logWithActivityStack("start scan", "success", null, extInfo);
        }
    }

    /**
     * Returns the forwarder rather than the caller's listener, so every report goes through its
     * once-only guard.
     */
    public ScanResultListener getCallback() {
        return internalCallback;
    }
}
