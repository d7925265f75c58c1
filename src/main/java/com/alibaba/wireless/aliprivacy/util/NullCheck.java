/*
 * Reports whether the given object reference is null.
 */
package com.alibaba.wireless.aliprivacy.util;

public class NullCheck {

    public static boolean isNull(Object obj, String name) {
        return obj == null;
    }

}
