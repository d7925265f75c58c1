package com.briretec.client.service.spi;

import java.util.Map;

/**
 * 上报模块
 *
 */
public interface TrackService {

    /**
     * 发送事件日志
     */
    void trackEvent(String pageName, String eventId, Map<String, String> arg);

    /**
     * 发送PV日志
     */
    void trackPageView(String pageName, String eventId, Map<String, String> arg);

    /**
     * 发送自定义日志
     */
    void trackCustom(String pageName, String eventId, Map<String, String> arg);
}
