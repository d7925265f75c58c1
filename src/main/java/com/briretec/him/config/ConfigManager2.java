/*
 * Keeps one shared config, which starts as defaults and is replaced when a fetch succeeds.
 * requestConfig creates the fetcher once, registers this object as its listener and starts a
 * request. onSuccess parses base_config from the first result into ConfigData and swaps it in,
 * while onError only logs. The two getters fall back to fixed defaults when a field is not
 * positive.
 */
package com.briretec.him.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class ConfigManager2 implements RequestListener {

    private static ConfigManager2 instance;

    private ConfigFetcher fetcher;

    private ConfigData config = new ConfigData();

    public static ConfigManager2 getInstance() {
        if (instance == null) {
            synchronized (ConfigManager2.class) {
                if (instance == null) {
                    instance = new ConfigManager2();
                }
            }
        }
        return instance;
    }

    public void requestConfig() {
        // The listener is registered once, before the first request, so every reply reaches this
        // instance's onSuccess or onError.
        if (this.fetcher == null) {
            this.fetcher = new ConfigFetcher();
            this.fetcher.setRemoteBusinessRequestListener(this);
        }
        this.fetcher.requestConfig();
    }

    public int getTimeoutSeconds() {
        ConfigData configData = this.config;
        if (configData != null) {
            int i = configData.f;
            // Zero or negative counts as unset: f=0 gives 10, and f=25 gives 25.
            if (i > 0) {
                return i;
            }
        }
        return 10;
    }

    public int getIntervalSeconds() {
        ConfigData configData = this.config;
        if (configData != null) {
            int i = configData.e;
            // Same rule as the timeout: e of 0 or less gives 30.
            if (i > 0) {
                return i;
            }
        }
        return 30;
    }

    public ConfigData getConfig() {
        ConfigData configData = this.config;
        return configData == null ? new ConfigData() : configData;
    }

    @Override
    public void onError(RemoteRequest request, Object outData, int netRspCode, MtopResponse mtopResponse) {
        LogFacade.error("HIMConfigHelper", "getHIMConfig error:" + mtopResponse.toString());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object inData, int netRspCode, Object outData) {
        LogFacade.warn("HIMConfigHelper", "getHIMConfig success:" + outData);
        try {
            // Expects a JSON object whose "result" array holds, as its first element, an object
            // with a "base_config" JSON string. A missing key or an empty array throws, is caught
            // below and leaves the previous config in place.
            JSONArray array = JSON.parseObject((String) outData).getJSONArray("result");
            ConfigData config = JSON.parseObject(array.getJSONObject(0).getString("base_config"), ConfigData.class);
            if (config != null) {
                this.config = config;
            }
        } catch (Exception e) {
            LogFacade.error("HIMConfigHelper", "getHIMConfig parse error:" + e.getMessage());
        }
    }
}
