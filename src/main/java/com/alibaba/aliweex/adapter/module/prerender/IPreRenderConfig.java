/*
 * Supplies the pre-rendering on/off state, entry lifetime and entry limit; the default lifetime is
 * 300000 ms, five minutes.
 */
package com.alibaba.aliweex.adapter.module.prerender;

/**
 * Hold basic configurations.
 */
public interface IPreRenderConfig {

    long DEFAULT_CACHE_TTL = 1000 * 60 * 5;
    int DEFAULT_MAX_CACHE_NUM = 1;

    boolean isSwitchOn();

    long getTTL();

    int getMaxCacheNum();

}
