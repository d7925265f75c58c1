/*
 * Builds the login parameters for sending an SMS code in a nickname-based login and routes that
 * send to the login component. buildLoginParam fills the inherited loginParam on a background
 * thread and then reports success on the main thread. invokeLoginRpc forwards a given parameter
 * and callback to the nickname SMS send call. getLoginType supplies the SMS server login type that
 * is stored in the parameter.
 */
package com.ali.user.mobile.login.tasks;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.data.LoginComponent;
import com.ali.user.mobile.log.ApiReferer;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.LoginType;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.utils.BackgroundExecutor;
import com.ali.user.mobile.utils.MainThreadExecutor;

import java.util.HashMap;

/**
 * 发送SMS前组装LoginParam
 */
public class NickSmsSendTask extends SmsSendTask{

	@Override
	protected void buildLoginParam(final CommonDataCallback callback) {
	    BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // An existing loginParam is reused as is, and only a newly created one gets its
                // site from the data provider.
                if (loginParam == null) {
                    loginParam = new LoginParam();
                    loginParam.loginSite = DataProviderFactory.getDataProvider().getSite();
                }
                // tracking
                String pageName = null;
                // Without tracking info the page name falls back to a fixed page, and that name
                // also feeds the generated trace id below.
                if (trackingModel == null) {
                    pageName = "Page_Account_Extend";
                } else { // 如果带了track信息，使用传递过来的
                    pageName = trackingModel.pageName;
                }
                if (loginParam.externParams == null) {
                    loginParam.externParams = new HashMap<String, String>();
                }
                loginParam.externParams.put("apiReferer",
                        ApiReferer.generateApiReferer());
                // 设备唯一标识
                loginParam.deviceTokenKey = "";
                loginParam.havanaId = 0L;

                // Account history.
                matchHistoryAccount();

                // traceId
                if (trackingModel != null){
                    // When tracking info is present, it supplies both the trace id and the spm.
                    // Otherwise a trace id is generated from the source type and page name, and
                    // the spm stays empty.
                    loginParam.traceId = trackingModel.traceId;
                } else {
                    loginParam.traceId = ApiReferer.generateTraceId("nickSmsLogin", pageName);
                }
                loginParam.loginSourceType = "nickSmsLogin";
                loginParam.loginSourcePage = pageName;
                loginParam.loginSourceSpm = trackingModel != null ? trackingModel.pageSpm : "";
                loginParam.nativeLoginType = getLoginType();

                // The callback runs on the main thread and gets null, because the built result
                // lives in loginParam.
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(null);
                    }
                });

            }
        });

	}

	@Override
	protected void invokeLoginRpc(LoginParam param, RpcRequestCallback<LoginReturnData> rpcCallback) {
		LoginComponent.getInstance().sendSmsByLoginWithNick(param, rpcCallback);
	}

    @Override
    protected String getLoginType() {
        return LoginType.ServerLoginType.SMSLogin.getType();
    }
}
