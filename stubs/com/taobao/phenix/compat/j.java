// Stand-in for the image loader compat's image flow monitor under its obfuscated name (compat.j):
// a(context, reporter, sampling, bigImageBytes) sets it up; loads of images of at least
// bigImageBytes are reported (the sampling number is kept).
package com.taobao.phenix.compat;

import android.content.Context;

public class j {
    private static r sReporter;
    private static int sSampling;
    private static int sBigImageBytes;

    public static synchronized void a(Context context, r reporter, int sampling, int bigImageBytes) {
        sReporter = reporter;
        sSampling = sampling;
        sBigImageBytes = bigImageBytes;
    }

    /** Tells the monitor of a finished load. */
    public static synchronized void onLoaded(String url, int bytes, long costMillis) {
        if (sReporter != null && bytes >= sBigImageBytes) {
            sReporter.report(url, bytes, costMillis);
        }
    }
}
