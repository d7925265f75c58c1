/*
 * Sends live-consultation requests through the inherited startRequest. Each method fills a fresh
 * DianApiInData with an API name, a version, sometimes an encode flag, and string parameters. It
 * then hands that data to startRequest along with the class to parse the reply into, or null when
 * no typed result is asked for. It also passes a request id taken from a String hashCode, the same
 * data object again, and the caller's listener. Results reach callers only through the listener;
 * some methods also return the RemoteRequest handle that startRequest produces.
 */
package com.briretec.live.consult.api;

import com.briretec.live.consult.bean.DiagnoseInfoC;
import com.briretec.live.consult.bean.LiveCategoryInfo;
import com.briretec.live.consult.bean.LiveInfoOutData;
import com.briretec.live.consult.bean.LiveRoomPreviewResponse;
import com.briretec.livestreamer.bean.ModifyInventoryResultBean;
import com.briretec.live.consult.bean.QuestionsListResult;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class LiveConsultApi extends BaseRemoteBusiness {
	
	/**
	 * Gateway API names. Where a method uses one of these constants, the same string is both the
	 * API_NAME and, through hashCode, the request id, so repeated calls to one API carry the same
	 * id.
	 */
	private final String liveDetailApi = "mtop.briretec.alidoc.living.doctor.live.detail";
	public final String cancelLiveApi = "mtop.briretec.alidoc.living.doctor.live.cancel";
	public final String shareRoomMessageApi = "mtop.briretec.common.rtc.live.shareroom.sendmessage";
	public final String diagnoseListApi = "mtop.briretec.alidoc.living.doctor.diagnose.list";
	public final String diagnoseCurrentApi = "mtop.briretec.alidoc.living.doctor.diagnose.current";
	public final String diagnoseRejectApi = "mtop.briretec.alidoc.living.doctor.diagnose.reject";
	public final String diagnoseSkipApi = "mtop.briretec.alidoc.living.doctor.diagnose.skip";
	public final String diagnosableNumApi = "mtop.briretec.alidoc.living.doctor.diagnose.diagnosableNum";
	public final String modifyInventoryApi = "mtop.briretec.alidoc.living.doctor.diagnose.modifyInventory";
	public final String hasServiceRightApi = "mtop.briretec.alidoc.living.doctor.hasServiceRight";
	public final String liveConfigApi = "mtop.briretec.alidoc.living.doctor.live.config";
	public final String doctorQuestionListApi = "mtop.briretec.alidoc.living.doctor.question.list";
	public final String userQuestionListApi = "mtop.briretec.alidoc.living.user.question.list";
	public final String answerQuestionApi = "mtop.briretec.alidoc.living.doctor.question.answer";
	public final String endQuestionApi = "mtop.briretec.alidoc.living.doctor.question.end";
	
	
	public final String buyDiagnoseApi = "mtop.briretec.alidoc.living.user.diagnose.buyDiagnose";
	public final String queueInfoApi = "mtop.briretec.alidoc.living.user.diagnose.queueInfo";
	public final String createDiagnoseApi = "mtop.briretec.alidoc.living.user.diagnose.create";
	public final String askQuestionApi = "mtop.briretec.alidoc.living.user.question.ask";
	public final String followQuestionApi = "mtop.briretec.alidoc.living.user.question.follow";

	/**
	 * The encode flag is off, and the reply is parsed into LiveRoomPreviewResponse keyed by
	 * liveId.
	 */
	public void loadLiveDetail(String liveId, RequestListener listener) {
		DianApiInData data = new DianApiInData();
		data.setAPI_NAME(liveDetailApi);
		data.setVERSION("1.0");
		data.setNEED_ECODE(false);
		data.addDataParam("liveId", liveId);
		startRequest(data, LiveRoomPreviewResponse.class, liveDetailApi.hashCode(), data, listener);
	}

	/**
	 * Only roomId varies per call; roomTypeName and sourceName are fixed literals, and the encode
	 * flag is on. No result class is given, so the listener receives no typed body from this call.
	 */
	public void sendShareRoomMessage(String roomId, RequestListener listener) {
		DianApiInData data = new DianApiInData();
		data.setAPI_NAME(shareRoomMessageApi);
		data.setVERSION("1.0");
		data.setNEED_ECODE(true);
		data.addDataParam("roomTypeName", "advisory_live");
		data.addDataParam("sourceName", "ALIYUN");
		data.addDataParam("roomId", roomId);
		startRequest(data, null, shareRoomMessageApi.hashCode(), data, listener);
	}
	
	/**
	 * Reads the queue state for a live, with the encode flag off, and parses the reply into
	 * DiagnoseInfoC.
	 */
	public void loadQueueInfo(String liveId, RequestListener listener) {
		DianApiInData data = new DianApiInData();
		data.setAPI_NAME(queueInfoApi);
		data.setVERSION("1.0");
		data.setNEED_ECODE(false);
		data.addDataParam("liveId", liveId);
		startRequest(data, DiagnoseInfoC.class, queueInfoApi.hashCode(), data, listener);
	}
	
	/**
	 * Sends with the encode flag on, and with no result class, so callers learn only of success or
	 * failure through the listener.
	 */
	public void buyDiagnose(String liveId, RequestListener listener) {
		DianApiInData data = new DianApiInData();
		data.setAPI_NAME(buyDiagnoseApi);
		data.setVERSION("1.0");
		data.setNEED_ECODE(true);
		data.addDataParam("liveId", liveId);
		startRequest(data, null, buyDiagnoseApi.hashCode(), data, listener);
	}
	
	/**
	 * The description is passed as given, with no length or null check; empty text goes to the
	 * server as is.
	 */
	public void createDiagnose(String liveId, String description, RequestListener listener) {
		DianApiInData data = new DianApiInData();
		data.setAPI_NAME(createDiagnoseApi);
		data.setVERSION("1.0");
		data.setNEED_ECODE(true);
		data.addDataParam("liveId", liveId);
		data.addDataParam("description", description);
		startRequest(data, null, createDiagnoseApi.hashCode(), data, listener);
	}
	
	public void askQuestion(String liveId, String question, RequestListener listener) {
		DianApiInData data = new DianApiInData();
		data.setAPI_NAME(askQuestionApi);
		data.setVERSION("1.0");
		data.setNEED_ECODE(true);
		data.addDataParam("liveId", liveId);
		data.addDataParam("question", question);
		startRequest(data, null, askQuestionApi.hashCode(), data, listener);
	}
	
	/**
	 * Every parameter is a string, so the boolean is sent as "true" or "false".
	 */
	public void followQuestion(String liveId, String questionId, boolean isFollow, RequestListener listener) {
		DianApiInData data = new DianApiInData();
		data.setAPI_NAME(followQuestionApi);
		data.setVERSION("1.0");
		data.setNEED_ECODE(true);
		data.addDataParam("liveId", liveId);
		data.addDataParam("questionId", questionId);
		data.addDataParam("isFollow", String.valueOf(isFollow));
		startRequest(data, null, followQuestionApi.hashCode(), data, listener);
	}
	
	/**
	 * The inventory arrives already as a string and is forwarded unchanged. The reply is parsed
	 * into ModifyInventoryResultBean.
	 */
	public void modifyInventory(String liveId, String inventory, RequestListener listener) {
		DianApiInData data = new DianApiInData();
		data.setAPI_NAME(modifyInventoryApi);
		data.setVERSION("1.0");
		data.setNEED_ECODE(true);
		data.addDataParam("liveId", liveId);
		data.addDataParam("inventory", inventory);
		startRequest(data, ModifyInventoryResultBean.class, modifyInventoryApi.hashCode(), data, listener);
	}

	/**
	 * Sends version 1.0 of the user question list, with only liveId and no paging. The reply is
	 * parsed into QuestionsListResult.
	 */
	public void loadUserQuestionList(String liveId, RequestListener listener) {
		DianApiInData data = new DianApiInData();
		data.setAPI_NAME(userQuestionListApi);
		data.setVERSION("1.0");
		data.setNEED_ECODE(false);
		data.addDataParam("liveId", liveId);
		startRequest(data, QuestionsListResult.class, "mtop.briretec.alidoc.living.user.diagnose.buyDiagnose".hashCode(), data, listener);
	}
	
	/**
	 * Sends the same API name as loadUserQuestionList but at version 2.0, adding paging. For
	 * example, pageNo 1 and pageSize 20 go out as the strings "1" and "20".
	 */
	public void loadQuestionPage(String liveId, int pageNo, int pageSize, RequestListener listener) {
		DianApiInData data = new DianApiInData();
        data.setAPI_NAME(userQuestionListApi);
        data.setVERSION("2.0");
        data.setNEED_ECODE(false);
        data.addDataParam("liveId", liveId);
        data.addDataParam("pageNo", String.valueOf(pageNo));
        data.addDataParam("pageSize", String.valueOf(pageSize));
        startRequest(data, QuestionsListResult.class, "mtop.briretec.alidoc.living.user.diagnose.buyDiagnose".hashCode(), data, listener);
	}

	/**
	 * The API name is a local literal rather than a field. This method never calls setNEED_ECODE,
	 * leaving that flag at whatever DianApiInData starts with. It returns the RemoteRequest
	 * handle.
	 */
	public RemoteRequest remindBegin(String liveId, String status, RequestListener listener) {
		String apiName = "mtop.briretec.alidoc.living.user.live.remindBegin";
		DianApiInData data = new DianApiInData();
		data.setAPI_NAME(apiName);
		data.setVERSION("1.0");
		data.addDataParam("liveId", liveId);
		data.addDataParam("status",status);
		return startRequest(data, null, apiName.hashCode(), data, listener);
	}

	/**
	 * This method builds its request the same way as remindBegin and also returns the handle. The
	 * questionId identifies which question of the given live to remove.
	 */
	public RemoteRequest deleteQuestion(String liveId, String questionId, RequestListener listener) {
		String apiName = "mtop.briretec.alidoc.living.user.question.delete";
		DianApiInData data = new DianApiInData();
		data.setAPI_NAME(apiName);
		data.setVERSION("1.0");
		data.addDataParam("liveId", liveId);
		data.addDataParam("questionId", questionId);
		return startRequest(data, null, apiName.hashCode(), data, listener);
	}

	/**
	 * This method builds its request like remindBegin but returns void, so the RemoteRequest
	 * handle from startRequest is dropped and callers cannot hold it.
	 */
	public void followDoctor(String liveId, RequestListener listener){
		String apiName = "mtop.briretec.alidoc.living.user.live.followDoctor";
		DianApiInData data = new DianApiInData();
		data.setAPI_NAME(apiName);
		data.setVERSION("1.0");
		data.addDataParam("liveId", liveId);
		startRequest(data,null,apiName.hashCode(),data,listener);
	}
	/**
	 * Only the name, version and encode flag are set, with no data parameters. The reply is parsed
	 * into LiveCategoryInfo.
	 */
	public RemoteRequest loadLiveCategoryList(RequestListener listener) {
		String apiname = "mtop.briretec.alidoc.living.user.live.category.list";
		DianApiInData data = new DianApiInData();
		data.setNEED_ECODE(false);
		data.setAPI_NAME(apiname);
		data.setVERSION("1.0");
		return startRequest(data, LiveCategoryInfo.class, apiname.hashCode(), data, listener);
	}

	/**
	 * Sends at version 3.0 with numeric paging converted by String.valueOf and categoryId
	 * forwarded as given, even when null. The reply is parsed into LiveInfoOutData.
	 */
	public RemoteRequest loadLiveSquareEntrance(int pageNo, int pageSize, String categoryId, RequestListener listener) {
		String apiname = "mtop.briretec.alidoc.living.user.live.square.entrance";
		DianApiInData data = new DianApiInData();
		data.setNEED_ECODE(false);
		data.setAPI_NAME(apiname);
		data.setVERSION("3.0");
		data.addDataParam("pageNo", String.valueOf(pageNo));
		data.addDataParam("pageSize", String.valueOf(pageSize));
		data.addDataParam("categoryId", categoryId);
		return startRequest(data, LiveInfoOutData.class, apiname.hashCode(), data, listener);
	}
}
