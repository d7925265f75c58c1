/*
 * Sets the recorders activity's toolbar style on every scroll of its list: the scrolled style
 * while the list's vertical offset is above zero, and the other style at the very top.
 */
package com.briretec.livestreamer.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class TitleScrollListener extends RecyclerView.OnScrollListener {

    final LiveLinkMicRecordersActivity activity;

    TitleScrollListener(LiveLinkMicRecordersActivity recordersActivity) {
        this.activity = recordersActivity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        boolean hasScroll = recyclerView.computeVerticalScrollOffset() > 0;
        this.activity.applyToolbarStyle(hasScroll);
    }
}
