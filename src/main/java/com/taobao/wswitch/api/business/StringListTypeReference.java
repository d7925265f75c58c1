/*
 * Named fastjson TypeReference subclass that carries the List<String> type for parsing.
 */
package com.taobao.wswitch.api.business;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

class StringListTypeReference extends TypeReference<List<String>> {

	public StringListTypeReference() {
	}
}
