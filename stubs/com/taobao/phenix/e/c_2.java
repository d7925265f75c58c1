// Stand-in for the image loader's log facade under its obfuscated name (phenix.e.c_2): a(printer)
// sets where lines go (android.util.Log until one is set); a = network line (module, url, format),
// b = info, d = error. Formats are String.format patterns.
package com.taobao.phenix.e;

import android.util.Log;

public class c_2 {

    /** Where the loader's log lines go. */
    public interface Printer {
        void print(int level, String tag, String message);
    }

    private static volatile Printer sPrinter;

    public static void a(Printer printer) {
        sPrinter = printer;
    }

    public static void a(String module, String url, String format, Object... args) {
        print(Log.DEBUG, module, "[" + url + "] " + format(format, args));
    }

    public static void b(String tag, String format, Object... args) {
        print(Log.INFO, tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        print(Log.ERROR, tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    private static void print(int level, String tag, String message) {
        Printer printer = sPrinter;
        if (printer != null) {
            printer.print(level, tag, message);
        } else {
            Log.println(level, tag, message);
        }
    }
}
