/*
 * Applies a follow or unfollow change to one row of the fragment's question list. The observed
 * value is cast to FollowQuestionBean. The row is looked up by the reported view position first,
 * then by question id. Its followed flag and follow count are flipped before the adapter redraws
 * that row.
 */
package com.briretec.live.consult.questions;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;
import com.briretec.live.consult.bean.observer.FollowQuestionBean;

import java.util.List;

class QuestionFollowObserver implements Observer {
    final WatcherQuestionListFragment fragment;

    QuestionFollowObserver(WatcherQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object followQuestionBean) {
        handleFollowChange((FollowQuestionBean) followQuestionBean);
    }

    public void handleFollowChange(@Nullable FollowQuestionBean followQuestionBean) {
        if (followQuestionBean == null) {
            return;
        }

        // 首先尝试将position对应的视图找到，然后比对questionid是否正确，如果正确则表示是同一条数据
        int position = followQuestionBean.viewPosition;
        List<QuestionItem> items = fragment.getAdapter().getItems();
        // An out-of-range position gives null, so the id scan below takes over.
        QuestionItem item = (position <= items.size() - 1) ? items.get(position) : null;

        // 如果视图和questionid通过position定位找不到，则进行遍历，寻找到questionid一致的视图
        if (item == null || !item.question.id.equals(followQuestionBean.questionId)) {
            // Takes the first item whose question id matches, replacing both the item and the
            // position that is later sent to the adapter.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).question.id.equals(followQuestionBean.questionId)) {
                    item = items.get(i);
                    position = i;
                    break;
                }
            }
        }

        // 如果还是无法找到，则放弃
        if (item == null) {
            return;
        }

        // 视图数据更新
        item.question.followed = !item.question.followed;
        if (TextUtils.isDigitsOnly(item.question.followNum)) {
            // The count follows the new flag: "12" becomes "13" on follow and "11" on unfollow.
            // Counts that are not all digits are left as they are.
            int followNum = (item.question.followed) ? Integer.parseInt(item.question.followNum) + 1 : Integer.parseInt(item.question.followNum) - 1;
            item.question.followNum = String.valueOf(followNum);
        }
        // Uses the resolved position, which can differ from the reported one after the scan.
        fragment.getAdapter().updateItem(position, item);
    }
}
