/*
 * Maps each list item's numeric view type to the layout resource id that the adapter inflates for
 * it.
 */
package com.briretec.live.consult.activity.liveconsult;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.adapter.base.ViewTypeResolver;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;

class QuestionViewTypeProvider extends ViewTypeResolver<QuestionItem> {

  final LivePreviewActivity activity;

  QuestionViewTypeProvider(LivePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getViewType(QuestionItem item) {
    // Codes 2001 to 2004 each select one layout. Any other code returns 0, which is not a valid
    // layout resource id.
    int layoutId = 0;
    if (item.getViewType() == 2001) {//直播详情
      layoutId = R.layout.ah_live_consult_live_info_item;
    } else if (item.getViewType() == 2002) {
      layoutId = R.layout.ah_live_consult_live_question_item;
    } else if (item.getViewType()
        == 2003) {//问题title占位
      layoutId = R.layout.ah_live_consult_live_question_item_title_placehoder;
    } else if (item.getViewType()
        == 2004) {//直播详情
      layoutId = R.layout.live_consult_include_live_notice_info;
    }
    return layoutId;
  }
}
