/*
 * Decides whether to sample from an on/off switch and a rate base taken from the "SLIM_LADY"
 * Orange namespace. The constructor loads the current configuration and registers a
 * ConfigUpdateListener, so later updates call applyConfig again.
 */
package com.youku.arch.slimlady.sample;

import com.taobao.orange.OrangeConfig;

import java.util.Map;
import java.util.Random;

/**
 * 基于Orange的采样门
 */

public class ConfigSampleGate implements SampleGate {

    private boolean enabled;

    private int sampleRate;

    // 随机数生成器
    private Random random = new Random();

    public ConfigSampleGate(boolean enabled, int sampleRate) {
        this.enabled = enabled;
        this.sampleRate = sampleRate;
        // When configs is non-null, applyConfig overwrites the enabled and sampleRate passed to
        // the constructor.
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs("SLIM_LADY");
        applyConfig(configs);
        OrangeConfig.getInstance().registerListener(new String[] {"SLIM_LADY"}, new ConfigUpdateListener(this), false);
    }

    public ConfigSampleGate() {
        this(false, 10000);
    }

    /**
     * The map is used only as a null check; the values are re-read through getConfig, with "false"
     * and "10000" as defaults.
     */
    final void applyConfig(Map<String, String> newConfigs) {
        if (newConfigs == null) return;
        String enabledConfig = OrangeConfig.getInstance().getConfig("SLIM_LADY", "KEY_SWITCH", "false");
        if ("true".equals(enabledConfig)) {
            enabled = true;
        } else {
            enabled = false;
        }
        String sampleRateConfig = OrangeConfig.getInstance().getConfig("SLIM_LADY", "KEY_SAMPLE", "10000");
        try {
            sampleRate = Integer.parseInt(sampleRateConfig);
        } catch (Exception e) {
            sampleRate = 10000;
        }
    }

    /**
     * Example: with the switch on and sampleRate 10000, nextInt(10000) returns 0 on about 1 in
     * 10000 calls; with 1 every call is sampled.
     */
    @Override
    public boolean isEnabled() {
        if (!enabled) return false;

        // 采样基数为0 或 负数 表示不采样
        if (sampleRate <= 0) return false;

        // 随机数 = 0，就即为采样
        // 采样率 = 1 / 采样基数
        return random.nextInt(sampleRate) == 0;
    }
}
