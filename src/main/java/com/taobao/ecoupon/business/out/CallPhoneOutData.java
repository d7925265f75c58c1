/*
 * Serializable MTOP data object for the outcome of a call request: the dialled number, a status
 * and a status message. Each has a plain getter and setter.
 */
package com.taobao.ecoupon.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CallPhoneOutData implements Serializable,IMTOPDataObject{
	
	// 拨打号码
	private String callToNumber;
	// 拨打状态
	private String callStatus;
	// 拨打消息
	private String callStatusMessage;
	
	
	public String getCallToNumber() {
		return callToNumber;
	}

	public void setCallToNumber(String callToNumber) {
		this.callToNumber = callToNumber;
	}

	public String getCallStatus() {
		return callStatus;
	}

	/**
	 * Stores the value as given, with no check against any known status codes.
	 */
	public void setCallStatus(String callStatus) {
		this.callStatus = callStatus;
	}

	public String getCallStatusMessage() {
		return callStatusMessage;
	}

	public void setCallStatusMessage(String callStatusMessage) {
		this.callStatusMessage = callStatusMessage;
	}
}
