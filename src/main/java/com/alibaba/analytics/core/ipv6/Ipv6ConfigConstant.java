/*
 * Defines three string keys for IPv6 settings; nothing here reads or applies their values.
 */
package com.alibaba.analytics.core.ipv6;

public class Ipv6ConfigConstant {
    public static final String CLOSE_DETECT_IPV6 = "close_detect_ipv6";
    public static final String SAMPLE_IPV6 = "sample_ipv6";
    public static final String UTANALYTICS_TNET_HOST_PORT_IPV6 = "utanalytics_tnet_host_port_ipv6";
}
