/*
 * Passed to the red packet dialog as its lifecycle callback; on both resume and pause it asks the
 * owning RedPacketComponent to show its float window.
 */
package com.briretec.live.consult.component;

import com.briretec.imuikit.chat.LifecycleCallback;

class RedPacketActionCallback implements LifecycleCallback{
    final RedPacketComponent component;

    RedPacketActionCallback(RedPacketComponent component){
        this.component = component;
    }

    @Override
    public void onResume() {
        component.showFloatWindow();
    }

    @Override
    public void onPause() {
        component.showFloatWindow();
    }
}
