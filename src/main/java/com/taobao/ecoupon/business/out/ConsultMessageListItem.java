/*
 * Plain holder for one consult session row: ids, last message content and time, unread count, and
 * patient display fields.
 */
package com.taobao.ecoupon.business.out;

public class ConsultMessageListItem {
	public String lastId;
	public String sessionId;
	public String patientDiseases;
	public String followUpId;
	public String lastContent;
	public String lastGmtCreate;
	public String lastGmtCreateStr;
	public int doctorNotReadCount;
	public String doctorId;
	public int lastRsType;
	public int queryFactor;
	public String patientUserPic;
	public String patienUserNoteName;
	
	
}
