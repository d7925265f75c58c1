/*
 * Runnable that reports a camera failure. It first shows an error dialog with the localized
 * camera-open message, then passes the SDK error message on to the activity's error handler.
 */
package com.briretec.scan;

import com.briretec.scan.resource.ScanResourceKeys;
import com.alipay.mobile.bqcscanservice.BQCScanError;

class CameraErrorTask implements Runnable {
    final CameraCallback owner;
    final BQCScanError error;

    CameraErrorTask(CameraCallback callback, BQCScanError error) {
        this.owner = callback;
        this.error = error;
    }

    @Override
    public void run() {
        owner.activity.showErrorDialog(owner.activity.getString(ScanResourceKeys.StringRes.ah_scan_sdk_camera_open_error));
        // -2 is reported for a camera that failed to open
        owner.activity.handleError(-2, error.msg);
    }
}
