package com.briretec.client.service.spi;

import java.util.Map;

/**
 * APP信息 Service
 *
 */
public interface AppInfoService {

    /**
     * APP key
     * @return
     */
    String getAppKey();

    /**
     * ttid
     *
     * @return
     */
    String getTtid();

    /**
     * 用户ID
     *
     * @return
     */
    String getUserId2();


    /**
     * 额外信息
     *
     * @return
     */
    Map<String, String> getExtras();
}
