// Stand-in for the camera scan service SDK's Camera2 variant; here it runs the same camera path as
// MPaasScanServiceImpl.
package com.alipay.camera2;

import com.alipay.camera2.util.Camera2CharacteristicsCache;
import com.alipay.mobile.bqcscanservice.impl.MPaasScanServiceImpl;

public class Camera2MPaasScanServiceImpl extends MPaasScanServiceImpl {
    public Camera2MPaasScanServiceImpl(Camera2CharacteristicsCache cache) {
    }
}
