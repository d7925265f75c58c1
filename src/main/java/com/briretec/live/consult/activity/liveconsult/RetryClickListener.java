/*
 * On tap, this records the ask-click tracking event and then opens the ask flow, the same pair of
 * calls that ReloadClickListener makes.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

  final LivePreviewActivity activity;

  RetryClickListener(LivePreviewActivity activity) {
    this.activity = activity;
  }

  public void onClick(View sender) {
    activity.trackAskClick();
    activity.onAskClick();
  }
}
