package com.taobao.selvodor.monitor.business;

import com.taobao.selvodor.monitor.network.model.ApiInData;

/**
 * Payload for the monitor log API. API_NAME and VERSION are filled in by
 * MonitorBusiness.sendMonitorLog, not by callers.
 */
public class MonitorInData extends ApiInData{
    /**
     * Business name
     */
    public String business;
    /**
     * Module name
     */
    public String module;
    /**
     * Content
     */
    public String content;
    /**
     * Taobao user id
     */
    public long tbUserId;
    /**
     * Taobao user nick
     */
    public String tbUserNick;
    /**
     * Manager
     */
    public String manager;
    /**
     * Application name
     */
    public String appName;
    /**
     * Network type
     */
    public String network;
}
