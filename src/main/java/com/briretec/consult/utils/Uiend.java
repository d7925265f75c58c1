/*
 * Converts a string to and from Base64 text with flag 2, which in android.util.Base64 is NO_WRAP,
 * so no line breaks are written or expected.
 */
package com.briretec.consult.utils;

import android.util.Base64;

import com.android.alibaba.ip.runtime.IpChange;

public class Uiend {
    public static transient IpChange $ipChange;

    public static String encode(String longId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (String) ipChange.ipc$dispatch("encode.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{longId});
        // getBytes here and new String in decode both use the platform default charset, so round
        // trips depend on that default.
        byte[] data = longId.getBytes();
        return Base64.encodeToString(data, 2);
    }

    public static String decode(String uiend) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (String) ipChange.ipc$dispatch("decode.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{uiend});
        byte[] data = Base64.decode(uiend, 2);
        return new String(data);
    }
}
