package com.briretec.router.core.util;

import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Type;

/**
 * Passes the given types to fastjson's TypeReference. Used by RouteUtil.parseMap.
 */
final class MapTypeReference extends TypeReference{
    MapTypeReference(Type... params) {
        super(params);
    }
}
