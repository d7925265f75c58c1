package com.briretec.client.service.spi;

/**
 * 配置开关
 *
 */
public interface ConfigFlag {
    /**
     * 是否启用
     * @return
     */
    boolean isEnabled();
}
