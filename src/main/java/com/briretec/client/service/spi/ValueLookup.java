package com.briretec.client.service.spi;

/**
 * 数据获取管理
 *
 */
public interface ValueLookup {
    /**
     * 获取string类型数据
     * @param key
     * @param defaultValue
     * @return
     */
    String getStringValue(String key, String defaultValue);
}
