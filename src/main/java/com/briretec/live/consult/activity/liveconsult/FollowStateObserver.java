/*
 * Reacts to a follow-state result by flipping the followed flag of the first notice item and
 * restyling that row's follow button. Any non-null value triggers the flip; the value itself is
 * not read. The flag is stored as the string "true" or "false", so it is parsed, negated and
 * written back.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.viewmodel.CatchObservable;
import com.briretec.live.consult.activity.liveconsult.adapter.QuestionItem;

import java.util.List;

class FollowStateObserver extends CatchObservable<Boolean> {

  final LivePreviewActivity activity;

  FollowStateObserver(LivePreviewActivity activity) {
    this.activity = activity;
  }

  public void handleValue(@Nullable Boolean aBoolean) {
    if (aBoolean == null) {
      return;
    }
    List<QuestionItem> items = activity.getNoticeAdapter().getItems();
    if (items != null && items.size() > 0 && items.get(0) != null
        && items.get(0).doctorInfo != null
        && items.get(0).doctorInfo.followed != null) {
      boolean hasFollowed = Boolean.parseBoolean(items.get(0).doctorInfo.followed);
      items.get(0).doctorInfo.followed = Boolean.toString(!hasFollowed);

      View noticeView = activity.notifyList.getChildAt(0);
      // If row 0 has no attached child view, the item's flag has already been toggled but the
      // button is left unchanged.
      if (noticeView == null) {
        return;
      }

      Button followBtn = noticeView.findViewById(R.id.has_followed_doctor);

      // hasFollowed holds the state before the flip, so this branch runs when the item has just
      // become followed.
      if (!hasFollowed) {
        followBtn.setVisibility(View.INVISIBLE);
        activity.setBackground(followBtn, R.drawable.ah_live_consult_green_radius_30);
      } else {
        activity.setBackground(followBtn, R.drawable.ah_live_consult_gray_radius_30);
      }
    }

  }
}
