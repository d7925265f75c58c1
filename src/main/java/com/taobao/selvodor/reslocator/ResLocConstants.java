/*
 * Delimiters for building URI strings: after the scheme, after the host, before the query and
 * between query pairs.
 */
package com.taobao.selvodor.reslocator;

public class ResLocConstants {

    public static final String SCHEME_SUFFIX = "://";
    public static final String PAGE_HOST_SUFFIX = "/";
    public static final String PARAM_START = "?";
    public static final String PARAM_DIVIDER = "&";
}
