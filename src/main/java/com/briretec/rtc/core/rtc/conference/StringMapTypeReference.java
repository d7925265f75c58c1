/*
 * Gives fastjson Map<String, String> as the target type, which this subclass records as its
 * generic supertype, and holds a GlobalCallingListener alongside it.
 */
package com.briretec.rtc.core.rtc.conference;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

class StringMapTypeReference extends TypeReference<Map<String, String>> {

    final ConferenceBusiness.GlobalCallingListener callback;

    StringMapTypeReference(ConferenceBusiness.GlobalCallingListener callback){
        this.callback = callback;
    }
}
