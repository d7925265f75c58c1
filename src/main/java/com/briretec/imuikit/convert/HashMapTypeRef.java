/*
 * Captures HashMap<String, String> as a fastjson type token for string-to-string JSON maps, and
 * holds the system message converter passed in.
 */
package com.briretec.imuikit.convert;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class HashMapTypeRef extends TypeReference<HashMap<String, String>> {

    final SystemMessageConverter converter;

    HashMapTypeRef(SystemMessageConverter converter) {
        this.converter = converter;
    }
}
