/*
 * Listens to the confirm dialog for deleting one question. Confirming asks the view model to
 * delete the captured item's question in the current live. Cancelling does nothing, and the dialog
 * is reported as not cancelable.
 */
package com.briretec.live.consult.activity.liveconsult;

import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;

class QuestionDeleteCallback implements DialogActionListener {

  final LivePreviewActivity activity;
  final QuestionItem item;

  QuestionDeleteCallback(LivePreviewActivity activity, QuestionItem item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void onConfirm() {
    activity.consultViewModel.deleteQuestion(activity.liveId, item.question.id);
  }

  @Override
  public void onCancel() {
    //do nothing
  }

  @Override
  public boolean isCancelable() {
    return false;
  }
}
