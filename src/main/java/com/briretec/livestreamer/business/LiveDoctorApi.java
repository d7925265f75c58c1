/*
 * Builds and sends the remote calls for a live consultation. Each method fills a new DianApiInData
 * with an API name and version 1.0, and in most cases also a NEED_ECODE flag and data params. It
 * then hands the data to BaseRemoteBusiness.startRequest, together with a response class (or null)
 * and the int hashCode of a name string. Most methods pass the caller's RequestListener through
 * and return nothing. fetchLiveConfig uses an overload without a listener, and it and
 * fetchAccountInfo return the RemoteRequest. Apart from the constant name fields, the class keeps
 * no state of its own.
 */
package com.briretec.livestreamer.business;

import com.briretec.client.livebase.bean.LiveConsultConfigInfo;
import com.briretec.client.livebase.business.out.AccountOutData;
import com.briretec.livestreamer.bean.CurrentDiagnoseInfo;
import com.briretec.livestreamer.bean.DiagnoseResult;
import com.briretec.livestreamer.bean.HasServiceRightResultBean;
import com.briretec.livestreamer.bean.LiveRoomPreviewResponse;
import com.briretec.livestreamer.bean.ModifyInventoryResultBean;
import com.briretec.livestreamer.bean.QuestionsListResult;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class LiveDoctorApi extends BaseRemoteBusiness {
   /**
    * These API names are repeated as literals in the methods below rather than read from the
    * fields, so changing a field alone changes no request.
    */
   private final String liveDetailApiName = "mtop.briretec.alidoc.living.doctor.live.detail";
   public final String cancelLiveApi = "mtop.briretec.alidoc.living.doctor.live.cancel";
   public final String sendMessageApi = "mtop.briretec.common.rtc.live.shareroom.sendmessage";
   public final String diagnoseListApi = "mtop.briretec.alidoc.living.doctor.diagnose.list";
   public final String currentDiagnoseApi = "mtop.briretec.alidoc.living.doctor.diagnose.current";
   public final String rejectDiagnoseApi = "mtop.briretec.alidoc.living.doctor.diagnose.reject";
   public final String skipDiagnoseApi = "mtop.briretec.alidoc.living.doctor.diagnose.skip";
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
   public final String askQuestionApi = "mtop.briretec.alidoc.living.user.question.ask";
   public final String followQuestionApi = "mtop.briretec.alidoc.living.user.question.follow";

   public void fetchLiveDetail(String liveId, RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.doctor.live.detail");
      data.setVERSION("1.0");
      // NEED_ECODE is false here and in fetchQuestionList. Every other call that sets the flag
      // sets it to true, and fetchLiveConfig does not set it.
      data.setNEED_ECODE(false);
      data.addDataParam("liveId", liveId);
      // The same DianApiInData is passed twice: as the request and again as the argument after the
      // int.
      this.startRequest(data, LiveRoomPreviewResponse.class, "mtop.briretec.alidoc.living.doctor.live.detail".hashCode(), data, listener);
   }

   public void cancelLive(String liveId, RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.doctor.live.cancel");
      data.setVERSION("1.0");
      data.setNEED_ECODE(true);
      data.addDataParam("liveId", liveId);
      // No response class is given here, nor for reject, follow, answer and end.
      this.startRequest(data, null, "mtop.briretec.alidoc.living.doctor.live.cancel".hashCode(), data, listener);
   }

   public void fetchDiagnoseList(String liveId, RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.doctor.diagnose.list");
      data.setVERSION("1.0");
      data.setNEED_ECODE(true);
      data.addDataParam("liveId", liveId);
      // The diagnose list response class is DiagnoseResult; liveId is the only data param.
      this.startRequest(data, DiagnoseResult.class, "mtop.briretec.alidoc.living.doctor.diagnose.list".hashCode(), data, listener);
   }

   public void fetchCurrentDiagnose(String liveId, RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.doctor.diagnose.current");
      data.setVERSION("1.0");
      data.setNEED_ECODE(true);
      data.addDataParam("liveId", liveId);
      this.startRequest(data, CurrentDiagnoseInfo.class, "mtop.briretec.alidoc.living.doctor.diagnose.current".hashCode(), data, listener);
   }

   /**
    * Sends liveId, queueNo and reason as three separate data params with no response class.
    */
   public void rejectDiagnose(String liveId, String queueNo, String reason, RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.doctor.diagnose.reject");
      data.setVERSION("1.0");
      data.setNEED_ECODE(true);
      data.addDataParam("liveId", liveId);
      data.addDataParam("queueNo", queueNo);
      data.addDataParam("reason", reason);
      this.startRequest(data, null, "mtop.briretec.alidoc.living.doctor.diagnose.reject".hashCode(), data, listener);
   }

   public void skipDiagnose(String liveId, String queueNo, RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.doctor.diagnose.skip");
      data.setVERSION("1.0");
      data.setNEED_ECODE(true);
      data.addDataParam("liveId", liveId);
      data.addDataParam("queueNo", queueNo);
      // Skipping uses the same response class, CurrentDiagnoseInfo, as fetchCurrentDiagnose.
      this.startRequest(data, CurrentDiagnoseInfo.class, "mtop.briretec.alidoc.living.doctor.diagnose.skip".hashCode(), data, listener);
   }

   public void followQuestion(String liveId, String questionId, boolean follow, RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.user.question.follow");
      data.setVERSION("1.0");
      data.setNEED_ECODE(true);
      data.addDataParam("liveId", liveId);
      data.addDataParam("questionId", questionId);
      // String.valueOf turns the boolean into the text true or false for the isFollow param.
      data.addDataParam("isFollow", String.valueOf(follow));
      this.startRequest(data, null, "mtop.briretec.alidoc.living.user.question.follow".hashCode(), data, listener);
   }

   /**
    * inventory is passed already as a String; the response class is ModifyInventoryResultBean.
    */
   public void modifyInventory(String liveId, String inventory, RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.doctor.diagnose.modifyInventory");
      data.setVERSION("1.0");
      data.setNEED_ECODE(true);
      data.addDataParam("liveId", liveId);
      data.addDataParam("inventory", inventory);
      this.startRequest(data, ModifyInventoryResultBean.class, "mtop.briretec.alidoc.living.doctor.diagnose.modifyInventory".hashCode(), data, listener);
   }

   /**
    * Sends no data params; the service-right check needs only the API name, version and
    * NEED_ECODE.
    */
   public void checkServiceRight(RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.doctor.hasServiceRight");
      data.setVERSION("1.0");
      data.setNEED_ECODE(true);
      this.startRequest(data, HasServiceRightResultBean.class, "mtop.briretec.alidoc.living.doctor.hasServiceRight".hashCode(), data, listener);
   }

   /**
    * Only the name and version are set, so NEED_ECODE keeps whatever DianApiInData starts with.
    * The four-argument startRequest takes no listener and returns the RemoteRequest to the caller.
    */
   public RemoteRequest fetchLiveConfig() {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.doctor.live.config");
      data.setVERSION("1.0");
      return this.startRequest(data, LiveConsultConfigInfo.class, "mtop.briretec.alidoc.living.doctor.live.config".hashCode(), data);
   }

   public void fetchQuestionList(String liveId, RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.doctor.question.list");
      data.setVERSION("1.0");
      data.setNEED_ECODE(false);
      data.addDataParam("liveId", liveId);
      // The response class is QuestionsListResult, and liveId is the only data param.
      this.startRequest(data, QuestionsListResult.class, "mtop.briretec.alidoc.living.user.diagnose.buyDiagnose".hashCode(), data, listener);
   }

   public void answerQuestion(String liveId, String questionId, RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.doctor.question.answer");
      data.setVERSION("1.0");
      data.setNEED_ECODE(true);
      data.addDataParam("liveId", liveId);
      data.addDataParam("questionId", questionId);
      // answerQuestion and endQuestion send the same two params, liveId and questionId, and differ
      // only in API name.
      this.startRequest(data, null, "mtop.briretec.alidoc.living.user.diagnose.buyDiagnose".hashCode(), data, listener);
   }

   public void endQuestion(String liveId, String questionId, RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.alidoc.living.doctor.question.end");
      data.setVERSION("1.0");
      data.setNEED_ECODE(true);
      data.addDataParam("liveId", liveId);
      data.addDataParam("questionId", questionId);
      this.startRequest(data, null, "mtop.briretec.alidoc.living.user.diagnose.buyDiagnose".hashCode(), data, listener);
   }

   /**
    * Account info call outside the living API family. Unlike the other listener-taking methods, it
    * also returns the RemoteRequest from startRequest.
    */
   public RemoteRequest fetchAccountInfo(RequestListener listener) {
      DianApiInData data = new DianApiInData();
      data.setAPI_NAME("mtop.briretec.serviceitem.account.info.get");
      data.setVERSION("1.0");
      data.setNEED_ECODE(true);
      return this.startRequest(data, AccountOutData.class, "mtop.briretec.serviceitem.account.info.get".hashCode(), data, listener);
   }
}
