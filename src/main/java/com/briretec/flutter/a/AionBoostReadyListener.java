/*
 * Relays the Flutter "flutterBoostReady" event, for which AionManager.addBoostReadyListener
 * registers it, into AionManager.onFlutterBoostReady, ignoring event name and arguments.
 */
package com.briretec.flutter.a;

import com.taobao.diandian.util.LogFacade;

import java.util.Map;

class AionBoostReadyListener implements com.idlefish.flutterboost.b_2 {
    private final AionManager manager;

    AionBoostReadyListener(AionManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(String name, Map<String, Object> arguments) {
        LogFacade.info("AionManager", "addBoostReadyListener onEvent");
        manager.onFlutterBoostReady();
    }
}
