package com.tmall.wireless.webview.config;

/**
 * One white-listed host of a level in the web white list, with the app key it is given.
 */
public final class TMWebWhiteListItem {

    public String host;

    public String appkey;

    public String level;
}
