package com.briretec.video.framework.view;

import android.view.View;

/**
 * Click listener that asks the grid to load more data.
 */
class GridRetryClickListener implements View.OnClickListener {
  final ALHGridView gridView;

  GridRetryClickListener(ALHGridView view) {
    this.gridView = view;
  }

  @Override
  public void onClick(View view) {
    this.gridView.loadMoreIfIdleInternal();
  }
}
