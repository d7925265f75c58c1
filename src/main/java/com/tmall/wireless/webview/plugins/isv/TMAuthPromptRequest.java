/*
 * Request parameters for the app information API. Unlike the permission request, it is flagged as
 * needing a user session, and it carries only an appkey.
 */
package com.tmall.wireless.webview.plugins.isv;

public class TMAuthPromptRequest {
    private String API_NAME = "mtop.taobao.top.appinfo.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    public String appkey = null;

}
