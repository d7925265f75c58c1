// Stand-in for the image loader compat's request flags under its obfuscated name (compat.s):
// a(first, second) sets the two request switches the app reads from its switch store.
package com.taobao.phenix.compat;

public class s {
    private static volatile boolean sFirst;
    private static volatile boolean sSecond;

    public static void a(boolean first, boolean second) {
        sFirst = first;
        sSecond = second;
    }

    public static boolean first() {
        return sFirst;
    }

    public static boolean second() {
        return sSecond;
    }
}
