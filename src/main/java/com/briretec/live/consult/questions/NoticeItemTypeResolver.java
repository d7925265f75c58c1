/*
 * Maps each question item's numeric view type to a layout resource id, and the adapter uses that
 * id as its view type. This lets one adapter render info, question, title placeholder and notice
 * rows.
 */
package com.briretec.live.consult.questions;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.adapter.base.ViewTypeResolver;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;

class NoticeItemTypeResolver extends ViewTypeResolver<QuestionItem> {

    final WatcherQuestionListFragment fragment;

    NoticeItemTypeResolver(WatcherQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getViewType(QuestionItem questionItem) {
        // 2002 is the type that convertQuestions gives every question row.
        if (questionItem.getViewType() == 2001) {
            return R.layout.ah_live_consult_live_info_item;
        } else if (questionItem.getViewType() == 2002) {
            return R.layout.ah_live_consult_live_question_item;
        } else if (questionItem.getViewType() == 2003) {
            return R.layout.ah_live_consult_live_question_item_title_placehoder;
        } else if (questionItem.getViewType() == 2004) {
            return R.layout.live_consult_include_live_notice_info;
        }
        // Any type not listed falls through to 0, which is not a layout resource id.
        return 0;
    }
}
