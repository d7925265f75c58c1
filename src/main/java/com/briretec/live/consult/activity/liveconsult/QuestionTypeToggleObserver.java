/*
 * On any non-null signal, flips the reminded flag of the live info held by the list entry at index
 * 1. It then restyles that row's question_type view in place instead of rebinding it, and the
 * value's content is ignored.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.viewmodel.CatchObservable;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;

import java.util.List;

class QuestionTypeToggleObserver extends CatchObservable<Boolean> {
    final LivePreviewActivity activity;

    QuestionTypeToggleObserver(LivePreviewActivity previewActivity) {
        activity = previewActivity;
    }

    @Override
    public void handleValue(@Nullable Boolean value) {
        if (value == null) {
            return;
        }
        List list = activity.getNoticeAdapter().getItems();
        if (list != null && list.size() > 0 && list.get(1) != null && (((QuestionItem)list.get(1)).liveInfo != null)) {
            // The old value picks the style. Reminded before, now not, gets the green background;
            // not reminded before, now reminded, gets gray, the same pairing bindKnowledgeItem
            // uses.
            Boolean reminded = ((QuestionItem)list.get(1)).liveInfo.reminded;
            ((QuestionItem)list.get(1)).liveInfo.reminded = !reminded;
            // Child index 1 of the list view; if no view is attached there, only the flag changes.
            View child = activity.notifyList.getChildAt(1);
            if (child == null) {
                return;
            }
            TextView tvQuestionType = (TextView) child.findViewById(R.id.question_type);
            if (reminded.booleanValue()) {
                tvQuestionType.setText("");
                activity.setBackground(tvQuestionType, R.drawable.ah_live_consult_green_radius_30);
                return;
            } else {
                tvQuestionType.setText("");
                activity.setBackground(tvQuestionType, R.drawable.ah_live_consult_gray_radius_30);
                return;
            }
        }
    }
}
