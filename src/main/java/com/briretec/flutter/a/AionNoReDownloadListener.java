/*
 * Registered by AionManager for the "noNeedReDownload" Flutter event. Any such event disables
 * retryDownloadBundle by setting noReDownload, and the event data is ignored.
 */
package com.briretec.flutter.a;

import com.taobao.diandian.util.LogFacade;

import java.util.Map;

class AionNoReDownloadListener implements com.idlefish.flutterboost.b_2 {
    private final AionManager manager;

    AionNoReDownloadListener(AionManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(String s, Map<String, Object> map) {
        LogFacade.info("AionManager", "addNoNeedReDownloadListener onEvent");
        manager.noReDownload = true;
    }
}
