package com.briretec.client.config.provider;

/**
 * ConfigHelper returns null when no implementation is registered or it throws.
 */
public interface IRemoteConfigProvider {
    /**
     * 获取config
     *
     * @param group
     * @param key
     * @return
     */
    String getConfig(String group, String key);

}
