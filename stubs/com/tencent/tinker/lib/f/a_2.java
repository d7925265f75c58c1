// Stand-in for Tinker's log facade under its obfuscated name (a_2 = TinkerLog, a_3 = its
// TinkerLogImp): hands every call on to the real com.tencent.tinker.lib.util.TinkerLog.
package com.tencent.tinker.lib.f;

import com.tencent.tinker.lib.util.TinkerLog;

public class a_2 {

    /** The app's log target: a = info, b = warn, c = error, a with a Throwable = error with trace. */
    public interface a_3 {
        void a(String tag, String info, Object... args);

        void b(String tag, String warn, Object... args);

        void c(String tag, String error, Object... args);

        void a(String tag, Throwable throwable, String error, Object... args);
    }

    public static void a(final a_3 imp) {
        TinkerLog.setTinkerLogImp(new TinkerLog.TinkerLogImp() {
            @Override
            public void v(String tag, String msg, Object... args) {
                imp.a(tag, msg, args);
            }

            @Override
            public void i(String tag, String msg, Object... args) {
                imp.a(tag, msg, args);
            }

            @Override
            public void w(String tag, String msg, Object... args) {
                imp.b(tag, msg, args);
            }

            @Override
            public void d(String tag, String msg, Object... args) {
                imp.a(tag, msg, args);
            }

            @Override
            public void e(String tag, String msg, Object... args) {
                imp.c(tag, msg, args);
            }

            @Override
            public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
                imp.a(tag, tr, format, args);
            }
        });
    }

    /** error */
    public static void a(String tag, String msg, Object... args) {
        TinkerLog.e(tag, msg, args);
    }

    /** warn */
    public static void b(String tag, String msg, Object... args) {
        TinkerLog.w(tag, msg, args);
    }

    /** info */
    public static void c(String tag, String msg, Object... args) {
        TinkerLog.i(tag, msg, args);
    }

    /** error with the Throwable's trace */
    public static void a(String tag, Throwable throwable, String msg, Object... args) {
        TinkerLog.printErrStackTrace(tag, throwable, msg, args);
    }
}
