/*
 * Reports config-centre outcomes as AppMonitor counter hits under the module name configCenter.
 * The page, event id and arg1 constants are available to callers as labels. Both commit methods
 * add 1.0 for the given monitor point and arg1. A failure in the monitoring library is caught and
 * logged rather than thrown to the caller.
 */
package com.taobao.wswitch.util;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.common.util.TBSdkLog;

public class UserTrackUtil {

	public static final String TBS_PAGE = "Page_ConfigCenter";
	public static final int TBS_EVENTID_SUCCESS = 66401;
	public static final int TBS_EVENTID_FAIL = 66402;

	public static final String TBS_ARG1_XCMD = "SyncXcommandFromCdn";
	public static final String TBS_ARG1_SYNCONFIG = "SyncConfigsFromApi";
	public static final String TBS_ARG1_REGISTER_TOKEN = "RegisterToken";
	public static final String TBS_ARG1_REFER = "SyncReferFromCdn";

	public static final String TBS_ARG1_UPDATE_SYNCONFIG = "SynconfigUpdateConfig";
	public static final String TBS_ARG1_UPDATE_XCMD = "XcmdUpdateConfig";

	public static final String TBS_ARG1_PARSE_TOKEN_ERROR = "ParseTokenError";
	public static final String TBS_ARG1_PARSE_CONFIG_ERROR = "ParseConfigError";
	public static final String TBS_ARG1_SAVE_CONFIG_ERROR = "SaveConfigError";

	public static transient IpChange $ipChange;

	public static void commitSuccess(String monitorPoint, String arg1) {

		if ($ipChange != null) {
			$ipChange.ipc$dispatch("commitSuccess.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{monitorPoint,arg1});
			return;
		}

		try{
			// The counter call takes a module, a monitor point, an argument label and a value;
			// each call here adds 1.0.
			AppMonitor.Counter.commit("configCenter", monitorPoint, arg1, 1.0);
		}catch(Throwable e){
			TBSdkLog.w("wswitch.UserTrackUtil", "[commitSuccess]AppMonitor.Counter.commit failed");
		}
	}

	public static void commitFail(String monitorPoint, String arg1, String arg2) {

		if ($ipChange != null) {
			$ipChange.ipc$dispatch("commitFail.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{monitorPoint,arg1,arg2});
			return;
		}

		try{
			AppMonitor.Counter.commit("configCenter", monitorPoint, arg1, 1.0);
		}catch(Throwable e){
			TBSdkLog.w("wswitch.UserTrackUtil", "[commitFail]AppMonitor.Counter.commit failed");
		}
	}
}
