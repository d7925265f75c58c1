/*
 * Runnable whose run does nothing; RecordPermissionCallback passes it as the callback for a
 * granted permission.
 */
package com.briretec.live.consult.component;

class EmptyRunnable implements Runnable {
    final RecordPermissionCallback parent;

    EmptyRunnable(RecordPermissionCallback recordPermissionCallback) {
        parent = recordPermissionCallback;
    }

    @Override
    public void run() {
    }
}
