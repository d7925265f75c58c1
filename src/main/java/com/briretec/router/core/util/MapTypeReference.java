/*
 * Fastjson type token for Map<String, T>, where params supply T; RouteUtil.parseMap uses it.
 */
package com.briretec.router.core.util;

import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Type;
import java.util.Map;

final class MapTypeReference<T> extends TypeReference<Map<String, T>> {
    MapTypeReference(Type... params) {
        super(params);
    }
}
