/*
 * Builds user-related lookups and starts each one with startRequest, returning the result typed as
 * RemoteBusiness. Each method uses a fresh input object and pairs one API name with one output
 * class and one request code. That code equals a matching s_RT_ constant but is written as a
 * literal. Only getMyInfo turns NEED_ECODE off, and only getUserMemberInfoJf sets NEED_SESSION;
 * the others leave it at the input class's default. When $ipChange is set, each method forwards
 * its signature and arguments to it and returns that result.
 */
package com.taobao.selvodor.business;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.business.in.GetPhoneCallInfoByNickInData;
import com.taobao.ecoupon.business.in.UserInfoApiInData;
import com.taobao.selvodor.business.out.GetPhoneCallInfoOutData;
import com.taobao.selvodor.business.out.MyInfoOutData;
import com.taobao.selvodor.business.out.PatientsInfoOutData;
import com.taobao.selvodor.business.out.PersonalInfoOutData;
import com.taobao.selvodor.business.out.UserBaseInfoOutData;
import com.taobao.selvodor.business.out.UserPointsOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class UserBusiness
  extends BaseRemoteBusiness
{
  public static transient IpChange $ipChange;
  private static final String GETPHONECALLBYNICK = "mtop.fmhealth.customer.userinfo.getUserInfoByNickNameAndType";
  private static final String GET_PATIENTSINFO = "mtop.fmhealth.customer.userinfo.getUserInfoByTbuserId";
  private static final String GET_USER_BASE_INFO = "mtop.fmhealth.customer.userinfo.getUserBaseInfo";
  private static final String GET_USER_CARD = "mtop.briretec.config.getCouponPackage";
  private static final String GET_USER_MEMBER_INFO = "mtop.health.member.getHealthMemberInfo";
  private static final String GET_USER_PROFILE = "mtop.dd.user.get";
  public static final int s_RT_GET_PATIENTSINFO = 16;
  public static final int s_RT_GET_USER_BASE_INFO = 56;
  public static final int s_RT_GET_USER_CARD = 20;
  public static final int s_RT_GET_USER_MEMBER_INFO_JF = 19;
  public static final int s_RT_GET_USER_PROFILE = 6;
  public static final int s_RT_GetPhoneCallInfoByNick = 4;
  
  /**
   * Despite its name, it calls the coupon-package API under the user-card code 20
   * (s_RT_GET_USER_CARD) and reads the reply as MyInfoOutData.
   */
  public RemoteBusiness getMyInfo()
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return (RemoteBusiness)localIpChange.ipc$dispatch("getMyInfo.()Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[] { this });
    }
    DianApiInData localDianApiInData = new DianApiInData();
    localDianApiInData.setAPI_NAME("mtop.briretec.config.getCouponPackage");
    localDianApiInData.setNEED_ECODE(false);
    localDianApiInData.setVERSION("1.0");
    return startRequest(localDianApiInData, MyInfoOutData.class, 20);
  }
  
  /**
   * Takes no argument. The input object gets only its API name, version and NEED_ECODE true before
   * the request starts with code 16.
   */
  public RemoteBusiness getPatientsInfo()
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return (RemoteBusiness)localIpChange.ipc$dispatch("getPatientsInfo.()Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[] { this });
    }
    UserInfoApiInData localUserInfoApiInData = new UserInfoApiInData();
    localUserInfoApiInData.setAPI_NAME("mtop.fmhealth.customer.userinfo.getUserInfoByTbuserId");
    localUserInfoApiInData.setNEED_ECODE(true);
    localUserInfoApiInData.setVERSION("1.0");
    return startRequest(localUserInfoApiInData, PatientsInfoOutData.class, 16);
  }
  
  public RemoteBusiness getPhoneCallInfoByNick(String nickName)
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return (RemoteBusiness)localIpChange.ipc$dispatch("getPhoneCallInfoByNick.(Ljava/lang/String;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[] { this, nickName });
    }
    GetPhoneCallInfoByNickInData localGetPhoneCallInfoByNickInData = new GetPhoneCallInfoByNickInData();
    localGetPhoneCallInfoByNickInData.setNEED_ECODE(true);
    localGetPhoneCallInfoByNickInData.setAPI_NAME("mtop.fmhealth.customer.userinfo.getUserInfoByNickNameAndType");
    localGetPhoneCallInfoByNickInData.setVERSION("1.0");
    localGetPhoneCallInfoByNickInData.setNickName(nickName);
    // The user type is fixed to the string "1" for every call; only the nick name varies.
    localGetPhoneCallInfoByNickInData.setUserType("1");
    return startRequest(localGetPhoneCallInfoByNickInData, GetPhoneCallInfoOutData.class, 4);
  }
  
  public RemoteBusiness getUserBaseInfo()
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return (RemoteBusiness)localIpChange.ipc$dispatch("getUserBaseInfo.()Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[] { this });
    }
    DianApiInData localDianApiInData = new DianApiInData();
    localDianApiInData.setAPI_NAME("mtop.fmhealth.customer.userinfo.getUserBaseInfo");
    localDianApiInData.setNEED_ECODE(true);
    localDianApiInData.setVERSION("1.0");
    // Code 56 matches s_RT_GET_USER_BASE_INFO, and the reply is read as UserBaseInfoOutData.
    return startRequest(localDianApiInData, UserBaseInfoOutData.class, 56);
  }
  
  public RemoteBusiness getUserMemberInfoJf()
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return (RemoteBusiness)localIpChange.ipc$dispatch("getUserMemberInfoJf.()Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[] { this });
    }
    DianApiInData localDianApiInData = new DianApiInData();
    localDianApiInData.setAPI_NAME("mtop.health.member.getHealthMemberInfo");
    localDianApiInData.setVERSION("1.0");
    // This is the only method in the class that sets NEED_SESSION. It sets it to true along with
    // NEED_ECODE, and the reply is read as UserPointsOutData under code 19.
    localDianApiInData.setNEED_SESSION(true);
    localDianApiInData.setNEED_ECODE(true);
    return startRequest(localDianApiInData, UserPointsOutData.class, 19);
  }
  
  public RemoteBusiness getUserProfile()
  {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null) {
      return (RemoteBusiness)localIpChange.ipc$dispatch("getUserProfile.()Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[] { this });
    }
    DianApiInData localDianApiInData = new DianApiInData();
    localDianApiInData.setAPI_NAME("mtop.dd.user.get");
    localDianApiInData.setNEED_ECODE(true);
    // Uses version 1.2, unlike the 1.0 used by every other request in this class.
    localDianApiInData.setVERSION("1.2");
    // Code 6 matches s_RT_GET_USER_PROFILE, and the reply is read as PersonalInfoOutData.
    return startRequest(localDianApiInData, PersonalInfoOutData.class, 6);
  }
}
