/*
 * Receives the result of ListLocalConversationsWithOffset from syncConversations, logs it and
 * records it with MonitorLog. It then posts ListConvSuccessTask or ListConvFailureTask so that the
 * caller's ConversationsCallback runs through postToMain.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMConvGetConvListener;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMError;
import com.briretec.im.callback.ConversationsCallback;
import com.briretec.im.convert.MonitorLog;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class GetConvListCallback implements AIMConvGetConvListener {
	final ConvServiceAdapter adapter;
	final ConversationsCallback callback;

	GetConvListCallback(ConvServiceAdapter adapterParam, ConversationsCallback callbackParam) {
		this.adapter = adapterParam;
		this.callback = callbackParam;
	}

	@Override
	public void OnSuccess(ArrayList<AIMConversation> aimConvs) {
		// Debug builds log the whole list at info level, while other builds log only the size at
		// warn level and add a monitor event. In those builds aimConvs must be non-null because
		// size() is called on it.
		if (GlobalConfig.isDebuggable()) {
			LogFacade.info("AIM_Adapter.ConvService", "ListLocalConversationsWithOffset:OnSuccess:" + aimConvs);
		} else {
			LogFacade.warn("AIM_Adapter.ConvService", "ListLocalConversationsWithOffset:OnSuccess:size=" + aimConvs.size());
			MonitorLog.logEventWithExt("AIM_Adapter.ConvService", "ListLocalConversationsWithOffset", (Object) null, "SUCCESS", (Object) ("size=" + aimConvs.size()));
		}
		// Committed in both build modes, after the mode-specific logging.
		MonitorLog.commitSuccess("ListLocalConversationsWithOffset");
		adapter.postToMain(new ListConvSuccessTask(this, aimConvs));
	}

	@Override
	public void OnFailure(AIMError error) {
		LogFacade.error("AIM_Adapter.ConvService", "ListLocalConversationsWithOffset:OnFailure" + error);
		MonitorLog.logEventWithExt("AIM_Adapter.ConvService", "ListLocalConversationsWithOffset", (Object) null, "FAIL", (Object) ("errorInfo:" + error));
		MonitorLog.commitError("ListLocalConversationsWithOffset", error);

		// The error is passed on in raw SDK form, and ListConvFailureTask converts it when it
		// runs.
		adapter.postToMain(new ListConvFailureTask(this, error));

	}
}
