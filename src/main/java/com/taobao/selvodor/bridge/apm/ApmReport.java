/*
 * Sends page metrics and error reports from Flutter pages to native monitoring. Each of the two
 * metric methods creates a fresh adapter of the "pageLoad" type and starts it. It then stamps one
 * stage with the current uptime, attaches string properties under the flutter_ keys defined here,
 * and ends the adapter, so each call yields one self-contained record. sendFlutterError instead
 * fills a BizErrorModule and passes it to BizErrorReporter. When $ipChange is set, each method
 * hands its call to ipc$dispatch and skips its own body.
 */
package com.taobao.selvodor.bridge.apm;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.performance.APMAdapterFactoryProxy;
import com.taobao.monitor.performance.IWXApmAdapter;

public class ApmReport {
    public static transient IpChange $ipChange;

    /**
     * Procedure type shared by both metric reports; scroll and timing records differ only in their
     * stage name and properties.
     */
    public static String kAPMPageLoadProcedure = "pageLoad";

    public static String kAPMPageTimeStates = "flutter_pageTimeStages";

    public static String kAPMPageName = "flutter_pageName";
    public static String kAPMPageTimeIsFirstLoad = "flutter_isFirstLoad";
    public static String kAPMPageTimeCount = "flutter_pageCount";
    public static String kAPMPageTimeInteraction = "flutter_interactionTime";
    public static String kAPMPageTimeFirstFrame = "flutter_firstFrameTime";

    public static String kAPMPageScrollStates = "flutter_scrollInfoStages";
    public static String kAPMPageScrollFPSAVG = "flutter_fpsAverage";
    public static String kAPMPageScrollSlowTime = "flutter_slowTime";
    public static String kAPMPageScrollScrollTime = "flutter_scrollTime";


    /**
     * The flutter_scrollInfoStages stage is stamped with SystemClock.uptimeMillis, the
     * milliseconds since boot not counting deep sleep. fpsAverage is passed through unchanged, and
     * the two integers become decimal strings; for example, slowTime 120 is stored as "120".
     */
    public static void reportPageScroll(String pageName, String fpsAverage, int slowTime, int scrollTime)
    {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("reportPageScroll.(Ljava/lang/String;Ljava/lang/String;II)V", new Object[]{pageName, fpsAverage, slowTime, scrollTime});
            return;
        }

        IWXApmAdapter apmAdapter = APMAdapterFactoryProxy.instance().createApmAdapterByType(kAPMPageLoadProcedure);
        // The adapter is started before any stage or property is added and ended only after all of
        // them are set; reportTime keeps the same order.
        apmAdapter.onStart(kAPMPageLoadProcedure);
        apmAdapter.onStage(kAPMPageScrollStates, SystemClock.uptimeMillis());
        apmAdapter.addProperty(kAPMPageName, pageName);
        apmAdapter.addProperty(kAPMPageScrollFPSAVG, fpsAverage);
        apmAdapter.addProperty(kAPMPageScrollSlowTime, Integer.toString(slowTime));
        apmAdapter.addProperty(kAPMPageScrollScrollTime, Integer.toString(scrollTime));
        apmAdapter.onEnd();
    }

    /**
     * Builds a timing record in the same order as reportPageScroll, under the
     * flutter_pageTimeStages stage. isFirstLoad becomes "true" or "false", and each integer
     * becomes a decimal string.
     */
    public static void reportTime(String pageName, int pageCount, boolean isFirstLoad, int interactionTime, int firstFrameTime)
    {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("reportTime.(Ljava/lang/String;IZII)V", new Object[]{pageName, pageCount, isFirstLoad, interactionTime, firstFrameTime});
            return;
        }

        IWXApmAdapter apmAdapter = APMAdapterFactoryProxy.instance().createApmAdapterByType(kAPMPageLoadProcedure);
        apmAdapter.onStart(kAPMPageLoadProcedure);
        apmAdapter.onStage(kAPMPageTimeStates, SystemClock.uptimeMillis());
        apmAdapter.addProperty(kAPMPageName, pageName);
        apmAdapter.addProperty(kAPMPageTimeIsFirstLoad, Boolean.toString(isFirstLoad));
        apmAdapter.addProperty(kAPMPageTimeCount, Integer.toString(pageCount));
        apmAdapter.addProperty(kAPMPageTimeInteraction, Integer.toString(interactionTime));
        apmAdapter.addProperty(kAPMPageTimeFirstFrame, Integer.toString(firstFrameTime));
        apmAdapter.onEnd();
    }

    public static void sendFlutterError(Context context, String errorMsg, String pageUrl, String stackMsg,String businessType) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("sendFlutterError.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, errorMsg, pageUrl, stackMsg, businessType});
            return;
        }

        BizErrorModule errorModule = new BizErrorModule();
        errorModule.aggregationType = AggregationType.CONTENT;

        errorModule.businessType = businessType;
        // The message goes into exceptionCode, the page URL into exceptionArg1 and the stack text
        // into exceptionDetail.
        errorModule.exceptionCode = errorMsg;
        errorModule.exceptionArg1 = pageUrl;
        errorModule.exceptionDetail = stackMsg;

        // The version is a fixed literal, not read from the app.
        errorModule.exceptionVersion = "1.0.0.0";
        // Records the thread that called this method, not necessarily the thread where the Flutter
        // error occurred.
        errorModule.thread = Thread.currentThread();

        BizErrorReporter.getInstance().send(context, errorModule);
        // Logged after send returns, with all four text inputs.
        Log.d("android_tag", "After report flutter Crash error："  + errorMsg + ", pageUrl:" + pageUrl + ", stackDetail: " + stackMsg + "type: " + businessType);
    }
}
