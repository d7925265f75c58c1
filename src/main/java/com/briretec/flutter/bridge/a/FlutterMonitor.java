/*
 * Static helpers that report Flutter page-load and scroll metrics under the shared "pageLoad"
 * event, and report Flutter crashes to the business-error reporter. Both metric methods get
 * xTracker from the object returned by a_2.a() in the same way. Each stamps its own stage key with
 * SystemClock.uptimeMillis() and then attaches the page name and its metrics as strings.
 * reportCrash fills a BizErrorModule and sends it through BizErrorReporter.
 */
package com.briretec.flutter.bridge.a;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.taobao.monitor.c.e;

public class FlutterMonitor {

    /**
     * These keys are shared by both metric methods, which differ only in which stage key,
     * pageTimeStagesKey or scrollInfoStagesKey, receives the timestamp.
     */
    static String pageLoadEvent = "pageLoad";
    static String pageTimeStagesKey = "flutter_pageTimeStages";
    static String pageNameKey = "flutter_pageName";
    static String isFirstLoadKey = "flutter_isFirstLoad";
    static String pageCountKey = "flutter_pageCount";
    static String interactionTimeKey = "flutter_interactionTime";
    static String firstFrameTimeKey = "flutter_firstFrameTime";

    static String scrollInfoStagesKey = "flutter_scrollInfoStages";
    static String fpsAverageKey = "flutter_fpsAverage";
    static String slowTimeKey = "flutter_slowTime";
    static String scrollTimeKey = "flutter_scrollTime";

    /**
     * 上报 scrollInfo 性能数据
     * @param pageName 页面名字
     * @param fpsAverage 平均fps
     * @param slowTime 掉帧时长
     * @param scrollTime 滚动时长
     */
    public static void reportScrollPerformance(final String pageName, final String fpsAverage, final int slowTime, final int scrollTime) {
        //apm 时间打点
        com.taobao.monitor.c.a_2 apm = com.taobao.monitor.c.a_2.a();
        e xTracker = apm.a(pageLoadEvent);
        xTracker.d_(pageLoadEvent);
        // The stage key gets a long from uptimeMillis, which counts milliseconds since boot, not
        // wall-clock time. Every other value is passed as a String.
        xTracker.a(scrollInfoStagesKey, SystemClock.uptimeMillis());
        xTracker.a(pageNameKey, pageName);
        xTracker.a(fpsAverageKey, fpsAverage);
        // Each int is converted with Integer.toString, so a slowTime of 120 becomes "120".
        // fpsAverage already arrives as a String and is passed unchanged.
        xTracker.a(slowTimeKey, Integer.toString(slowTime));
        xTracker.a(scrollTimeKey, Integer.toString(scrollTime));
        xTracker.a();
    }

    /**
     * 上报页面加载性能数据
     *
     * @param pageName            页面名
     * @param pageCount           页面数量
     * @param isFirstLoad         是否第一次加载Flutter页面
     * @param pageInteractionTime 可交互耗时
     * @param firstFrameTime      首帧耗时
     */
    public static void reportPageLoad(final String pageName, final int pageCount,
                                      final boolean isFirstLoad,
                                      final int pageInteractionTime,
                                      final int firstFrameTime) {
        //apm 时间打点
        com.taobao.monitor.c.a_2 apm = com.taobao.monitor.c.a_2.a();
        e xTracker = apm.a(pageLoadEvent);
        xTracker.d_(pageLoadEvent);
        xTracker.a(pageTimeStagesKey, SystemClock.uptimeMillis());
        xTracker.a(pageNameKey, pageName);
        // Boolean.toString yields "true" or "false".
        xTracker.a(isFirstLoadKey, Boolean.toString(isFirstLoad));
        xTracker.a(pageCountKey, Integer.toString(pageCount));
        xTracker.a(interactionTimeKey, Integer.toString(pageInteractionTime));
        xTracker.a(firstFrameTimeKey, Integer.toString(firstFrameTime));
        xTracker.a();
    }

    /**
     * 上报 Flutter 崩溃日志
     *
     * @param context     上下文
     * @param errorCode   崩溃码
     * @param pageUrl     崩溃页面 URL
     * @param stackDetail 崩溃堆栈信息
     * @param type        业务类型
     */
    public static void reportCrash(final Context context,
                                   final String errorCode,
                                   final String pageUrl,
                                   final String stackDetail,
                                   final String type ) {
        BizErrorModule bizErrorModule = new BizErrorModule();
        // Uses CONTENT aggregation. The exception fields carry the error code, the page URL as the
        // first argument, the stack text and a fixed version string.
        bizErrorModule.aggregationType = AggregationType.CONTENT;

        bizErrorModule.businessType = type;
        bizErrorModule.exceptionCode = errorCode;
        bizErrorModule.exceptionArg1 = pageUrl;
        bizErrorModule.exceptionDetail = stackDetail;
        bizErrorModule.exceptionVersion = "1.0.0.0";
        // This records the thread that calls reportCrash, which need not be the thread the crash
        // happened on.
        bizErrorModule.thread = Thread.currentThread();

        BizErrorReporter.getInstance().send(context, bizErrorModule);
        // The debug log is written only after send returns, and it echoes every argument,
        // including the full stack text.
        Log.d("android_tag", "After report com.briretec.flutter Crash error："
                + errorCode + ", pageUrl:" + pageUrl + ", stackDetail: " + stackDetail + "type: " + type);
    }


}
