/*
 * Answers method calls on the "high_available" channel. It hands out two recorded start times,
 * each once, and reports the snapped display refresh rate. register creates the handler and the
 * static channel. DisplayRefreshListener later reuses that channel to push rate updates, so
 * register must run before any listener fires. A getRefreshRate call also registers such a
 * listener, so later display changes reach Dart without being asked for.
 */
package com.taobao.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.WindowManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class RefreshRatePlugin implements MethodChannel.MethodCallHandler {
    public static MethodChannel channel;
    private final PluginRegistry.Registrar registrar;
    /**
     * -1 marks no recorded value; it is reset to -1 after each getStartTime reply, so a second
     * query returns "-1" until it is set again.
     */
    public static long startTime = -1;
    public static long preheatStartTime = -1;

    /**
     * Last snapped rate; it stays 60 until a read succeeds and is returned as-is when the window
     * service cannot be obtained.
     */
    private static float refreshRate = 60; //设备刷新率

    public static void register(PluginRegistry.Registrar registrar) {
        RefreshRatePlugin plugin = new RefreshRatePlugin(registrar);
        channel = new MethodChannel(registrar.messenger(), "high_available");
        channel.setMethodCallHandler(plugin);
    }

    public RefreshRatePlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "getStartTime":
                // Sent as a string, e.g. "-1" when nothing was recorded.
                result.success(String.valueOf(startTime));
                startTime = -1;
                break;
            case "getPreheatStartTime": //获取预热开始时间
                result.success(String.valueOf(preheatStartTime));
                preheatStartTime = -1;
                break;
            case "getRefreshRate": //获取设备刷新率
                if (registrar != null && registrar.e() != null) {
                    WindowManager windowManager = (WindowManager) registrar.e().getSystemService(Context.WINDOW_SERVICE);
                    DisplayManager displayManager = (DisplayManager) registrar.e().getSystemService(Context.DISPLAY_SERVICE);
                    //android 版本大于等于17, 注册
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (windowManager != null && displayManager != null) {
                            DisplayManager.DisplayListener displayListener = new DisplayRefreshListener(this,windowManager);
                            displayManager.registerDisplayListener(displayListener, null);
                        }

                    }
                    if (windowManager != null) {
                        // Same plus-or-minus 3 Hz snapping as DisplayRefreshListener: 89.5 gives
                        // 90, 75 gives -1.
                        refreshRate = windowManager.getDefaultDisplay().getRefreshRate();
                        if (57 < refreshRate && refreshRate < 63) {
                            refreshRate = 60;
                        } else if (77 < refreshRate && refreshRate < 83) {
                            refreshRate = 80;
                        } else if (87 < refreshRate && refreshRate < 93) {
                            refreshRate = 90;
                        } else if (117 < refreshRate && refreshRate < 123) {
                            refreshRate = 120;
                        } else if (141 < refreshRate && refreshRate < 147) {
                            refreshRate = 144;
                        } else {
                            refreshRate = -1;
                        }
                    }
                }
                // Replies with a float; when the window manager was unavailable this is the
                // previous value, 60 on first use.
                result.success(refreshRate);
                break;
            default:
                // Any other method name gets the channel's standard not-implemented reply.
                result.notImplemented();
        }
    }
}
