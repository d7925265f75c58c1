/*
 * Fastjson type token for reading notice extensions as a String-to-String map.
 */
package com.briretec.rtc.core.rtc.helper;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

final class ExtensionsMapTypeRef extends TypeReference<Map<String, String>> {
}
