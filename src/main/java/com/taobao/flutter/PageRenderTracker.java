/*
 * Forwards render-stage events for a page to the stage() API of its registered procedure. Each
 * event except load error is stamped with SystemClock.uptimeMillis at the moment the call arrives
 * on this side, not when Dart observed it. Pages without a registered procedure are ignored.
 */
package com.taobao.flutter;

import android.os.SystemClock;

import com.taobao.monitor.procedure.Procedure;

public class PageRenderTracker {

    public static String renderStartEvent = "PageRenderStart";
    public static String renderPercentEvent = "PageRenderPercent";
    public static String pageVisibleEvent = "PageVisible";
    public static String pageInteractiveEvent = "PageInteractive";
    public static String pageLoadErrorEvent = "PageLoadError";

    /**
     * RenderStart，发送renderstart事件
     */
    public static void onRenderStart(String pageHash) {
        Procedure procedure = ProcedureRegistry.getProcedure(pageHash);
        // uptimeMillis counts milliseconds since boot, leaving out deep sleep, so it is not
        // wall-clock time. It is read even when the procedure is absent and then goes unused.
        long readyStart = SystemClock.uptimeMillis();
        if (procedure != null) {
            procedure.stage().onRenderStart(readyStart);
        }
    }

    /**
     * RenderPercent，发送percent事件
     */
    public static void onRenderPercent(String pageHash, float renderPercent) {
        Procedure procedure = ProcedureRegistry.getProcedure(pageHash);
        long time = SystemClock.uptimeMillis();
        if (procedure != null) {
            // The percent is passed through exactly as Dart sent it, with no scaling.
            procedure.stage().onRenderPercent(renderPercent, time);
        }
    }

    /**
     * PageVisible，发送visible事件
     */
    public static void onPageVisible(String pageHash) {
        Procedure procedure = ProcedureRegistry.getProcedure(pageHash);
        long time = SystemClock.uptimeMillis();
        if (procedure != null) {
            // The visible time comes from the same clock as render start, so the two can be
            // subtracted.
            procedure.stage().onVisible(time);
        }
    }

    /**
     * PageInteractive，发送interactive事件
     */
    public static void onPageInteractive(String pageHash) {
        Procedure procedure = ProcedureRegistry.getProcedure(pageHash);
        long readyStart = SystemClock.uptimeMillis();
        if (procedure != null) {
            procedure.stage().onInteractive(readyStart);
        }
    }

    /**
     * PageLoadError，发送onLoadError事件
     */
    public static void onLoadError(String pageHash, int NSErrorCode) {
        Procedure procedure = ProcedureRegistry.getProcedure(pageHash);
        if (procedure != null) {
            // The error code is forwarded unchanged and carries no timestamp.
            procedure.stage().onLoadError(NSErrorCode);
        }
    }
}
