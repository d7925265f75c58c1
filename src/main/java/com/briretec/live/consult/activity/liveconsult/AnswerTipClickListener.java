/*
 * Handles a tap on the long-press tip bubble: it dismisses the activity's tip popup if one exists,
 * then asks the activity to confirm deleting the currently selected item.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.view.View;

class AnswerTipClickListener implements View.OnClickListener {

  final QuestionItemBinder owner;

  AnswerTipClickListener(QuestionItemBinder owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    if (owner.activity.tipPopup != null) {
      owner.activity.tipPopup.dismiss();
    }
    //弹出确认删除弹窗
    owner.activity.confirmDeleteQuestion(owner.activity.selectedItem);
  }
}
