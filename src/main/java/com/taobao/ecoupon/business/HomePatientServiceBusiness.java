/*
 * Holds the doctor's home-screen requests: the card-based home page, notices, turning quick
 * diagnosis on and off, its incentive banner, home pop-ups and their actions, and data for a DX
 * dialog. Each method builds a fresh input object, sets the API name, version 1.0 and the
 * encrypted-code flag, adds its parameters, and calls startRequest with the class the response is
 * parsed into and a request-type code. Callers tell responses apart only by that code, so the two
 * methods that share one API still use distinct codes.
 */
package com.taobao.ecoupon.business;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerPromptInfoData;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.in.HomeNoticeInfoInData;
import com.taobao.ecoupon.business.out.DoctorAuthorizeOutData;
import com.taobao.ecoupon.business.out.HomeNoticeListOutData;
import com.taobao.ecoupon.business.out.HomePageResultData;
import com.taobao.ecoupon.business.out.QuickConsultSwitchResultData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

public class HomePatientServiceBusiness extends BaseRemoteBusiness {
	/**
	 * Each code below is passed by exactly one method, and callers route responses by these
	 * values.
	 */
	public static final int s_RT_GetHomePage = 1;
	public static final int s_RT_GetNoticeService = 4;
	public static final int s_RT_OPEN_QUICK_CONSULT = 5;
	public static final int s_RT_CLOSE_QUICK_CONSULT = 6;
	public static final int s_RT_GET_QUICK_CONSULT_BANNER = 7;
	public static final int s_RT_GET_HOME_PAGE_POPUPS = 8;
	public static final int s_RT_GET_POPUPS_ACTION = 9;
	public static final int s_RT_CONFIRM_POPUPS_ACTION = 10;
	public static final int s_RT_GET_DX_DIALOG_DATA = 11;
	
	public static final String GET_HOME_PAGE = "mtop.briretec.serviceitem.getyidieguhomepage";
	public static final String GET_HOME_PAGE_DX = "mtop.briretec.mobile.app.card.getyidieguhomepage";
	public static final String API_GET_DX_DIALOG_DATA = "mtop.briretec.mobile.app.card.getCommonData";
	
	private static final String GET_NOTICE_INFO = "mtop.briretec.service.item.notice.list";
	public static final String API_GET_QUICK_CONSULT_BANNER = "mtop.briretec.serviceitem.incentive.queryIncentiveBanner";
	
	public static final String API_OPEN_QUICK_CONSULT = "mtop.briretec.serviceitem.turnQuickDiagnoseOn";
	public static final String API_CLOSE_QUICK_CONSULT = "mtop.briretec.serviceitem.turnQuickDiagnoseOff";
	public static final String API_GET_HOME_PAGE_POPUPS = "mtop.briretec.serviceitem.homepage.popups";
	public static final String API_GET_POPUPS_ACTION = "mtop.briretec.serviceitem.popups.action";
	
	public HomePatientServiceBusiness() {
		// Passes the Application object itself, while several other business classes here pass
		// getApplicationContext().
		super(GlobalConfig.getApplication());
	}

	public RemoteRequest getHomePage() {
		DianApiInData inData = new DianApiInData();
		inData.setVERSION("1.0");
		inData.setNEED_ECODE(true);
		// Sends to the card-based home-page API rather than GET_HOME_PAGE; the channel id goes out
		// as appKey, the client id as appVersion, and extensions as an empty string.
		inData.setAPI_NAME(GET_HOME_PAGE_DX);
		inData.addDataParam("appKey", GlobalConfig.getChannelId());
		inData.addDataParam("appVersion", GlobalConfig.getClientId());
		inData.addDataParam("osVersion", Build.VERSION.getRELEASE());
		inData.addDataParam("sceneType", "doctorHomePage");
		inData.addDataParam("extensions", "");
		return startRequest(inData, HomePageResultData.class, s_RT_GetHomePage);
		
	}

	public RemoteRequest getNoticeInfoList(int pageNum, int pageSize) {
		HomeNoticeInfoInData inData = new HomeNoticeInfoInData();
		inData.setNEED_ECODE(true);
		inData.setAPI_NAME(GET_NOTICE_INFO);
		inData.openRapMock("2287");
		inData.setVERSION("1.0");
		// Page number and size go through the typed setters of HomeNoticeInfoInData rather than as
		// data parameters.
		inData.setPageNum(pageNum);
		inData.setPageSize(pageSize);
		return startRequest(inData, HomeNoticeListOutData.class,
				s_RT_GetNoticeService);
	}
	
	/**
	 * 开通极速会诊
	 */
	public RemoteRequest openSwitchConsult(String doctorId) {
		DianApiInData inData = new DianApiInData();
		inData.setNEED_ECODE(true);
		inData.setAPI_NAME(API_OPEN_QUICK_CONSULT);
		inData.setVERSION("1.0");
		inData.addDataParam("doctorId", doctorId);
		// Open and close share QuickConsultSwitchResultData as the response class and differ only
		// in API name and request-type code, 5 or 6.
		return startRequest(inData, QuickConsultSwitchResultData.class, s_RT_OPEN_QUICK_CONSULT);
	}
	
	/**
	 * 关闭极速会诊
	 */
	public RemoteRequest closeSwitchConsult(String doctorId) {
		DianApiInData inData = new DianApiInData();
		inData.setNEED_ECODE(true);
		inData.setAPI_NAME(API_CLOSE_QUICK_CONSULT);
		inData.setVERSION("1.0");
		inData.addDataParam("doctorId", doctorId);
		return startRequest(inData, QuickConsultSwitchResultData.class, s_RT_CLOSE_QUICK_CONSULT);
	}
	
	/**
	 * 获取极速接诊banner
	 */
	public RemoteRequest getQuickConsultBanner(String doctorId) {
		DianApiInData inData = new DianApiInData();
		inData.setNEED_ECODE(true);
		inData.setAPI_NAME(API_GET_QUICK_CONSULT_BANNER);
		inData.setVERSION("1.0");
		inData.addDataParam("doctorId", doctorId);
		return startRequest(inData, QuickConsultBannerPromptInfoData.class, s_RT_GET_QUICK_CONSULT_BANNER);
	}
	
	public RemoteRequest getHomePagePopups(String doctorId) {
		DianApiInData inData = new DianApiInData();
		inData.setNEED_ECODE(true);
		inData.setAPI_NAME(API_GET_HOME_PAGE_POPUPS);
		inData.setVERSION("1.0");
		inData.addDataParam("doctorId", doctorId);
		// Pop-up data is parsed into DoctorAuthorizeOutData.
		return startRequest(inData, DoctorAuthorizeOutData.class, s_RT_GET_HOME_PAGE_POPUPS);
	}
	
	public RemoteRequest popupsAction(String doctorId, String source, String authStatus) {
		DianApiInData inData = new DianApiInData();
		inData.setNEED_ECODE(true);
		inData.setAPI_NAME(API_GET_POPUPS_ACTION);
		inData.setVERSION("1.0");
		inData.addDataParam("doctorId", doctorId);
		inData.addDataParam("source", source);
		inData.addDataParam("authStatus", authStatus);
		// Object.class is given as the response class, so no typed result is declared for the
		// action.
		return startRequest(inData, Object.class, s_RT_GET_POPUPS_ACTION);
	}
	
	/**
	 * Calls the same API as popupsAction with noticeId added, but under request type 10, so a
	 * caller can handle the confirmation apart from a plain action.
	 */
	public RemoteRequest confirmAction(String doctorId, String source, String authStatus, String noticeId) {
		DianApiInData inData = new DianApiInData();
		inData.setNEED_ECODE(true);
		inData.setAPI_NAME(API_GET_POPUPS_ACTION);
		inData.setVERSION("1.0");
		inData.addDataParam("doctorId", doctorId);
		inData.addDataParam("source", source);
		inData.addDataParam("noticeId", noticeId);
		inData.addDataParam("authStatus", authStatus);
		return startRequest(inData, Object.class, s_RT_CONFIRM_POPUPS_ACTION);
	}

	/**
	 * 获取首页DX弹窗数据
	 */
	public RemoteRequest getDxDialogData() {
		DianApiInData data = new DianApiInData();
		data.setNEED_ECODE(true);
		// The doctor id is not sent on its own but wrapped in this map, which fastjson turns into
		// a JSON object string keyed doctorId for the extensions parameter.
		Map extensions = new HashMap<>();
		extensions.put("doctorId", DoctorPrefs.getInstance().getDoctorId());
		data.setAPI_NAME(API_GET_DX_DIALOG_DATA);
		data.setVERSION("1.0");
		data.addDataParam("sceneType", "doctorHomeAlert");
		data.addDataParam("dialogType", "DX");
		// Both pageNo and page are sent with the value "1".
		data.addDataParam("pageNo", "1");
		data.addDataParam("page", "1");
		data.addDataParam("appVersion", GlobalConfig.getClientId());
		data.addDataParam("osVersion", Build.VERSION.getRELEASE());
		data.addDataParam("extensions", JSONObject.toJSONString(extensions));
		
		// The response is kept as a raw fastjson JSONObject rather than a typed output class.
		return startRequest(data, JSONObject.class, s_RT_GET_DX_DIALOG_DATA);
	}
}
