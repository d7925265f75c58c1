/*
 * A JSCallback subclass that keeps only a DialogActions bridge, set once at construction.
 */
package com.taobao.pha.core.jsbridge;

import com.alibaba.jsi.standard.js.JSCallback;

class ResultCallback extends JSCallback {
    final DialogActions bridge;

    ResultCallback(DialogActions bridge) {
        this.bridge = bridge;
    }
}
