// Stand-in for the camera scan service SDK's Camera2 capability check: a back camera with full
// Camera2 support counts as supporting Camera2.
package com.alipay.camera2.util;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class Camera2CharacteristicsCache {
    private final boolean supported;

    public Camera2CharacteristicsCache(Context context, boolean backFacing) {
        boolean found = false;
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                Integer level = c.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                boolean wanted = facing != null && facing == (backFacing
                        ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT);
                if (wanted && level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    found = true;
                }
            }
        } catch (Exception ignored) {
        }
        supported = found;
    }

    public boolean supportCamera2() {
        return supported;
    }
}
