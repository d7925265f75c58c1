/*
 * On tap, this requests the live's questions from the view model and makes the waiting component
 * visible.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {

  final LivePreviewActivity activity;

  ShowPanelClickListener(LivePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.consultViewModel.loadQuestions(activity.liveId);
    activity.waitingComponent.setVisibility(View.VISIBLE);
  }
}
