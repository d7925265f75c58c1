/*
 * Turns maps sent from Dart into monitoring data. Scroll statistics are attached as properties to
 * the procedure registered for the page's hash. Flutter errors are sent as a business error module
 * through the BizErrorReporter singleton, and that path does not use the registry.
 */
package com.taobao.flutter;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.taobao.monitor.procedure.Procedure;

import java.util.Map;

class FlutterReporter {

    /**
     * The plugin compares these names with the incoming call's method name.
     */
    public static String pageScrollMethod = "ReportPageScroll";
    public static String flutterErrorMethod = "ReportFlutterError";

    /**
     * Property names under which scroll statistics are stored on the page's procedure.
     */
    static String pageNameKey = "flutter_pageName";
    static String scrollStagesKey = "flutter_scrollInfoStages";
    static String fpsAverageKey = "flutter_fpsAverage";
    static String slowTimeKey = "flutter_slowTime";
    static String scrollTimeKey = "flutter_scrollTime";

    /**
     * 上报页面滚动fps卡顿事件
     */
    public static void reportPageScroll(Map<String, Object> map) {
        // The hash is read with String.valueOf, as in the plugin, so it matches the registry key.
        // The other values are cast to String: a non-String value throws ClassCastException, and a
        // missing key stores null.
        String pageHash = String.valueOf(map.get("pageHashCode"));
        String pageName = (String) map.get("pageName");
        String fpsAverage = (String) map.get("fps");
        String slowTime = (String) map.get("slowTime");
        String scrollTime = (String) map.get("scrollTime");

        Procedure procedure = ProcedureRegistry.getProcedure(pageHash);
        // The report is silently dropped when no procedure exists, because the page was never
        // created or was already destroyed.
        if (procedure != null) {
            Procedure.Properties properties = procedure.properties();
            // Stores the uptime in milliseconds at the moment the report arrives, not a time
            // measured on the Dart side.
            long readyStart = SystemClock.uptimeMillis();
            properties.addProperty(scrollStagesKey, readyStart);
            properties.addProperty(pageNameKey, pageName);
            properties.addProperty(fpsAverageKey, fpsAverage);
            properties.addProperty(slowTimeKey, slowTime);
            properties.addProperty(scrollTimeKey, scrollTime);
        }
    }

    /**
     * 上报Flutter错误
     */
    public static void reportFlutterError(Map<String, Object> map, Context context) {
        // Each field must be a String or missing. A missing field is passed on as null.
        String stack = (String) map.get("stack");
        String pageUrl = (String) map.get("pageUrl");
        String info = (String) map.get("info");
        String type = (String) map.get("type");

        BizErrorModule module = new BizErrorModule();
        // Errors are grouped by their content. The version string is always the fixed value below.
        module.aggregationType = AggregationType.CONTENT;
        module.businessType = type;
        module.exceptionCode = info;
        module.exceptionArg1 = pageUrl;
        module.exceptionDetail = stack;
        module.exceptionVersion = "1.0.0.0";
        // Records the thread that handles the channel call, not the thread where the Dart error
        // occurred.
        module.thread = Thread.currentThread();

        BizErrorReporter.getInstance().send(context, module);
    }

}
