/*
 * Reads the link prefetch settings from the config adapter under the group
 * "aliweex_link_component". It turns each string value into a typed setting and falls back to a
 * fixed default when the adapter is absent, the value is empty or parsing fails. When the static
 * $ipChange field holds an IpChange, each method returns the cast result of its ipc$dispatch call
 * instead. The adapter is fetched once, when the object is constructed.
 */
package com.alibaba.aliweex.adapter.module.prefetch;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.aliweex.AliWeex;
import com.alibaba.aliweex.IConfigAdapter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.utils.WXLogUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RemoteConfigImpl implements IRemoteConfig {
    public static transient IpChange $ipChange;

    private IConfigAdapter mAdapter = AliWeex.getInstance().getConfigAdapter();

    @Override
    public boolean isSwitchOn() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isSwitchOn.()Z", new Object[]{this})).booleanValue();
        }
        // With no adapter the switch defaults to on.
        if (mAdapter == null) {
            return true;
        }
        String switchStatus = mAdapter.getConfig("aliweex_link_component", "switch_status", "on");
        // Only "on" in any case, after trimming, enables the switch: " ON " gives true, while
        // "off" or "" gives false.
        return !TextUtils.isEmpty(switchStatus) && "on".equalsIgnoreCase(switchStatus.trim());
    }

    @Override
    public int getMaxCacheNum() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getMaxCacheNum.()I", new Object[]{this})).intValue();
        }
        if (mAdapter == null) {
            return 5;
        }
        String num = mAdapter.getConfig("aliweex_link_component", "max_cache_num", "5");
        if (TextUtils.isEmpty(num)) {
            return 5;
        }
        try {
            // A value such as " 8 " is trimmed and gives 8, while "abc" throws and falls back to
            // 5.
            return Integer.parseInt(num.trim());
        } catch (Exception e) {
            WXLogUtils.e("RemoteConfigImpl", e.getMessage());
            return 5;
        }
    }

    @Override
    public long getDelay() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getDelay.()J", new Object[]{this})).longValue();
        }
        if (mAdapter == null) {
            return 1500L;
        }
        String delay = mAdapter.getConfig("aliweex_link_component", "delay_time", "1500");
        if (TextUtils.isEmpty(delay)) {
            return 1500L;
        }
        try {
            // The value is not trimmed here, so " 2000" throws NumberFormatException and yields
            // 1500.
            return Long.parseLong(delay);
        } catch (Exception e) {
            WXLogUtils.e("RemoteConfigImpl", e.getMessage());
            return 1500L;
        }
    }

    @NonNull
    @Override
    public List<String> getIgnoreParamsBlackList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("getIgnoreParamsBlackList.()Ljava/util/List;", new Object[]{this});
        }
        if (mAdapter == null) {
            return Collections.emptyList();
        }

        String big = mAdapter.getConfig("aliweex_link_component", "ignore_params_black_list", null);
        if (TextUtils.isEmpty(big)) {
            return Collections.emptyList();
        }
        try {
            // Expects a bracketed, comma-separated list: "[a,b]" gives ["a","b"], while "[]" or an
            // unbracketed value gives an empty list. Items keep their spaces, so "[a, b]" yields
            // "a" and " b" in a fixed-size list.
            if (big.startsWith("[") && big.endsWith("]") && big.length() > 2) {
                String content = big.substring(1, big.length() - 1);
                String[] items = content.split(",");
                return Arrays.asList(items);
            }
        } catch (Exception e) {
            WXLogUtils.e("RemoteConfigImpl", e.getMessage());
        }
        return Collections.emptyList();
    }
}
