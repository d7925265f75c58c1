/*
 * Maps a user id string to a decimal index string in the range 0 to 1023 by taking its absolute
 * value modulo 1024.
 */
package com.briretec.consult.utils;

import com.android.alibaba.ip.runtime.IpChange;

public class TableIndexUtil {
    public static transient IpChange $ipChange;

    public static String parseTableIndex(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (String) ipChange.ipc$dispatch("parseTableIndex.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{userId});
        long userIdValue = 0L;
        try {
            userIdValue = Long.parseLong(userId);
        } catch (Exception exception) {
            // a non-numeric id falls back to index 0
        }
        // Example: "5000" gives 5000 % 1024 = 904, "-5" gives "5", and null or text gives "0".
        return "" + Math.abs(userIdValue) % 1024 ;
    }
}
