/*
 * Serializable MTOP data object for one phone call record, carried in AllCallRecordOutData's list.
 * Flags, counts, durations and millisecond timestamps are nearly all strings, so readers must
 * parse them or compare them as text. Only callFromFlag is an int. Accessors are plain getters and
 * setters with no validation or defaults, so an absent field stays null, or 0 for callFromFlag.
 */
package com.taobao.ecoupon.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CallRecordOutData implements Serializable,IMTOPDataObject {
	
	// 拨打者（主播方）号码
	private String callFromPhone;
	// 被拨打号码
	private String callToPhone;
	// 呼叫主动方（拨打方，主播端用户id）
	private String callFromId;
	// 主播端号码
	private String callFromName;
	// 呼叫被动方(接受方，被呼叫方用户id)
	private String callToId;
	/**
	 * Name of the called party, paired with callToId.
	 */
	private String callToName;
	// 免费标记0-免费 1-收费
	private String freeFlag;
	// 通话时长
	private String callDuration;
	
	/**
	 * Link to the call recording; no format is enforced here.
	 */
	private String recordUrl;
	// 医院id
	private String hospitalId;
	// 被呼叫防呼叫反馈超时时间(秒)
	private String calledTimeout;
	// 发起防呼叫反馈超时时间(秒)
	private String callerTimeout;
	// 呼叫唯一id
	private String callId;
	// 被呼叫方工号（主播ISV来的坐席工号）
	private String callAgentId;
	/**
	 * Name paired with callAgentId.
	 */
	private String callAgentName;
	// 判断通话是否接通 1:接通/0未接通
	private String connectFlag;
	// 标记已读未读0未读1已读
	private String readFlag;
	// 开始时间毫秒
	private String startTime;
	// 结束时间毫秒
	private String endTime;
	// 留存功能0：不跳转 1：跳转   是否存在留存功能   1 是   0  不是（不显示的）
	private String existJumpFlag;
	
	
	/**
	 * crtDate, updateDate and createTime are opaque strings; their format is set by the sender and
	 * not checked here.
	 */
	private String crtDate;
	private String updateDate;
	private String createTime;
	// 呼叫次数
	private String callCount;
	// 本次呼叫来源 1文章，2健康咨询 3其他
	private int callFromFlag;
	
	public String getCallToPhone() {
		return callToPhone;
	}

	public void setCallToPhone(String callToPhone) {
		this.callToPhone = callToPhone;
	}

	public String getCallFromPhone() {
		return callFromPhone;
	}

	public void setCallFromPhone(String callFromPhone) {
		this.callFromPhone = callFromPhone;
	}

	public String getCallFromId() {
		return callFromId;
	}

	public void setCallFromId(String callFromId) {
		this.callFromId = callFromId;
	}

	public String getCallFromName() {
		return callFromName;
	}

	public void setCallFromName(String callFromName) {
		this.callFromName = callFromName;
	}

	public String getCallToId() {
		return callToId;
	}

	public void setCallToId(String callToId) {
		this.callToId = callToId;
	}

	public String getCallToName() {
		return callToName;
	}

	public void setCallToName(String callToName) {
		this.callToName = callToName;
	}

	/**
	 * Returns the raw flag text, so compare it as a string such as "0" or "1", and allow for null.
	 */
	public String getFreeFlag() {
		return freeFlag;
	}

	public void setFreeFlag(String freeFlag) {
		this.freeFlag = freeFlag;
	}

	/**
	 * Duration as text; this class fixes no unit for it.
	 */
	public String getCallDuration() {
		return callDuration;
	}

	public void setCallDuration(String callDuration) {
		this.callDuration = callDuration;
	}

	public String getRecordUrl() {
		return recordUrl;
	}

	public void setRecordUrl(String recordUrl) {
		this.recordUrl = recordUrl;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getCallId() {
		return callId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public String getCallAgentId() {
		return callAgentId;
	}

	public void setCallAgentId(String callAgentId) {
		this.callAgentId = callAgentId;
	}

	public String getCallAgentName() {
		return callAgentName;
	}

	public void setCallAgentName(String callAgentName) {
		this.callAgentName = callAgentName;
	}

	/**
	 * Timeouts are seconds stored as strings; parse with care, because null or non-numeric text is
	 * possible.
	 */
	public String getCallerTimeout() {
		return callerTimeout;
	}

	public void setCallerTimeout(String callerTimeout) {
		this.callerTimeout = callerTimeout;
	}

	public String getCalledTimeout() {
		return calledTimeout;
	}

	public void setCalledTimeout(String calledTimeout) {
		this.calledTimeout = calledTimeout;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	/**
	 * Returns the flag as text ("1" or "0"), or null if the field was absent.
	 */
	public String getConnectFlag() {
		return connectFlag;
	}

	public void setConnectFlag(String connectFlag) {
		this.connectFlag = connectFlag;
	}

	/**
	 * Milliseconds as a string. For a duration, parse startTime and endTime to long and subtract:
	 * "1000" and "61000" give 60000 ms.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getExistJumpFlag() {
		return existJumpFlag;
	}

	public void setExistJumpFlag(String existJumpFlag) {
		this.existJumpFlag = existJumpFlag;
	}

	public String getCrtDate() {
		return crtDate;
	}

	public void setCrtDate(String crtDate) {
		this.crtDate = crtDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Count kept as text; parse it before comparing, because as strings "10" sorts before "9".
	 */
	public String getCallCount() {
		return callCount;
	}

	public void setCallCount(String callCount) {
		this.callCount = callCount;
	}

	/**
	 * The only int field, so an absent value reads as 0, which is outside the documented source
	 * values 1 to 3.
	 */
	public int getCallFromFlag() {
		return callFromFlag;
	}

	public void setCallFromFlag(int callFromFlag) {
		this.callFromFlag = callFromFlag;
	}
	
}
