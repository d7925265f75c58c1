/*
 * Requests one page of the doctor's interview user list. queryInterviewTask builds a new input
 * object, sets the API name, version 1.0 and the session and encrypted-code flags, adds the page
 * number and size, and sends it under request type 1.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.business.in.QueryInterviewTaskInData;
import com.taobao.ecoupon.business.out.QueryInterviewTaskOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class CareRemindBusiness extends BaseRemoteBusiness {
	
	private static final String QUERY_INTERVIEW_TASK="mtop.fmhealth.doctor.interview.queryDoctorInterviewUserList";
	public static final int s_RT_QueryInterviewTask = 1;
	
	/**
	 * Uses the application context from GlobalConfig rather than a caller's context.
	 */
	public CareRemindBusiness(){
		super(GlobalConfig.getApplication().getApplicationContext());
	}
	
	public RemoteRequest queryInterviewTask(final int curPage, final int pageSize){
		QueryInterviewTaskInData queryTask = new QueryInterviewTaskInData();
		queryTask.setAPI_NAME(QUERY_INTERVIEW_TASK);
		queryTask.setNEED_SESSION(true);
		queryTask.setNEED_ECODE(true);
		queryTask.setVERSION("1.0");
		
		queryTask.setCurPage(curPage);
		queryTask.setPageSize(pageSize);
		
		return startRequest(queryTask, QueryInterviewTaskOutData.class, s_RT_QueryInterviewTask);
	}
}
