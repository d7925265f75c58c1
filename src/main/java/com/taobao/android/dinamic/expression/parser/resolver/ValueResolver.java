/*
 * Contract for value resolvers: canResolve tests a target, and resolve reads the named value.
 */
package com.taobao.android.dinamic.expression.parser.resolver;

/**
 * value提取器
 */

public interface ValueResolver {

    boolean canResolve(Object targetObject, Class<?> valueClass, final String name);

    Object resolve(Object targetObject, Class<?> valueClass, final String name);

}
