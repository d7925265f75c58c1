package com.briretec.livestreamer.metting.bottom.fragment;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of the condition pictures. The grid sits inside the board's own scrolling, so it does not
 * scroll by itself.
 */
class ReserveGridLayoutManager extends GridLayoutManager {
    final ReserveUserInfoFragment fragment;

    ReserveGridLayoutManager(ReserveUserInfoFragment fragment, Context context, int spanCount) {
        super(context, spanCount);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
