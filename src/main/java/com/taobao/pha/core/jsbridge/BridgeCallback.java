/*
 * Pairs a DialogActions bridge with a WorkerCallback in a JSCallback subclass; the constructor
 * sets both fields once.
 */
package com.taobao.pha.core.jsbridge;

import com.alibaba.jsi.standard.js.JSCallback;
import com.taobao.pha.core.worker.WorkerCallback;

class BridgeCallback extends JSCallback {
    final DialogActions bridge;
    final WorkerCallback callback;

    BridgeCallback(DialogActions bridge, WorkerCallback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }
}
