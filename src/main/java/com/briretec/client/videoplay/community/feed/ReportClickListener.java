/*
 * On tap, logs a report event with the content id and title, then asks the feed view to send a
 * report for that content. Items without a video item are ignored.
 */
package com.briretec.client.videoplay.community.feed;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.client.videoplay.bean.VideoFeedModel;

import java.util.HashMap;
import java.util.Map;

class ReportClickListener implements View.OnClickListener {
  final VideoFeedItemView presenter;
  final VideoFeedModel.VideoFeedItem item;

  ReportClickListener(VideoFeedItemView presenter, VideoFeedModel.VideoFeedItem item) {
    this.presenter = presenter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {


    if (item.getVideoItemVO() == null) {
      return;
    }

    Map<String, String> params = new HashMap<>();
    params.put("contentid", item.getVideoItemVO().getContentId());
    params.put("contenttitle", item.getVideoItemVO().getTitle());
    UserTrack.trackEvent("alihospital_app.videodetail.report.report", "socialtab", params);

    presenter.loadSocialReport(item.getVideoItemVO().getContentId());
  }
}
