/*
 * Reacts to a follow or unfollow result for a question in the notice list. It flips that
 * question's followed flag, moves its follower count by one and redraws the row. The bean carries
 * a list position and a question id, and the position is trusted only when the item there has the
 * same id. Null beans, empty lists and items without a question id are ignored.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.briretec.client.livebase.viewmodel.CatchObservable;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;
import com.briretec.live.consult.bean.observer.FollowQuestionBean;

import java.util.List;

class FollowQuestionObserver extends CatchObservable<FollowQuestionBean> {
    final LivePreviewActivity activity;

    FollowQuestionObserver(LivePreviewActivity previewActivity) {
        activity = previewActivity;
    }

    @Override
    public void handleValue(@Nullable FollowQuestionBean followQuestionBean) {
        if (followQuestionBean == null) {
            return;
        }
        // Start from the reported position; the lookup below may replace both this and the item.
        int position = followQuestionBean.viewPosition;
        List list = activity.getNoticeAdapter().getItems();
        if (list != null && list.size() > 0) {
            QuestionItem item = (QuestionItem) list.get(followQuestionBean.viewPosition);
            if (item != null && item.question != null && item.question.id != null) {
                if (!item.question.id.equals(followQuestionBean.questionId)) {
                    // The reported position does not hold the question; look it up by id
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) != null
                                && ((QuestionItem) list.get(j)).question != null
                                && ((QuestionItem) list.get(j)).question.id != null
                                && ((QuestionItem) list.get(j)).question.id.equals(followQuestionBean.questionId)) {
                            item = (QuestionItem) list.get(j);
                            position = j;
                            break;
                        }
                    }
                }
                // Toggled first so the count change below follows the new state.
                item.question.followed = !item.question.followed;
                // Counts that are not plain digits stay as they are; e.g. "12" becomes "13" after
                // following and "11" after unfollowing.
                if (TextUtils.isDigitsOnly(item.question.followNum)) {
                    int k;
                    if (item.question.followed.booleanValue()) {
                        k = Integer.parseInt(item.question.followNum) + 1;
                    } else {
                        k = Integer.parseInt(item.question.followNum) - 1;
                    }
                    item.question.followNum = String.valueOf(k);
                }
                // Uses the possibly corrected position, so the row that really holds the question
                // is redrawn.
                activity.getNoticeAdapter().updateItem(position, item);
            }
        }
    }
}
