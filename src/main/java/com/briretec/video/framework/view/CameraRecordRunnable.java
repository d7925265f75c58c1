package com.briretec.video.framework.view;

/**
 * Runnable that delegates to beginRecording() on the host
 * ALHCameraRecordButton.
 */
class CameraRecordRunnable implements Runnable {
  final ALHCameraRecordButton recordButton;

  CameraRecordRunnable(ALHCameraRecordButton button) {
    this.recordButton = button;
  }

  @Override
  public void run() {
    // Keeps no state, so each post calls beginRecording() again.
    this.recordButton.beginRecording();
  }
}
