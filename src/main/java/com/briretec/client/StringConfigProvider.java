/*
 * Answers string lookups by passing the key and default straight to the OrangeConfigCenter
 * singleton's getConfig.
 */
package com.briretec.client;

import com.briretec.client.service.spi.ValueLookup;
import com.taobao.selvodor.utils.OrangeConfigCenter;

/**
 * 业务开关功能提供实现
 */
public class StringConfigProvider implements ValueLookup {

    //获取配置开关
    @Override
    public String getStringValue(String key, String defaultValue) {
        return OrangeConfigCenter.getInstance().getConfig(key, defaultValue);
    }

}
