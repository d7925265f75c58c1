/*
 * Binds a PickImageCallback, an inner class, to its PickImageExecutor; "executor.super(callback)"
 * supplies that enclosing instance to the inner superclass constructor.
 */
package com.briretec.flutter.bridge.executor;

import io.flutter.plugin.common.MethodChannel;

class PickImageCallbackAdapter extends PickImageExecutor.PickImageCallback {
    final PickImageExecutor executor;

    PickImageCallbackAdapter(PickImageExecutor executor, MethodChannel.Result callback) {
        executor.super(callback);
        this.executor = executor;
    }
}
