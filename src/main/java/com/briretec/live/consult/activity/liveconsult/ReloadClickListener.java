/*
 * On tap, this records the ask-click tracking event and then opens the ask flow, the same pair of
 * calls that RetryClickListener makes.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

  final LivePreviewActivity activity;

  ReloadClickListener(LivePreviewActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.trackAskClick();
    activity.onAskClick();
  }
}
