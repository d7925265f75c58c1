/*
 * Immutable holder of a session id, user id, user index id and an int type, all set once by the
 * only constructor.
 */
package com.taobao.selvodor.event;

public class AnswerVolunteerConsultEvent{

	public final String sessionId;
	
	public final String userId;
	
	public final String userIndexId;
	
	public final int type;

	public AnswerVolunteerConsultEvent(String sessionId,String userId,String userIndexId,int type){
		this.sessionId = sessionId;
		this.userId = userId;
		this.userIndexId = userIndexId;
		this.type = type;
	}
	
}
