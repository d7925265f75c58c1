package com.tmall.wireless.cache.api;

/**
 * 网络缓存库
 */
public interface ITMACache {

    /**
     * 缓存key-value对
     * 缓存在.../sdcard/Android/data/pkg/cahce/tm_cache目录下
     *
     * @param key  字符串类型key，不能为空
     * @param value 字节数组类型value，不能为空
     * @return 是否会写缓存成功，true 成功
     */
    boolean saveToCache(String key, byte[] value);
}
