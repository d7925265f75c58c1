package com.alibaba.aliweex.adapter.module.prefetch;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Server-side settings for weex link prefetch. The blacklist getter must never return null, so
 * callers can iterate it directly.
 */
public interface IRemoteConfig {

    /**
     * get the weex link prefetch switch status from server.
     *
     * @return is the switch on
     */
    boolean isSwitchOn();

    /**
     * get max cache size from server.
     *
     * @return max cache size
     */
    int getMaxCacheNum();

    /**
     * get the delay from server.
     *
     * @return delay time
     */
    long getDelay();

    /**
     * get the ignore params black list from server.
     *
     * @return ignore params black list
     */
    @NonNull
    List<String> getIgnoreParamsBlackList();
}
