// Stand-in for the camera scan service SDK: events of the camera and the preview.
package com.alipay.mobile.bqcscanservice;

public interface BQCScanCallback {
    void onParametersSetted(long handle);

    void onSurfaceAvaliable();

    void onPreviewFrameShow();

    void onError(BQCScanError error);

    void onStartingPreview();

    void onCameraOpened();

    void onOuterEnvDetected(boolean outer);

    void onSurfaceUpdated();

    void onCameraReady();

    void onCameraAutoFocus(boolean success);

    void onCameraFrameRecognized(boolean recognized, long time);

    default void onCameraErrorResult(int error) {
    }

    void onCameraClose();

    void onCameraManualFocusResult(boolean success);

    void onSetEnable();

    void onEngineLoadSuccess();

    void onCameraParametersSetFailed();

    default void onFirstFrameRecognized() {
    }

    void onPreOpenCamera();
}
