/*
 * Static logging facade that forwards every call to one replaceable PlatformLogImp. Until
 * setPlatformLogImp is called, the built-in debugLog writes to android.util.Log. It formats the
 * message with String.format only when arguments are given. Setting the sink to null silences all
 * logging, because each static method checks for null before forwarding.
 */
package com.uc.platform.base.log;

import android.util.Log;

public class PlatformLog {
    private PlatformLog() {
    }

    /**
     * Contract a host can implement to redirect all platform logging; each method receives the raw
     * message and its arguments, and formatting is left to the implementation.
     */
    public interface PlatformLogImp {
        /**
         * 日志级别 VERBOSE
         * @param tag
         * @param msg
         * @param objs
         */
        void v(String tag , String msg , Object ...objs);

        /**
         * 日志级别 ERROR
         * @param tag
         * @param msg
         * @param objs
         */
        void e(String tag , String msg , Object ...objs);

        /**
         * 日志级别 WARN
         * @param tag
         * @param msg
         * @param objs
         */
        void w(String tag , String msg , Object ...objs);

        /**
         * 日志级别 INFO
         * @param tag
         * @param msg
         * @param objs
         */
        void i(String tag , String msg , Object ...objs);

        /**
         * 日志级别 DEBUG
         * @param tag
         * @param msg
         * @param objs
         */
        void d(String tag , String msg , Object ...objs);

        /**
         * 打印异常stackTrace
         * @param tag
         * @param throwable
         * @param msg
         * @param objs
         */
        void printErrStackTrace(String tag , Throwable throwable, String msg , Object ...objs);
    }

    /**
     * Current sink shared by every static method below; null disables logging entirely.
     */
    private static PlatformLog.PlatformLogImp platformLogImp;
    
    public static void setPlatformLogImp(PlatformLog.PlatformLogImp imp){
        platformLogImp = imp;
    }

    public static PlatformLog.PlatformLogImp getImpl() {
        return platformLogImp;
    }

    /**
     * Default sink: with null or no arguments the message is logged as is, so a literal percent
     * sign needs no escaping; otherwise d("T", "n=%d", 3) logs "n=3".
     */
    private static PlatformLog.PlatformLogImp debugLog = new PlatformLog.PlatformLogImp(){

        @Override
        public void v(String tag, String msg, Object... objs) {
            Log.v(tag, objs == null || objs.length == 0? msg : String.format(msg,objs));
        }

        @Override
        public void i(String tag, String msg, Object... objs) {
            Log.i(tag, objs == null || objs.length == 0? msg : String.format(msg,objs));
        }

        @Override
        public void d(String tag, String msg, Object... objs) {
            Log.d(tag, objs == null || objs.length == 0? msg : String.format(msg,objs));
        }

        @Override
        public void w(String tag, String msg, Object... objs) {
            Log.w(tag, objs == null || objs.length == 0? msg : String.format(msg,objs));
        }

        @Override
        public void e(String tag, String msg, Object... objs) {
            Log.e(tag, objs == null || objs.length == 0? msg : String.format(msg,objs));
        }

        @Override
        public void printErrStackTrace(String tag, Throwable throwable, String msg, Object... objs) {
            msg = objs == null || objs.length == 0? msg : String.format(msg,objs);
            // A null message becomes empty, then two spaces and the full stack trace text are
            // appended, and the result is logged at error level as one entry.
            msg = (msg == null ? "" : msg) + "  " + Log.getStackTraceString(throwable);

            Log.e(tag, msg);
        }
    };


    static {
        // Runs after debugLog is assigned because static initializers execute in textual order, so
        // the default sink is non-null here.
        platformLogImp = debugLog;
    }

    /**
     * The varargs array is handed on unchanged, so the sink sees the caller's arguments; with no
     * sink the call does nothing.
     */
    public static void v(String tag , String msg , Object ...objs){
        if(null != platformLogImp){
            platformLogImp.v(tag, msg , objs);
        }
    }

    public static void e(String tag , String msg , Object ...objs){
        if(null != platformLogImp){
            platformLogImp.e(tag, msg , objs);
        }
    }

    public static void w(String tag , String msg , Object ...objs){
        if(null != platformLogImp){
            platformLogImp.w(tag, msg , objs);
        }
    }

    public static void i(String tag , String msg , Object ...objs){
        if(null != platformLogImp){
            platformLogImp.i(tag, msg , objs);
        }
    }

    public static void d(String tag , String msg , Object ...objs){
        if(null != platformLogImp){
            platformLogImp.d(tag, msg , objs);
        }
    }

    public static void printErrStackTrace(String tag , Throwable throwable, String msg, Object ...objs){
        if(null != platformLogImp){
            platformLogImp.printErrStackTrace(tag, throwable, msg , objs);
        }
    }
}
