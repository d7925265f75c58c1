/*
 * Immutable carrier of one selected search text, set by the constructor.
 */
package com.taobao.selvodor.event;

public class DiagnosisSearchKeywordSelectedEvent {
	
	public final String text;

	public DiagnosisSearchKeywordSelectedEvent(String text) {
		this.text = text;
	}
}
