package com.briretec.video.framework.view;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for ALHCameraRecordButton.
 *
 * When a message is received, it calls invalidate() on the host button
 * to trigger a repaint.
 */
class CameraRecordHandler extends Handler {
  final ALHCameraRecordButton recordButton;

  CameraRecordHandler(ALHCameraRecordButton button) {
    this.recordButton = button;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    // The message content is ignored. The no-argument Handler constructor binds to the creating
    // thread's looper, so this must be built on the UI thread for invalidate() to run there.
    this.recordButton.invalidate();
  }
}
