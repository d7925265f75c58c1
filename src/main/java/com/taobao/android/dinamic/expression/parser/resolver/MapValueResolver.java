/*
 * Looks up a named entry in a Map target, using the field name as the key.
 */
package com.taobao.android.dinamic.expression.parser.resolver;

import java.util.Map;

/**
 * map值提取器
 */

public class MapValueResolver implements ValueResolver {

    @Override
    public boolean canResolve(Object targetObject, Class<?> valueClass, final String name) {
        // Accepts any Map whatever valueClass or name is; a null target fails instanceof.
        return targetObject instanceof Map;
    }

    @Override
    public Object resolve(Object targetObject, Class<?> valueClass, final String name) {
        Map map = (Map) targetObject;
        return map.get(name);
    }

}
