/*
 * fastjson type token for HashMap<String, String>; the subclass keeps the generic type so that
 * JSON objects parse into string maps.
 */
package com.briretec.client.livebase.chat;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

class ParamMapTypeReference extends TypeReference<HashMap<String, String>> {
    final SysMsgViewProvider provider;

    ParamMapTypeReference(SysMsgViewProvider msgViewProvider) {
        super();
        this.provider = msgViewProvider;
    }
}
