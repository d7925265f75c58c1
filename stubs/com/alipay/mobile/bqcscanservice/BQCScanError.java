// Stand-in for the camera scan service SDK: an error of the camera.
package com.alipay.mobile.bqcscanservice;

public class BQCScanError {
    public final int errorCode;
    public final String msg;

    public BQCScanError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
