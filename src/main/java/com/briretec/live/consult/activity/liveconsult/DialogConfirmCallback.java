/*
 * After the publish-question dialog submits, this reloads the current live session's diagnoses
 * through the activity's view model.
 */
package com.briretec.live.consult.activity.liveconsult;

import com.briretec.live.consult.dialog.PublishQuestionDialog;

class DialogConfirmCallback implements PublishQuestionDialog.SubmitListener {

  final LivePreviewActivity activity;

  DialogConfirmCallback(LivePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSubmitted() {
    activity.consultViewModel.loadDiagnoses(activity.liveId);
  }
}
