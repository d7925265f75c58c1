/*
 * Scroll hook registered with the tracker's exposer: scroll state changes are ignored, and each
 * onScrolled calls refreshExposure on the owning RecyclerExposeTracker, so visibility is
 * re-evaluated on every scroll step without throttling. The filter is passed straight to the
 * superclass.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.videoc.expose.base.Exposer;
import com.taobao.android.dinamicx.videoc.filter.VideoFilter;
import com.taobao.android.dinamicx.videoc.zone.RecyclerZoneCallback;

import java.lang.ref.WeakReference;

class ExposeScrollCallback extends RecyclerZoneCallback {
    final RecyclerExposeTracker tracker;

    ExposeScrollCallback(RecyclerExposeTracker recyclerExposeTracker, VideoFilter filter) {
        super(filter);
        this.tracker = recyclerExposeTracker;
    }

    @Override
    public void onScrollStateChanged(Exposer<Integer, WeakReference<View>> container, String tabName, RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(Exposer<Integer, WeakReference<View>> container, String tabName, RecyclerView recyclerView, int dx, int dy) {
        tracker.refreshExposure();
    }
}
