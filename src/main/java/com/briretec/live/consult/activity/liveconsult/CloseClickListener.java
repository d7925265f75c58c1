/*
 * Closes the preview screen by finishing the owning LivePreviewActivity when the bound view is
 * tapped.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

  final LivePreviewActivity activity;

  CloseClickListener(LivePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
