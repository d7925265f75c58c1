/*
 * Holds the domain and appkey parameters for the gateway API that returns an app's JS API
 * permission list. Both stay null until a caller such as TMLoadAuthPermissionTask sets them.
 */
package com.tmall.wireless.webview.plugins.isv;

public class TMAuthPermissionRequest {

    private String API_NAME = "mtop.taobao.top.jsAPI.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    public String domain = null;
    public String appkey = null;
}
