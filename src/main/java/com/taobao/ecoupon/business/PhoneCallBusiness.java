/*
 * Starts phone call requests: a doctor's rest time, calls placed by a user or by a doctor, caller
 * info lookups by nickname or user id, and a consult call keyed by an outer id. Each method builds
 * a fresh input, sets NEED_ECODE, the API name and a version, and adds its one or two ids. It then
 * hands the input to startRequest with a result class and a request code from 1 to 6. Nothing is
 * stored between calls.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.business.in.CallPhoneInData;
import com.taobao.ecoupon.business.in.ConsultPhoneCallPatientInData;
import com.taobao.ecoupon.business.in.GetPhoneCallInfoByNickInData;
import com.taobao.ecoupon.business.in.GetPhoneCallInfoByUserIdInData;
import com.taobao.ecoupon.business.in.GetPhoneRestTimeInData;
import com.taobao.ecoupon.business.out.CallPhoneOutData;
import com.taobao.ecoupon.business.out.ConsultPhoneCallPatientOutData;
import com.taobao.selvodor.business.out.GetPhoneCallInfoOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class PhoneCallBusiness extends BaseRemoteBusiness {

   public static final int s_RT_GetPhoneRestTime = 1;
   private static final String GETPHONERESTTIME = "mtop.fmhealth.doctor.message" +
       ".getPhoneRestTime";

   public static final int s_RT_UserCall = 2;
   private static final String USERCALL = "mtop.fmhealth.call.phone.userCall";

   public static final int s_RT_DoctorCall = 3;
   private static final String DOCTORCALL = "mtop.fmhealth.call.phone.doctorCall";

   public static final int s_RT_GetPhoneCallInfoByNick = 4;
   private static final String GETPHONECALLBYNICK = "mtop.fmhealth.customer.userinfo" +
       ".getUserInfoByNickNameAndType";

   public static final int s_RT_GetPhoneCallInfoByUserId = 5;
   private static final String GETPHONECALLBYUSERID = "mtop.fmhealth.customer.userinfo" +
       ".getUserInfoByIdAndType";

   public static final int s_RT_ConsultPhoneCall = 6;
   private static final String CONSULTPHONECALL="mtop.briretec.alidoc.serviceful.tel.doctorstartcall";

   public PhoneCallBusiness() {
      // Needs GlobalConfig to hold an application before construction, since the context is taken
      // from it.
      super(GlobalConfig.getApplication().getApplicationContext());
   }

   public RemoteRequest getPhoneRestTime(String doctorId) {
      GetPhoneRestTimeInData data = new GetPhoneRestTimeInData();
      data.setNEED_ECODE(true);
      data.setAPI_NAME(GETPHONERESTTIME);
      data.setVERSION("1.0");
      data.setDoctorId(doctorId);
      // Uses the same result class, GetPhoneCallInfoOutData, as the two lookup methods below.
      return startRequest(data, GetPhoneCallInfoOutData.class, s_RT_GetPhoneRestTime);
   }

   /**
    * Passes null as the result class, unlike doctorCallUser, which names CallPhoneOutData.
    */
   public RemoteRequest callPhoneFree(String doctorId) {
      CallPhoneInData data = new CallPhoneInData();
      data.setNEED_ECODE(true);
      data.setAPI_NAME(USERCALL);
      data.setVERSION("1.0");
      data.setDoctorId(doctorId);
      return startRequest(data, null, s_RT_UserCall);
   }

   /**
    * Uses the same input class as callPhoneFree but fills userId instead of doctorId.
    */
   public RemoteRequest doctorCallUser(String userId) {
      CallPhoneInData data = new CallPhoneInData();
      data.setNEED_ECODE(true);
      data.setAPI_NAME(DOCTORCALL);
      data.setVERSION("1.0");
      data.setUserId(userId);
      return startRequest(data, CallPhoneOutData.class, s_RT_DoctorCall);
   }

   /**
    * userType is fixed to "2" here and in getPhoneCallInfoByUserId. The two lookups differ only in
    * API name, key field and request code (4 versus 5).
    */
   public RemoteRequest getPhoneCallInfoByNick(String nickName) {
      GetPhoneCallInfoByNickInData data = new GetPhoneCallInfoByNickInData();
      data.setNEED_ECODE(true);
      data.setAPI_NAME(GETPHONECALLBYNICK);
      data.setVERSION("1.0");
      data.setNickName(nickName);
      data.setUserType("2");
      return startRequest(data, GetPhoneCallInfoOutData.class, s_RT_GetPhoneCallInfoByNick);
   }

   public RemoteRequest getPhoneCallInfoByUserId(String userId) {
      GetPhoneCallInfoByUserIdInData data = new GetPhoneCallInfoByUserIdInData();
      data.setNEED_ECODE(true);
      data.setAPI_NAME(GETPHONECALLBYUSERID);
      data.setVERSION("1.0");
      data.setUserId(userId);
      data.setUserType("2");
      return startRequest(data, GetPhoneCallInfoOutData.class, s_RT_GetPhoneCallInfoByUserId);
   }

   /**
    * This is the only method in this class at version "3.0". It assigns public fields directly,
    * fixing outerIdType to "1" and sending outerId and userId as given.
    */
   public RemoteRequest callPatientByAliDoctor(String outerId,String userId) {
       ConsultPhoneCallPatientInData data=new ConsultPhoneCallPatientInData();
       data.setNEED_ECODE(true);
       data.setAPI_NAME(CONSULTPHONECALL);
       data.setVERSION("3.0");
       data.outerIdType = "1";
       data.outerId = outerId;
       data.userId = userId;
       return startRequest(data,ConsultPhoneCallPatientOutData.class,s_RT_ConsultPhoneCall);
   }
}
