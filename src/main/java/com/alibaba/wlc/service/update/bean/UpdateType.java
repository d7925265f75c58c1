/*
 * Lists three update kinds with codes 0, 1 and 2. getCode returns the code, or forwards the call
 * to the static $ipChange hook when one is set.
 */
package com.alibaba.wlc.service.update.bean;

import com.android.alibaba.ip.runtime.IpChange;

public enum UpdateType {
    NoNeedUpdate(0), // 无需更新
    NormalUpdate(1), // 正常更新
    ForceUpdate(2);  // 强制更新

    public static transient IpChange $ipChange;

    private int code;

    UpdateType(int code) {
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
