/*
 * Passes the message's a list to engine.handleChangedItems only when it is non-null and non-empty,
 * so empty notifications are dropped.
 */
package com.briretec.ahdxcontainer;

class ChangedItemsListener implements com.taobao.android.dinamicx.f.g {
    final AHDXContainerEngine engine;
    ChangedItemsListener(AHDXContainerEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onNotificationListener(com.taobao.android.dinamicx.f.c_2 msg) {
        if (msg.a != null && msg.a.size() > 0) {
            engine.handleChangedItems(msg.a);
        }
    }
}
