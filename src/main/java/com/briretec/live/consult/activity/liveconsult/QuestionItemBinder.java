/*
 * Handles long presses on question rows. For the user's own unanswered question, it shows a delete
 * tip anchored to the question text and records the item as the activity's selection. It then
 * wires the tip's tap to AnswerTipClickListener, which confirms deletion of that selection.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.adapter.base.OnItemLongClickListener;
import com.briretec.client.uitils.AHTipViewType;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;

class QuestionItemBinder implements
    OnItemLongClickListener<QuestionItem> {

  final LivePreviewActivity activity;

  QuestionItemBinder(LivePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemLongClick(QuestionItem item, int position, View itemView) {
    // isMine is a string flag parsed as a boolean, and status must be exactly NOT_ANSWERED; a null
    // item, question or field skips the tip.
    if (item != null && item.question != null
        && item.question.isMine != null
        && item.question.status != null
        && (Boolean.parseBoolean(item.question.isMine))
        && "NOT_ANSWERED".equals(item.question.status)) {
      ViewGroup vg = (ViewGroup) itemView;
      View tv = vg.findViewById(R.id.question_content);
      View tipView = TipViewHelper.createTipView(AHTipViewType.DOWN_CENTER, "");

      activity.showPopup(tipView, tv);
      activity.selectedItem = item;
      tipView.setOnClickListener(new AnswerTipClickListener(this));
    }
  }
}
