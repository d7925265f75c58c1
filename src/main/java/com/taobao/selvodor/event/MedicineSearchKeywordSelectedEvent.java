/*
 * Immutable carrier of one selected search text, set by the constructor.
 */
package com.taobao.selvodor.event;

public class MedicineSearchKeywordSelectedEvent {
	
	public final String text;

	public MedicineSearchKeywordSelectedEvent(String text) {
		this.text = text;
	}
}
