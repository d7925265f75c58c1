/*
 * Returns the absolute long value modulo 1024 as text, so "-2050" gives "2"; unparsable input
 * gives "0".
 */
package com.taobao.selvodor.dr.util;

public class ModuloUtil {
    public static String absModulo1024(String data) {
        long lValue = 0;
        try {
            lValue = Long.parseLong(data);
        } catch (Exception e) {
        }
        return "" + Math.abs(lValue) % 1024L;
    }
}
