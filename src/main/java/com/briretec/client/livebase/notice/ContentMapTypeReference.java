/*
 * Fastjson type token for parsing notice content into a string map.
 */
package com.briretec.client.livebase.notice;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

final class ContentMapTypeReference extends TypeReference<Map<String, String>> {
}
