/*
 * Fastjson type token that keeps the String-to-String HashMap generic type for JSON parsing; the
 * provider is only stored.
 */
package com.briretec.imuikit.provider;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class HashMapTypeReference extends TypeReference<HashMap<String, String>> {
    final SystemMessageProvider provider;

    HashMapTypeReference(SystemMessageProvider provider) {
        this.provider = provider;
    }
}
