/*
 * A Runnable whose run stops the preview and releases the shared camera through the singleton's
 * doStopCamera, on whichever thread executes it.
 */
package com.alibaba.ailabs.ar.camera;

import com.android.alibaba.ip.runtime.IpChange;

public class CameraDisconnectRunnable implements Runnable {
    public static transient IpChange $ipChange;

    public CameraDisconnectRunnable() {
    }

    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            ArCameraOpInterface.getInstance().doStopCamera();
        }
    }
}
