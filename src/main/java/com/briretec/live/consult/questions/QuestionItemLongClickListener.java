/*
 * Offers deletion on a long press, but only for the viewer's own unanswered questions. It shows a
 * "delete" tip through the fragment's popup, anchored to the row's content text. It stores the
 * pressed item as the fragment's selection and wires the tip to QuestionDeleteConfirmListener,
 * which reads that selection when tapped.
 */
package com.briretec.live.consult.questions;

import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.adapter.base.OnItemLongClickListener;
import com.briretec.client.uitils.AHTipViewType;
import com.briretec.live.consult.activity.liveconsult.TipViewHelper;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;

class QuestionItemLongClickListener implements OnItemLongClickListener<QuestionItem> {
    final WatcherQuestionListFragment fragment;

    QuestionItemLongClickListener(WatcherQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(QuestionItem t, int position, View view) {
        // isMine is a string; any value other than "true" (case-insensitive) counts as not mine.
        if (!Boolean.parseBoolean(t.question.isMine) || !"NOT_ANSWERED".equals(t.question.status)) {
            return;
        }
        View itemTextView = ((ViewGroup) view).findViewById(R.id.question_content);
        View tipView = TipViewHelper.createTipView(AHTipViewType.DOWN_CENTER, "删除此条");
        fragment.showPopup(tipView, itemTextView);
        // This must be set before the tip can be tapped, because the confirm listener deletes
        // whatever selectedItem holds.
        fragment.selectedItem = t;
        tipView.setOnClickListener(new QuestionDeleteConfirmListener(this));
    }
}
