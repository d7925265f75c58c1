/*
 * Posted by initWindVane after a delay, it passes the initializer's prefetchList to a zcache call.
 * Any exception is logged to AHMonitor under WINDVANE, zcache, prefetch with its message, and is
 * not rethrown.
 */
package com.taobao.selvodor.webview;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;

class ZCachePrefetchTask implements Runnable {

    final WebViewSdkInitializer initializer;

    ZCachePrefetchTask(WebViewSdkInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        try {
            com.taobao.zcache.b_2.a(initializer.prefetchList);
        } catch (Exception exception) {
            AHMonitor.log(new AHMLog("WINDVANE", "zcache", "prefetch", "exception").setInfo(exception.getMessage()));
        }
    }
}
