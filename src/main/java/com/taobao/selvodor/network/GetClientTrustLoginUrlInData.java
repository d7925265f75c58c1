/*
 * Request input for the client trust-login URL call. It carries the redirectUrl and to parameters.
 * It also holds the API name, the version and the ecode and session flags as ordinary instance
 * fields, each with a getter and setter. Each accessor forwards to ipc$dispatch instead when the
 * static $ipChange hook is set.
 */
package com.taobao.selvodor.network;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Implements IMTOPDataObject, the mtop SDK's type for request data objects.
 */
public class GetClientTrustLoginUrlInData implements IMTOPDataObject {
    public static transient IpChange $ipChange;

    /**
     * Returns null until setRedirectUrl is called on this instance.
     */
    public String getRedirectUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRedirectUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRedirectUrl.(Ljava/lang/String;)V", new Object[]{this, redirectUrl});
            return;
        }
        this.redirectUrl = redirectUrl;
    }

    /**
     * Returns null until setTo is called on this instance.
     */
    public String getTo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTo.()Ljava/lang/String;", new Object[]{this});
        }
        return to;
    }

    public void setTo(String to) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTo.(Ljava/lang/String;)V", new Object[]{this, to});
            return;
        }
        this.to = to;
    }

    // 声明API的名字
    private String API_NAME = "com.taobao.mtop.login.getClientTrustLoginUrl";

    // 声明API的版本
    private String VERSION = "1.0";

    // 声明是否需要Ecode加密
    private boolean NEED_ECODE = true;

    // 声明是否需要session的支持
    private boolean NEED_SESSION = true;

    /**
     * The two request parameters start null and have no defaults, unlike the name, version and
     * flag fields above them.
     */
    private String redirectUrl;
    private String to;

    /**
     * The name, version and flags are instance fields, not static, so every new object starts from
     * the declared defaults.
     */
    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    /**
     * Affects only this instance; other objects keep the declared default name.
     */
    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
            return;
        }
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    /**
     * Affects only this instance, like the other setters for the call settings.
     */
    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
            return;
        }
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_ECODE;
    }

    /**
     * Overrides the default of true for this object only.
     */
    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, Boolean.valueOf(NEED_ECODE)});
            return;
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_SESSION;
    }

    /**
     * Overrides the default of true for this object only.
     */
    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, Boolean.valueOf(NEED_SESSION)});
            return;
        }
        this.NEED_SESSION = NEED_SESSION;
    }
}
