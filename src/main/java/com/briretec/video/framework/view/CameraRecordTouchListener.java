package com.briretec.video.framework.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener attached to ALHCameraRecordButton.
 *
 * MotionEvent mapping:
 * - ACTION_DOWN: if recording is allowed, handle the press
 * - ACTION_CANCEL / ACTION_UP: release gesture, reset triggered flag
 * - All other actions: consume without state change
 */
class CameraRecordTouchListener implements View.OnTouchListener {
  final ALHCameraRecordButton recordButton;

  CameraRecordTouchListener(ALHCameraRecordButton button) {
    this.recordButton = button;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // 0 is ACTION_DOWN. Returning false when recording is disabled passes the down event to the
    // view's own onTouchEvent.
    if(event.getAction() == 0) {
      if(!this.recordButton.canStartRecording()) {
        return false;
      } else {
        // Only modes 1 and 2 schedule the press task; every enabled press still sets triggered.
        if(this.recordButton.mode == 2 || this.recordButton.mode == 1) {
          this.recordButton.schedulePressTask();
        }

        this.recordButton.triggered = true;
        return true;
      }
    } else {
      // 3 is ACTION_CANCEL and 1 is ACTION_UP. A cancelled gesture therefore toggles the mode just
      // like a release.
      if(event.getAction() == 3 || event.getAction() == 1) {
        this.recordButton.toggleMode();
        this.recordButton.triggered = false;
      }

      // Moves and any other actions are consumed without changing state.
      return true;
    }
  }
}
