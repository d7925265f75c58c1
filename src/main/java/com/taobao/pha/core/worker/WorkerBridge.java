/*
 * Keeps a page controller and a worker, and builds a JSBridge from both in the constructor.
 */
package com.taobao.pha.core.worker;

import com.taobao.pha.core.controller.PageController;
import com.taobao.pha.core.jsbridge.JSBridge;

class WorkerBridge implements WorkerCallback {
    private static final String TAG = "j";

    private final PageController controller;

    private PhaWorker worker;
    private final JSBridge jsBridge;

    public WorkerBridge(PageController pageController, PhaWorker worker) {
        this.controller = pageController;
        this.worker = worker;
        this.jsBridge = new JSBridge(pageController, worker);
    }

    /**
     * Clears only the worker field. The controller and the JSBridge built from the worker stay
     * referenced.
     */
    public void release() {
        this.worker = null;
    }

}
