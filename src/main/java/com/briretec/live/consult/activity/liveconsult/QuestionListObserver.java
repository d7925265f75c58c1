/*
 * Refreshes the question part of the notice list when a new question list arrives, unless the
 * activity has interaction disabled.
 */
package com.briretec.live.consult.activity.liveconsult;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.viewmodel.CatchObservable;

import java.util.List;

class QuestionListObserver extends CatchObservable<List<AHLiveDetailOutdata.Extensions.Question>> {

  final LivePreviewActivity activity;

  QuestionListObserver(LivePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleValue(List<AHLiveDetailOutdata.Extensions.Question> questions) {
    if (activity.interactionDisabled) {
      return;
    }
    // Items before index 3 stay in place; everything from index 3 onward is replaced by the
    // rebuilt question rows.
    activity.getNoticeAdapter().replaceItemsFrom(3, activity.buildQuestionItems(questions));
  }
}
