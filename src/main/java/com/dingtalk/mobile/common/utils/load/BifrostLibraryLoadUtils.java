/*
 * Loads a native library by its short name through System.loadLibrary.
 */
package com.dingtalk.mobile.common.utils.load;

public class BifrostLibraryLoadUtils {
    public static void loadLibrary(String libName, boolean flag) {
        System.loadLibrary(libName);
    }
}
