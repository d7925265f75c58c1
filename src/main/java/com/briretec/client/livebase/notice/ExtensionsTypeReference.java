/*
 * Fastjson type token for parsing notice extensions into a string map.
 */
package com.briretec.client.livebase.notice;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

final class ExtensionsTypeReference extends TypeReference<Map<String, String>> {
}
