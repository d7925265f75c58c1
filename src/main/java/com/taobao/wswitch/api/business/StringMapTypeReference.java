/*
 * Named fastjson TypeReference subclass that carries the Map<String, String> type for parsing.
 */
package com.taobao.wswitch.api.business;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

class StringMapTypeReference extends TypeReference<Map<String, String>> {

	public StringMapTypeReference() {
	}
}
