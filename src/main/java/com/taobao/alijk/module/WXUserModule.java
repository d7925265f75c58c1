/*
 * Answers the Weex user adapter calls getUserInfo, login and logout from the UserInfo singleton. A
 * login or logout that cannot be answered at once stores the JavaScript callback in jsCallback and
 * starts the work through a LoginHelper created on first use with this object as its
 * Handler.Callback. handleMessage maps result codes to onLoginSuccess, onLoginFailed or onLogout,
 * each of which invokes the stored callback and then clears it. Replies are maps with "status"
 * and, for login, an "info" map of nick and userId. When $ipChange is set, every method forwards
 * to ipc$dispatch instead of running its body.
 */
package com.taobao.alijk.module;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.aliweex.adapter.IUserModuleAdapter;
import com.android.alibaba.ip.runtime.IpChange;
import com.briretec.consult.ConsultIMManager;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.login.LoginHelper;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * User adapter for Weex that answers login-state queries and drives login and logout through
 * LoginHelper. Login and logout results can arrive later through handleMessage. Only one pending
 * callback is kept, so a second login or logout before the result replaces the first callback.
 */
public class WXUserModule implements Handler.Callback, IUserModuleAdapter {
    public static transient IpChange $ipChange;
    private static final String TAG = "weex.event.user";
    /**
     * Pending reply target, set by login when logged out and by every logout call, and set to null
     * after one reply.
     */
    private JSCallback jsCallback;
    /**
     * Built on the first getLoginUtil call and reused afterwards.
     */
    private LoginHelper mLoginUtil;

    @Override
    public void getUserInfo(Context context,JSCallback jsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getUserInfo.(Landroid/content/Context;Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this, context, jsCallback});
            return;
        }
        TaoLog.Logd(TAG, "getUserInfo:isLogin=" + isLogin());
        Map<String, Object> result = new HashMap<>();
        if (isLogin()) {
            String userName = UserInfo.getInstance().getUserName();
            String userId = UserInfo.getInstance().getUserId();
            // A logged-in state with an empty user name or id is reported as logged out. The
            // values are the strings "true" and "false", not booleans.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userId)) {
                result.put("isLogin", "true");
                result.put("nick", userName);
                result.put("userId", userId);
            } else {
                result.put("isLogin", "false");
            }
        } else {
            result.put("isLogin", "false");
        }
        if (jsCallback != null) {
            jsCallback.invoke(result);
        }
    }

    @Override
    public void login(Context context,JSCallback jsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("login.(Landroid/content/Context;Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this, context, jsCallback});
            return;
        }
        TaoLog.Logd(TAG, "login:isLogin=" + isLogin());
        // When already logged in the reply is immediate; unlike getUserInfo, nick and userId are
        // sent even when empty.
        if (isLogin()) {
            Map<String, Object> result = new HashMap<>();
            result.put("status", "success");

            Map<String, Object> info = new HashMap<>();
            String userName = UserInfo.getInstance().getUserName();
            String userId = UserInfo.getInstance().getUserId();
            info.put("nick", userName);
            info.put("userId", userId);

            result.put("info", info);
            if (jsCallback != null) {
                jsCallback.invoke(result);
            }
        } else {
            // Keep the callback until the login result arrives in handleMessage
            this.jsCallback = jsCallback;
            // With a null jsCallback the later login result is still handled by handleMessage, but
            // no reply is sent.
            getLoginUtil().startLogin();
        }
    }

    @Override
    public void logout(Context context,JSCallback jsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("logout.(Landroid/content/Context;Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this, context, jsCallback});
            return;
        }
        // Stored before the state check; in the logged-in branch it is answered later by onLogout
        // when handleMessage receives code 2.
        this.jsCallback = jsCallback;
        TaoLog.Logd(TAG, "logout:isLogin=" + isLogin());
        if (isLogin()) {
            ConsultIMManager.getInstance().logout();
            // the helper's handler, made with this callback, receives the logout message
            getLoginUtil().logout(context);
        } else {
            // Already logged out: the reply is sent at once with "isLogin":"false" and
            // "status":"success".
            if (jsCallback != null) {
                Map<String, Object> result = new HashMap<>();
                result.put("isLogin", "false");
                result.put("status", "success");
                jsCallback.invoke(result);
            }
        }
    }

    private void onLoginSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoginSuccess.()V",new Object[]{this});
            return;
        }
        if (jsCallback != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("status", "success");

            Map<String, Object> info = new HashMap<>();
            // Name and id are read when the result arrives, so they reflect the state after the
            // login completed.
            String userName = UserInfo.getInstance().getUserName();
            String userId = UserInfo.getInstance().getUserId();
            info.put("nick", userName);
            info.put("userId", userId);

            result.put("info", info);
            jsCallback.invoke(result);
        }
        // Clearing here means each stored callback gets at most one reply from these handlers.
        jsCallback = null;
    }

    private void onLoginFailed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoginFailed.()V",new Object[]{this});
            return;
        }
        if (jsCallback != null) {
            Map<String, Object> result = new HashMap<>();
            // A failed login still reports "status":"success", so JavaScript has to check
            // "isLogin":"false" to detect failure.
            result.put("status", "success");
            result.put("isLogin", "false");
            jsCallback.invoke(result);
        }
        jsCallback = null;
    }

    private void onLogout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLogout.()V",new Object[]{this});
            return;
        }
        if (jsCallback != null) {
            Map<String, Object> result = new HashMap<>();
            result.put("status", "success");
            jsCallback.invoke(result);
        }
        jsCallback = null;
    }

    private boolean isLogin() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("isLogin.()Z",new Object[]{this});
        }
        return UserInfo.getInstance().isLogin();
    }

    private LoginHelper getLoginUtil() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LoginHelper)ipChange.ipc$dispatch("getLoginUtil.()Lcom/taobao/mobile/dipei/login/LoginUtil;",new Object[]{this});
        }
        if (mLoginUtil == null) {
            // The helper receives this object, whose handleMessage reads the result codes it
            // produces.
            mLoginUtil = new LoginHelper(this);
        }
        return mLoginUtil;
    }

    @Override
    public boolean handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z",new Object[]{this, msg});
        }
        TaoLog.Logd(TAG, "login result code:" + msg.what);
        // Codes 0, 1 and 3 are acted on only while isLoginProcessing() is true. 0 and 3 count as failure
        // and 1 as success. In both cases the state is reset to false, so a repeated message does
        // not answer again.
        if (getLoginUtil().isLoginProcessing()) {
            switch (msg.what) {
                case 0:
                case 3:
                    // On failure the flag is cleared before the reply and on success after it;
                    // either way it is false when handleMessage returns.
                    getLoginUtil().setLoginProcessing(false);
                    onLoginFailed();
                    break;
                case 1:
                    onLoginSuccess();
                    getLoginUtil().setLoginProcessing(false);
                    break;
            }
        }
        // Code 2 is handled whatever isLoginProcessing() returns and answers the pending logout callback.
        if (msg.what == 2) {
            onLogout();
        }
        // Returning true for every code, including unhandled ones, marks the message as handled so
        // the Handler's own handleMessage is not called.
        return true;
    }
}
