/*
 * Supplies the sticky-header settings for the preview list. It provides the given container, the
 * activity's question header as the view, the title bar's current height, list position 2, and no
 * scroll to top.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briretec.live.consult.activity.liveconsult.adapter.SingleAdsorbentListener;

class PreviewAdsorbentListener extends SingleAdsorbentListener {

  final LivePreviewActivity activity;
  final FrameLayout container;

  PreviewAdsorbentListener(LivePreviewActivity activity, FrameLayout container) {
    this.activity = activity;
    this.container = container;
  }

  @Override
  public ViewGroup getContainer() {
    return container;
  }

  @Override
  public View getAdsorbentView() {
    return activity.questionHeader;
  }

  @Override
  public int getAdsorbentHeight() {
    // The height is read at call time, so it is 0 until the title bar has been laid out.
    return activity.titleBar.getHeight();
  }

  @Override
  public int getAdsorbentPosition() {
    return 2;
  }

  @Override
  public boolean shouldScrollToTop() {
    return false;
  }
}
