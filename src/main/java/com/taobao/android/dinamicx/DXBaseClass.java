/*
 * Base state for engine components: each holds an engine config, its business type, and, when
 * built from a context, that context. A null argument falls back to a config with biz type
 * "default_bizType". The getters route through the runtime patch hook when one is set.
 */
package com.taobao.android.dinamicx;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

public class DXBaseClass {
    // Runtime patch hook; when set, calls are dispatched through it
    public static transient IpChange $ipChange;
    public DXEngineConfig config;
    public DXEngineContext engineContext;
    public String bizType;

    /**
     * A null context gets a fresh default config and a new context wrapping it, so all three
     * fields end up set.
     */
    public DXBaseClass(@NonNull DXEngineContext engineContext) {
        if (engineContext == null) {
            config = new DXEngineConfig("default_bizType");
            bizType = config.bizType;
            this.engineContext = new DXEngineContext(config);
        } else {
            this.engineContext = engineContext;
            config = engineContext.config;
            bizType = config.bizType;
        }
    }

    /**
     * Built from a config alone, engineContext stays null in both branches.
     */
    public DXBaseClass(@NonNull DXEngineConfig config) {
        if (config == null) {
            this.config = new DXEngineConfig("default_bizType");
            bizType = this.config.bizType;
        } else {
            this.config = config;
            bizType = config.bizType;
        }
    }

    public String getBizType() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this})
                : bizType;
    }

    public DXEngineConfig getConfig() {
        IpChange change = $ipChange;
        return change != null
                ? (DXEngineConfig) change.ipc$dispatch("getConfig.()Lcom/taobao/android/dinamicx/DXEngineConfig;",
                new Object[]{this}) : config;
    }
}
