// Stand-in for the camera library's Camera1 availability check: the device policy may disable the
// camera, and a device may have none.
package com.uc.acamera.camera.pipeline.core.camera1;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class CameraChecker {

    public static void checkCamera(Context context) throws CameraDisabledException, NoCameraException {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm != null && dpm.getCameraDisabled(null)) {
            throw new CameraDisabledException();
        }
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            throw new NoCameraException();
        }
    }
}
