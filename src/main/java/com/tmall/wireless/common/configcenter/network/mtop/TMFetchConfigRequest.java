/*
 * MTOP request object for fetching the stable config, with API version "1.0", neither session nor
 * encoding flag set, and trigger, dataVersion and client version as parameters.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 拉取配置mtop请求参数
 */
public class TMFetchConfigRequest implements IMTOPDataObject {
    public String API_NAME = "com.tmall.yosemite.config.center.api.interfaces.ConfigCenterService.fetchStableConfig";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    //标识定时任务或者重试
    public long trigger = 0;
    //用于增量拉取配置
    public long dataVersion = 0;
    //项目客户端版本
    public String dataClientVersion = null;
}
