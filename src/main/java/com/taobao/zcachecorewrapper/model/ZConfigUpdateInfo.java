package com.taobao.zcachecorewrapper.model;

/**
 * Holds only the URL of a config request.
 */
public class ZConfigUpdateInfo {
    // config 配置请求 URL
    public String url;
}
