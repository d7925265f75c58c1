/*
 * Obtains a one-time token for the current user, making synchronous RPC calls and posting each
 * outcome to the main thread as a small runnable that calls tokenCallback. A cached token is
 * returned at once. Otherwise, if the session has a user id, it applies for a token, caches the
 * token with its expiry, and delivers it. Failure code 13032 triggers an auto-login followed by a
 * second read of the cache, while other failure codes clear the cached token and expiry. Thrown
 * exceptions and an empty session each post their own failure runnable.
 */
package com.taobao.login4android.login;

import android.text.TextUtils;

import com.ali.user.mobile.exception.RpcException;
import com.ali.user.mobile.log.ApiReferer;
import com.ali.user.mobile.log.AppMonitorAdapter;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.rpc.login.model.MLoginTokenReturnValue;
import com.ali.user.mobile.utils.MainThreadExecutor;
import com.ali.user.mobile.utils.SiteUtil;
import com.taobao.login4android.Login;
import com.taobao.login4android.biz.autologin.AutoLoginBusiness;
import com.taobao.login4android.log.LoginTLogAdapter;

class TokenFetchRunnable implements Runnable {

    final LoginController controller;
    final InternalTokenCallback tokenCallback;
    final int tokenScene;

    TokenFetchRunnable(LoginController controller, InternalTokenCallback tokenCallback, int tokenScene) {
        this.controller = controller;
        this.tokenCallback = tokenCallback;
        this.tokenScene = tokenScene;
    }

    public void run() {
        // 先判断是否存在缓存
        String strOnetimeToken = Login.getOneTimeToken();
        // Any non-null cached token, even an empty one, is returned without checking its expiry
        // here.
        if (strOnetimeToken != null) {
            MainThreadExecutor.execute(new TokenSuccessRunnable(this, strOnetimeToken));
            return;
        }
        if (!TextUtils.isEmpty(Login.session.getUserId())) {
            try {
                RpcResponse<MLoginTokenReturnValue> mLoginTokenReturnValueRpcResponse
                        = UserLoginServiceImpl.getInstance().applyToken(tokenScene, Login.session.getUserId(), null);
                if (mLoginTokenReturnValueRpcResponse != null) {
                    // Only code 3000 with a non-null returnValue counts as success; code 3000
                    // without a returnValue falls into the failure branch.
                    if (mLoginTokenReturnValueRpcResponse.code == 3000 && mLoginTokenReturnValueRpcResponse.returnValue
                            != null) {
                        AppMonitorAdapter.commitSuccess("Page_Member_Other", "GetHavanaSSOtoken");

                        // 设置一个过期时间,默认是15分钟
                        int expireTime = ((MLoginTokenReturnValue) mLoginTokenReturnValueRpcResponse
                                .returnValue).expireTime;
                        long expiredTime;
                        // Same default as the async path: an expireTime of 0 gives now plus 900
                        // seconds, e.g. now = 1,000,000 gives 1,000,900.
                        if (expireTime == 0) {
                            expiredTime = System.currentTimeMillis()/1000 + 900;
                        } else {
                            expiredTime = System.currentTimeMillis()/1000 + expireTime;
                        }
                        Login.setHavanaSsoTokenExpiredTime(expiredTime);
                        // token 保存到缓存中
                        Login.setOneTimeToken(((MLoginTokenReturnValue) mLoginTokenReturnValueRpcResponse
                                .returnValue).token);
                        MainThreadExecutor.execute(new ApplyTokenSuccessRunnable(this, mLoginTokenReturnValueRpcResponse));
                    } else {
                        AppMonitorAdapter.commitFail("Page_Member_Other", "GetHavanaSSOtoken", "0", String.valueOf(mLoginTokenReturnValueRpcResponse.code));
                        // Any failure code other than 13032 clears the cached token and expiry, so
                        // the next fetch applies for a new token instead of reusing old state.
                        if (mLoginTokenReturnValueRpcResponse.code != 13032) {
                            MainThreadExecutor.execute(new NetFetchFailRunnable(this));
                            // 重置havana token
                            Login.setHavanaSsoTokenExpiredTime(0l);
                            Login.setOneTimeToken(null);
                        } else {
                            // For 13032, auto-login runs synchronously with the stored login token
                            // and the default site. On success, the token delivered is whatever
                            // Login holds after processAutoLoginResponse runs, which may be null.
                            AutoLoginBusiness autoLoginBusiness = new AutoLoginBusiness();
                            RpcResponse<LoginReturnData> autoLoginResponse = autoLoginBusiness.autoLogin(Login.getLoginToken(), Login.getUserId(), SiteUtil.getDefaultLoginSite(), ApiReferer.generateApiReferer());
                            if (autoLoginResponse != null && "SUCCESS".equals(autoLoginResponse.actionType)) {
                                // 触发刷新sessionInfo的逻辑
                                controller.processAutoLoginResponse(autoLoginResponse, false);
                                final String token = Login.getOneTimeToken();
                                MainThreadExecutor.execute(new OneTimeTokenSuccessRunnable(this, token));
                            } else {
                                // The failure text carries the message of the applyToken response,
                                // not that of the auto-login response.
                                MainThreadExecutor.execute(new AutoLoginFailRunnable(this, mLoginTokenReturnValueRpcResponse));
                            }
                        }
                    }
                } else {
                    // A null applyToken response records a failure metric with an empty code.
                    AppMonitorAdapter.commitFail("Page_Member_Other","GetHavanaSSOtoken", "0", "");
                    MainThreadExecutor.execute(new ApplyTokenNullRunnable(this));
                }
            } catch (RpcException e) {
                e.printStackTrace();
                LoginTLogAdapter.e("loginsdk.LoginController", e);
                MainThreadExecutor.execute(new RpcExceptionFailRunnable(this, e));
            } catch (Exception e) {
                e.printStackTrace();
                LoginTLogAdapter.e("loginsdk.LoginController", e);
                MainThreadExecutor.execute(new ExceptionFailRunnable(this, e));
            }
        } else {
            // session 不存在或者不合法，直接返回
            MainThreadExecutor.execute(new SessionInvalidRunnable(this));
        }
    }
}
