/*
 * Carries an integer control code; the one named code is EVENT_TYPE_FINISH, value 1.
 */
package com.taobao.selvodor.event;

public class ScanControlEvent {
	public static final int EVENT_TYPE_FINISH = 1;
	public int eventType = 0;

	public ScanControlEvent(int eventType) {
		super();
		this.eventType = eventType;
	}

}
