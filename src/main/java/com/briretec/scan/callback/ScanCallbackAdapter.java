/*
 * Abstract base with empty bodies for the camera and engine events of BQCScanCallback, from
 * pre-open and camera opened through preview, focus, frame recognition, errors and close.
 * Subclasses override just the events they react to.
 */
package com.briretec.scan.callback;

import com.alipay.mobile.bqcscanservice.BQCScanCallback;

public abstract class ScanCallbackAdapter implements BQCScanCallback {
    @Override
    public void onStartingPreview() {
    }

    @Override
    public void onCameraOpened() {
    }

    @Override
    public void onOuterEnvDetected(boolean b) {

    }

    @Override
    public void onSurfaceUpdated() {
    }

    @Override
    public void onCameraReady() {
    }

    @Override
    public void onCameraAutoFocus(boolean foucusResult) {
    }

    @Override
    public void onCameraFrameRecognized(boolean frameRecognized, long time) {
    }

    /**
     * Camera error codes are dropped by default; a subclass that must react to camera failures has
     * to override this.
     */
    @Override
    public void onCameraErrorResult(int errorResult) {
    }

    @Override
    public void onCameraClose() {
    }

    @Override
    public void onCameraManualFocusResult(boolean manualFocusResult) {
    }

    @Override
    public void onSetEnable() {
    }

    @Override
    public void onEngineLoadSuccess() {
    }

    @Override
    public void onCameraParametersSetFailed() {
    }

    @Override
    public void onFirstFrameRecognized() {
    }

    @Override
    public void onPreOpenCamera() {

    }
}
