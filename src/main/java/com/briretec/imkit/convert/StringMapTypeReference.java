/*
 * fastjson TypeReference subclass that carries the HashMap<String, String> type so JSON parses
 * into a string-to-string map.
 */
package com.briretec.imkit.convert;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class StringMapTypeReference extends TypeReference<HashMap<String, String>> {
    final SystemMessageConverter converter;

    StringMapTypeReference(final SystemMessageConverter converter) {
        this.converter = converter;
    }
}
