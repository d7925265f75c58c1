/*
 * Serves the "apm_uploader" method channel for Dart code and routes each call to the
 * page-lifecycle, page-render or data-reporting code in this package. onMethodCall tries three
 * handlers in a fixed order. Each handler returns true only when the call's arguments are a Map
 * and its method name matches one of its event names, so the first match replies with its own
 * success string. Calls that no handler accepts get notImplemented. Any exception thrown while
 * handling a call becomes an error reply that carries the exception message and the printed stack
 * trace. A Context saved at engine attachment is needed to start page tracking and to report
 * errors.
 */
package com.taobao.flutter;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class FlutterApmPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Second source of a Context, used by getContext only when no engine Context is held.
     */
    private static PluginRegistry.Registrar pluginRegistrar;
    private Context context;
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The Dart side has to open a channel with this same name for its calls to arrive here.
        channel = new MethodChannel(flutterPluginBinding.c(), "apm_uploader");
        channel.setMethodCallHandler(this);
        context = flutterPluginBinding.a();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Removing the handler stops calls from reaching this instance after detach. With context
        // cleared, getContext falls back to the registrar or returns null.
        channel.setMethodCallHandler(null);
        context = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            // Example: "PageAppear" with Map arguments is matched by handlePageLifecycle and
            // answered "dealPageLifecycleCallback". If the arguments are not a Map, all three
            // handlers return false and the call gets notImplemented.
            if (handlePageLifecycle(call)) {
                result.success("dealPageLifecycleCallback");
            } else if (handlePageRender(call)) {
                result.success("dealPageRenderStandard");
            } else if (handleDataSetter(call)) {
                result.success("dealDataSetter");
            } else {
                result.notImplemented();
            }
        } catch (Exception e) {
            // The error code is the exception message, which can be null. The details hold the
            // full stack trace.
            result.error(e.getMessage(), stackTraceToString(e), null);
        }
    }

    /**
     * Prints the whole stack trace into an in-memory writer so it can be returned as a plain
     * string.
     */
    public String stackTraceToString(Exception exception) {
        StringWriter errors = new StringWriter();
        PrintWriter pw = new PrintWriter(errors);
        exception.printStackTrace(pw);
        pw.close();
        try {
            errors.close();
        } catch (IOException ignored) {
            // closing a StringWriter has no effect
        }
        return errors.toString();
    }

    /**
     * Prefers the engine Context. Returns null when neither source is available.
     */
    private Context getContext() {
        if (context != null) {
            return context;
        } else if (pluginRegistrar != null) {
            return pluginRegistrar.e();
        }
        return null;
    }

    public boolean handlePageLifecycle(MethodCall call) {
        if (call.arguments instanceof Map) {
            Map map = (Map) call.arguments;
            String pageHash;
            // String.valueOf turns a missing key into the text "null", so all such calls share one
            // registry key. An int hash such as 12345 becomes "12345".
            pageHash = String.valueOf(map.get("pageHashCode"));
            if (PageLifecycleTracker.pageCreateEvent.equals(call.method)) {
                String pageName = String.valueOf(map.get("pageName"));
                Context context = getContext();
                // Without a Context the create event is skipped, but it still counts as handled
                // and gets a success reply.
                if (context != null) {
                    PageLifecycleTracker.startPage(context, pageHash, pageName);
                }
            } else if (PageLifecycleTracker.pageAppearEvent.equals(call.method)) {
                PageLifecycleTracker.onPageAppear(pageHash);
            } else if (PageLifecycleTracker.pageDisappearEvent.equals(call.method)) {
                PageLifecycleTracker.onPageDisappear(pageHash);
            } else if (PageLifecycleTracker.pageDestroyEvent.equals(call.method)) {
                PageLifecycleTracker.onPageDestroy(pageHash);
            } else {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * renderPercent must arrive as a Double and status as an Integer. A missing value or a
     * different type throws, and onMethodCall turns that into an error reply.
     */
    public boolean handlePageRender(MethodCall call) {
        if (call.arguments instanceof Map) {
            Map map = (Map) call.arguments;
            String pageHash = String.valueOf(map.get("pageHashCode"));
            if (PageRenderTracker.renderStartEvent.equals(call.method)) {
                PageRenderTracker.onRenderStart(pageHash);
            } else if (PageRenderTracker.renderPercentEvent.equals(call.method)) {
                // A Dart double such as 0.5 arrives as a Double and is narrowed to the float 0.5f.
                PageRenderTracker.onRenderPercent(pageHash, Double.valueOf((Double) map.get("renderPercent")).floatValue());
            } else if (PageRenderTracker.pageVisibleEvent.equals(call.method)) {
                PageRenderTracker.onPageVisible(pageHash);
            } else if (PageRenderTracker.pageInteractiveEvent.equals(call.method)) {
                PageRenderTracker.onPageInteractive(pageHash);
            } else if (PageRenderTracker.pageLoadErrorEvent.equals(call.method)) {
                // The Integer is widened to double and read back as int, so the value is
                // unchanged, for example 404 stays 404.
                PageRenderTracker.onLoadError(pageHash, Double.valueOf((Integer) map.get("status")).intValue());
            } else {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean handleDataSetter(MethodCall call) {
        if (call.arguments instanceof Map) {
            Map map = (Map) call.arguments;
            if (FlutterReporter.pageScrollMethod.equals(call.method)) {
                FlutterReporter.reportPageScroll(map);
            } else if (FlutterReporter.flutterErrorMethod.equals(call.method)) {
                // The Context passed on here may be null if neither source is available.
                FlutterReporter.reportFlutterError(map, getContext());
            } else {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
