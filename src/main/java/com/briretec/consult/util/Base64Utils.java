/*
 * Encodes and decodes strings as single-line Base64 (NO_WRAP); bytes use the default charset, and
 * null input returns null.
 */
package com.briretec.consult.util;

import android.util.Base64;

public class Base64Utils {
    public static String base64Encode(String value){
        if(value == null)
            return null;
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }

    public static String base64Decode(String value){
        if(value == null)
            return null;
        return new String(Base64.decode(value, Base64.NO_WRAP));
    }
}
