/*
 * Drives the doctor's service home page: fetching its data, marking missed calls read, switching
 * phone availability and listing follow-up dialogs. Each method sets NEED_ECODE, an API name and
 * version "1.0", then starts the request with a request code. The two update calls pass no result
 * class, and only the follow-up list goes through startPostRequest. Only getDoctorService also
 * sets NEED_SESSION.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.business.in.ConsultMessageInData;
import com.taobao.ecoupon.business.in.ModifyOnlineStatusInData;
import com.taobao.ecoupon.business.in.OnlyDoctorIdInData;
import com.taobao.ecoupon.business.out.ConsultMessageListOutData;
import com.taobao.ecoupon.business.out.GetServiceMainOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class ServiceMainBusiness extends BaseRemoteBusiness {
   private static final String GET_DOCTOR_SERVICE = "mtop.fmhealth.doctor.doctorservicepage" +
       ".getDoctorServicePage";
   /**
    * Codes 8, 3, 4 and 9 are distinct within this class, but other business classes use 3 and 4
    * for other requests.
    */
   public static final int s_RT_GetDoctorService = 8;

   private static final String MODIFYONLINESTATUS = "mtop.fmhealth.doctor.config" +
       ".modifyOnlineStatus";
   public static final int s_RT_ModifyOnlineStatus = 3;

   private static final String MODIFYMISSCALLREADFLAG = "mtop.fmhealth.doctor.message" +
       ".modifyMissCallReadFlag";
   public static final int s_RT_ModifyMissCallRead = 4;

   public ServiceMainBusiness() {
      super(GlobalConfig.getApplication().getApplicationContext());
   }

   /**
    * 获取客服首页信息
    */
   public RemoteRequest getDoctorService() {
      // Sends no doctor id; the input carries only the session and ecode flags, API name and
      // version.
      DianApiInData dianApiInData = new DianApiInData();
      dianApiInData.setNEED_SESSION(true);
      dianApiInData.setNEED_ECODE(true);
      dianApiInData.setAPI_NAME(GET_DOCTOR_SERVICE);
      dianApiInData.setVERSION("1.0");
      return startRequest(dianApiInData, GetServiceMainOutData.class, s_RT_GetDoctorService);
   }

   /**
    * 通知服务端未接听电话已读
    */
   public RemoteRequest modifyMissCallread(String doctorId) {
      OnlyDoctorIdInData onlyDoctorIdInData = new OnlyDoctorIdInData();
      onlyDoctorIdInData.setNEED_ECODE(true);
      onlyDoctorIdInData.setAPI_NAME(MODIFYMISSCALLREADFLAG);
      onlyDoctorIdInData.setVERSION("1.0");
      onlyDoctorIdInData.setDoctorId(doctorId);
      return startRequest(onlyDoctorIdInData, null, s_RT_ModifyMissCallRead);
   }

   /**
    * 医生端操作电话接可听开关
    * @param doctorId 医生id
    * @param onOff true 在线状态
    */
   public RemoteRequest modifyPhoneOnlineStatus(String doctorId, boolean onOff) {
      ModifyOnlineStatusInData modifyOnlineStatusInData = new ModifyOnlineStatusInData();
      modifyOnlineStatusInData.setNEED_ECODE(true);
      modifyOnlineStatusInData.setAPI_NAME(MODIFYONLINESTATUS);
      modifyOnlineStatusInData.setVERSION("1.0");
      modifyOnlineStatusInData.setDoctorId(doctorId);
      // Maps the flag to a string: true sends "1", false sends "0".
      modifyOnlineStatusInData.setOnOffFlag(onOff ? "1" : "0");

      return startRequest(modifyOnlineStatusInData, null, s_RT_ModifyOnlineStatus);
   }

   public static final String API_REQUEST_FOLLOW_UP_LIST = "mtop.briretec.alidoc" +
       ".followup.dialog.list.doctor";
   public static final int s_RT_FollowUpUnread = 9;

   /**
    * Writes into the caller's input, replacing its API name and version. It goes through
    * startPostRequest rather than startRequest and parses results as ConsultMessageListOutData
    * under code 9.
    */
   public RemoteRequest requestFollowUpList(ConsultMessageInData param) {
      param.setAPI_NAME(API_REQUEST_FOLLOW_UP_LIST);
      param.setVERSION("1.0");
      param.setNEED_ECODE(true);
      return startPostRequest(param, ConsultMessageListOutData.class,
          s_RT_FollowUpUnread);
   }
}
