/*
 * Drives the attach listener's updateExposure from scroll events, at most once per 500 ms.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ExposeScrollerListener extends RecyclerView.OnScrollListener {

    private long lastScrollTime = 0;

    private final ExposeChildAttachListener attachListener;

    ExposeScrollerListener(ExposeChildAttachListener attachListener){
        this.attachListener = attachListener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        long now = System.currentTimeMillis();
        // 避免频繁滚动引起的频繁刷新
        if((now - lastScrollTime) > 500 && attachListener != null){
            attachListener.updateExposure();
            lastScrollTime = now;
        }
    }
}
