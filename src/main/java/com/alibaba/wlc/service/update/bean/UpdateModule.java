/*
 * Enumerates two update modules. Each one carries a fixed integer code, which getCode returns
 * unless a hook set in the static $ipChange field answers instead.
 */
package com.alibaba.wlc.service.update.bean;

import com.android.alibaba.ip.runtime.IpChange;

public enum UpdateModule {
    ZEUS_AEGIS(1),
    ZEUS_ENGINE(2);

    public static transient IpChange $ipChange;

    private int code;

    UpdateModule(int code) {
        this.code = code;
    }

    public int getCode() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCode.()I", new Object[] { this })).intValue();
        }
        return code;
    }
}
