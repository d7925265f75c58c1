/*
 * Request parameters for the gateway call that generates an OAuth token, version 2.0, with both
 * session and ecode required. Besides domain and appkey, it carries the web session id and CSRF
 * token, all null until set.
 */
package com.tmall.wireless.webview.plugins.isv;

public class TMIsvAuthTokenRequest {
    private String API_NAME = "mtop.taobao.top.oauthtoken.generate";
    private String VERSION = "2.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String domain = null;
    public String appkey = null;
    public String jsession_id = null;
    public String csrf_token = null;
}
