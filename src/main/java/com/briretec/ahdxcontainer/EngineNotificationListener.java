/*
 * Passes every notification event unchanged to engine.handleNotification, unlike
 * ChangedItemsListener, which drops empty lists.
 */
package com.briretec.ahdxcontainer;

class EngineNotificationListener implements com.taobao.android.dinamicx.f.g {
    final AHDXContainerEngine engine;
    EngineNotificationListener(AHDXContainerEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onNotificationListener(com.taobao.android.dinamicx.f.c_2 event) {
        engine.handleNotification(event);
    }
}
