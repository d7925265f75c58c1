// Stand-in for the camera scan service SDK: camera and engine options.
package com.alipay.mobile.bqcscanservice;

public class BQCCameraParam {
    public enum MaEngineType {
        DEFAULT
    }
}
