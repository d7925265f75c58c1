/*
 * Plain mutable carrier of an optional flag, a string array and a text.
 */
package com.taobao.selvodor.data;

public class ValueHolder {
	public Boolean enabled;
	public String[] values;
	public String text;

	public ValueHolder(Boolean enabled, String[] values, String text) {
		this.enabled = enabled;
		this.values = values;
		this.text = text;
	}
}
