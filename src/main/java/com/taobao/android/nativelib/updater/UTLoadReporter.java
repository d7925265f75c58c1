package com.taobao.android.nativelib.updater;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

/**
 * 上报 so 库加载状态的埋点。
 */
public class UTLoadReporter {

    // 报告 SO 库路径加载状态
    public static void reportSoPathLoad(String name, String result) {
        // 创建一次自定义的 UT Hit 事件
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("SO_PATH_LOAD_STATE");

        // 设置事件的页面标识为 "none"
        builder.setEventPage("none");

        // 设置事件的属性：SO 库的名称和加载的状态
        builder.setProperty("so_name", name);   // 库名
        // result is either "success" or "SimpleClassName:message" as built by DelegateSystem, so
        // the message part can be null.
        builder.setProperty("load_state", result);  // 加载的状态，比如 "success" 或错误信息

        // 使用 UT 的 Analytics 工具来发送事件
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    // 报告系统库加载状态
    public static void reportSystemLoad(String name, String result) {
        // 创建一次自定义的 UT Hit 事件
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("SO_SYS_LOAD_STATE");

        // 设置事件的页面标识为 "none"
        builder.setEventPage("none");

        // 设置事件的属性：库名和加载的状态
        builder.setProperty("so_name", name);   // 库名
        // Sent straight away with no queue, unlike UTTracker, whether or not analytics is ready.
        builder.setProperty("load_state", result);  // 加载的状态

        // 使用 UT 的 Analytics 工具来发送事件
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
