/*
 * Defines string constants naming the Wi-Fi, 2G and 3G network types.
 */
package com.tmall.wireless.screenshotfeedback.alibaba;

public class AliNetworkHelper {
    public static final String NET_WIFI = "WIFI";
    public static final String NET_2G = "2G";
    public static final String NET_3G = "3G";
}
