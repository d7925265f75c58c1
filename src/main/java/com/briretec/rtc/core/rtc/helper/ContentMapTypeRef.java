/*
 * Fastjson type token for reading notice content as a String-to-String map.
 */
package com.briretec.rtc.core.rtc.helper;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

final class ContentMapTypeRef extends TypeReference<Map<String, String>> {
}
