/*
 * Lifecycle callback that RedPacketOpenHandler passes to the red packet dialog; both onResume and
 * onPause do nothing.
 */
package com.briretec.lights.cardevent;

import com.briretec.imuikit.chat.LifecycleCallback;

class EmptyRedPacketCallback implements LifecycleCallback {
    final RedPacketOpenHandler parent;
    EmptyRedPacketCallback(RedPacketOpenHandler parent) {
        this.parent = parent;
    }
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
