/*
 * Runnable that calls execute with the stored value on the holder's owner, then notifyDone on the
 * holder; if execute throws, notifyDone is skipped.
 */
package com.uc.acamera.camera.pipeline.core.camera1;

class CameraTask implements Runnable {

    final CameraHolder.HolderTask holder;

    final int value;

    CameraTask(CameraHolder.HolderTask holder, int value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void run() {
        holder.owner.execute(value);
        holder.notifyDone();
    }
}
