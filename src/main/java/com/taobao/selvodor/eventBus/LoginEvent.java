/*
 * Wraps a LoginAction from the login library together with a session id string. Both fields have a
 * getter and a setter, and loginAction is also public. Every accessor and toString first checks
 * the static $ipChange hook. When the hook is set, the call and its arguments go to ipc$dispatch
 * instead, and the fields are left untouched.
 */
package com.taobao.selvodor.eventBus;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.login4android.broadcast.LoginAction;

public class LoginEvent {
    public static transient IpChange $ipChange;
    public LoginAction loginAction;
    private String sid;

    public LoginEvent(LoginAction loginAction) {
        this.loginAction = loginAction;
    }

    public LoginEvent(LoginAction loginAction, String sid) {
        this.loginAction = loginAction;
    }

    public LoginAction getLoginAction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LoginAction) ipChange.ipc$dispatch("getLoginAction.()Lcom/taobao/login4android/broadcast/LoginAction;", new Object[]{this});
        }
        return loginAction;
    }

    public void setLoginAction(LoginAction loginAction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLoginAction.(Lcom/taobao/login4android/broadcast/LoginAction;)V", new Object[]{this, loginAction});
            return;
        }
        this.loginAction = loginAction;
    }

    /**
     * Reports only loginAction; sid does not appear in the text.
     */
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "LoginEvent{loginAction=" + loginAction + '}';
    }

    /**
     * Returns null until setSid has stored a value.
     */
    public String getSid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSid.()Ljava/lang/String;", new Object[]{this});
        }
        return this.sid;
    }

    public void setSid(String sid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSid.(Ljava/lang/String;)V", new Object[]{this, sid});
        } else {
            this.sid = sid;
        }
    }
}
