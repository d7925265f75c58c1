// Stand-in for the image loader compat's animated-image setup under its obfuscated name
// (compat.o): Glide decodes animated images itself, so a() only marks the setup done.
package com.taobao.phenix.compat;

public class o {
    private static volatile boolean sSetup;

    public static void a() {
        sSetup = true;
    }

    public static boolean isSetup() {
        return sSetup;
    }
}
