/*
 * Final class whose only member is a shared, zero-length Class array constant.
 */
package com.alibaba.aliweex.utils.reflection;

public final class MethodUtil {


    private static final Class<?>[] EMPTY_CLASS_ARRAY = new Class[0];
}
