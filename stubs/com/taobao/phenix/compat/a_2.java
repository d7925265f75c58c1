// Stand-in for the image loader compat's disk cache setup under its obfuscated name (compat.a_2):
// the Phenix stand-in loads through Glide, which keeps its own disk cache, so a() only marks the
// setup done.
package com.taobao.phenix.compat;

public class a_2 {
    private static volatile boolean sSetup;

    public static void a() {
        sSetup = true;
    }

    public static boolean isSetup() {
        return sSetup;
    }
}
