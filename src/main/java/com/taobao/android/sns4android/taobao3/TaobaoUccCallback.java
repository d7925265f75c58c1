/*
 * Turns the result of a single sign-on request into login processing or login-fail broadcasts. On
 * success, the JSON string under "loginData" is parsed into LoginReturnData and handed to
 * LoginDataHelper, tagged with the Taobao SSO server login type. A null map or an empty string is
 * broadcast as failure code 702. Cancel codes are broadcast as 701 "user cancel", and any other
 * failure passes on its own code and message.
 */
package com.taobao.android.sns4android.taobao3;

import android.text.TextUtils;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.base.helper.LoginDataHelper;
import com.ali.user.mobile.model.LoginType;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.open.ucc.UccCallback;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

class TaobaoUccCallback implements UccCallback {

    final TaobaoSignInHelper helper;

    TaobaoUccCallback(TaobaoSignInHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(String ssotype, Map map) {

        if (map != null) {
            // A non-String value under this key throws ClassCastException; a missing key yields
            // null, which the empty check catches.
            String loginReturnData = (String) map.get("loginData");

            if (TextUtils.isEmpty(loginReturnData)) {
                BroadCastHelper.sendLoginFailBroadcast(702, "");
                return;
            }

            Map<String, String> data = new HashMap<String, String>();
            data.put("loginType",
                  LoginType.ServerLoginType.TaobaoSSOLogin.getType());

            LoginDataHelper.processLoginReturnData(true, JSON.parseObject(loginReturnData, LoginReturnData.class), data);

        } else {
            BroadCastHelper.sendLoginFailBroadcast(702, "");
        }
    }

    @Override
    public void onFail(String ssotype, int code, String msg) {
        // 10003, 10004 and 15 are reported as a user cancel
        if(code == 10003 || code == 10004
              || code == 15) {
            BroadCastHelper.sendLoginFailBroadcast(701, "user cancel");
        }else{
            // Other codes, such as 702 from a provider, are forwarded as they are.
            BroadCastHelper.sendLoginFailBroadcast(code, msg);
        }
    }
}
