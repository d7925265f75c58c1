/*
 * Carries a LoginAction as a SelvodorEvent; LoginAutoImpl posts it on the default EventBus after
 * login success and logout.
 */
package com.taobao.mobile.dipei.login;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.SelvodorEvent;
import com.taobao.login4android.broadcast.LoginAction;

public class LoginEvent extends SelvodorEvent {

    public static transient IpChange $ipChange;

    /**
     * Public and set only by the constructor in this file; getLoginAction returns the same value.
     */
    public LoginAction loginAction;

    public LoginEvent(LoginAction loginAction) {
        this.loginAction = loginAction;
    }

    public LoginAction getLoginAction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LoginAction) ipChange.ipc$dispatch("getLoginAction.()Lcom/taobao/login4android/broadcast/LoginAction;", new Object[] { this });
        }

        return loginAction;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
        }

        // Produces text such as LoginEvent{loginAction=NOTIFY_LOGOUT}.
        return "LoginEvent{" +
                "loginAction=" + loginAction +
                '}';
    }
}
