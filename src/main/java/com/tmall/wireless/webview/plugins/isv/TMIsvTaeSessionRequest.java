/*
 * Same parameter set as TMIsvAuthTokenRequest (domain, appkey, session id and CSRF token, with
 * session and ecode required), but for the version 1.0 API that builds a TAE session.
 */
package com.tmall.wireless.webview.plugins.isv;

public class TMIsvTaeSessionRequest {

    private String API_NAME = "mtop.taobao.top.taesession.build";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String domain = null;
    public String appkey = null;
    public String jsession_id = null;
    public String csrf_token = null;

}
