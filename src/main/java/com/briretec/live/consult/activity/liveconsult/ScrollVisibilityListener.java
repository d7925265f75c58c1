/*
 * Decides on each scroll whether the title bar should use its scrolled style, and passes the
 * result to the activity.
 */
package com.briretec.live.consult.activity.liveconsult;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

  final LivePreviewActivity activity;

  ScrollVisibilityListener(LivePreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    int offset = recyclerView.computeVerticalScrollOffset();
    boolean show =
        ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0;
    if (((LinearLayoutManager) recyclerView.getLayoutManager())
        .findFirstVisibleItemPosition() == 0) {
      View item = recyclerView.getChildAt(0);
      if (item == null) {
        return;
      }
      // With the first row at the top, the style switches once the offset passes that row's height
      // minus the title bar height. For example, a 600px row under a 150px bar switches after
      // 450px.
      show = offset > item.getHeight() - activity.titleBar.getHeight();
    }
    activity.updateTitleStyle(show);
  }

}
