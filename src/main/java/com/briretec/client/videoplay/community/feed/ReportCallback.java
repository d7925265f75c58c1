/*
 * Shows the outcome of a report request as a short toast: the server's return message on error, or
 * a fixed success text otherwise, both in the feed view's context.
 */
package com.briretec.client.videoplay.community.feed;

import android.widget.Toast;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class ReportCallback implements RequestListener {
  final VideoFeedItemView presenter;

  ReportCallback(VideoFeedItemView presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
    Toast.makeText(presenter.context, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
    Toast.makeText(presenter.context, "举报成功", Toast.LENGTH_SHORT).show();
  }
}
