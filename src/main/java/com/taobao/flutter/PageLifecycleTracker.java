/*
 * Maps the four page lifecycle events from Dart onto one monitoring Procedure per page, stored in
 * ProcedureRegistry under the page hash. PageCreate builds and registers the procedure, appear and
 * disappear look it up, and destroy removes it. Events for a hash that is unknown or already
 * destroyed are ignored.
 */
package com.taobao.flutter;

import android.content.Context;
import android.view.View;

import com.taobao.monitor.procedure.Procedure;
import com.taobao.monitor.procedure.ProcedureManager;

public class PageLifecycleTracker {

    public static String pageCreateEvent = "PageCreate";
    public static String pageAppearEvent = "PageAppear";
    public static String pageDisappearEvent = "PageDisappear";
    public static String pageDestroyEvent = "PageDestroy";

    /**
     * start，发送创建事件
     */
    public static void startPage(Context context, String pageHash, String pageName) {
        // createProcedure needs a View, so a new View that is not attached to any window is built
        // from the context.
        View tempView = new View(context);
        Procedure procedure = ProcedureManager.getInstance().createProcedure(tempView, false);
        // The page name is passed as both name arguments.
        procedure.lifecycle().onCreate(pageName, pageName, null);
        // A second create with the same hash replaces the earlier procedure, and the earlier one
        // never receives onDestroy.
        ProcedureRegistry.putProcedure(pageHash, procedure);
    }

    /**
     * PageAppear，发送appear事件
     */
    public static void onPageAppear(String pageHash) {
        Procedure procedure = ProcedureRegistry.getProcedure(pageHash);
        if (procedure != null) {
            procedure.lifecycle().onAppear();
        }
    }

    /**
     * PageDisappear，发送disappear事件
     */
    public static void onPageDisappear(String pageHash) {
        Procedure procedure = ProcedureRegistry.getProcedure(pageHash);
        if (procedure != null) {
            procedure.lifecycle().onDisappear();
        }
    }

    /**
     * PageDestroy，发送销毁事件
     */
    public static void onPageDestroy(String pageHash) {
        // The entry is removed first, so later events for this hash find nothing and are ignored.
        Procedure procedure = ProcedureRegistry.removeProcedure(pageHash);
        if (procedure != null) {
            procedure.lifecycle().onDestroy();
        }
    }
}
