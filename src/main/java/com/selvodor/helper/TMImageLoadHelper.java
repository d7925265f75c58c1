/*
 * Holds the package-private convergence settings read by TMImageLoadHelper$2, plus a preferences
 * file name. None of them are assigned here.
 */
package com.selvodor.helper;

import com.android.alibaba.ip.runtime.IpChange;

public class TMImageLoadHelper {
    public static transient IpChange $ipChange;
    static String domainDest;
    static String[] domainSrcs;
    static String[] excludePaths;
    public static final String PREFS_FILE_NAME = "com.tmall.wireless_preference";
}
