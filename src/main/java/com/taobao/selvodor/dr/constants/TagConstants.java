/*
 * Tag filter codes as strings, with "-1" for no tag set apart from the 0 to 2 range.
 */
package com.taobao.selvodor.dr.constants;

public class TagConstants {
    public static final String TAG_CODE_SYSTEM_NO_TAG = "-1";

    public static final String TAG_CODE_SYSTEM_ALL = "0";
    public static final String TAG_CODE_SYSTEM_ONLINE = "1";
    public static final String TAG_CODE_SYSTEM_OFFLINE = "2";
}
