/*
 * Chained builder for exposure tracking: each setter returns this, and build hands the config to a
 * new ExposeManager. minDuration starts at 500, in milliseconds, since the listeners compare it
 * with System.currentTimeMillis.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.widget.recycler.expose.api.ExposeCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.api.ExposeFilter;
import com.taobao.android.dinamicx.widget.recycler.expose.api.ExposeListener;
import com.taobao.android.dinamicx.widget.recycler.expose.api.RatioProvider;
import com.taobao.android.dinamicx.widget.recycler.expose.api.TrackCallback;

public class ExposeConfig {
    private long minDuration = 500;

    private ExposeListener listener;

    private ExposeCallback callback;

    private ExposeFilter filter;

    private RatioProvider ratioProvider;

    private final RecyclerView recyclerView;

    private final TrackCallback trackerCallback;

    public ExposeConfig(RecyclerView recyclerView, TrackCallback trackerCallback) {
        this.recyclerView = recyclerView;
        this.trackerCallback = trackerCallback;
    }

    /**
     * ExposeManager copies the callback, ratio provider and minDuration when built, so later
     * setter calls do not reach it for those; its tracker keeps this config and reads filter,
     * listener, track callback and ratio provider on each check.
     */
    public ExposeManager build() {
        return new ExposeManager(recyclerView, this);
    }

    public ExposeConfig setMinDuration(long duration) {
        minDuration = duration;
        return this;
    }

    public ExposeConfig setListener(ExposeListener listener) {
        this.listener = listener;
        return this;
    }

    public ExposeConfig setFilter(ExposeFilter filter) {
        this.filter = filter;
        return this;
    }

    /**
     * Until setRatio is called the ratio provider stays null, and the tracker then treats no
     * position as trackable.
     */
    public ExposeConfig setRatio(float ratio) {
        this.ratioProvider = new FixedRatioProvider(this, ratio);
        return this;
    }

    public ExposeConfig setCallback(ExposeCallback callback) {
        this.callback = callback;
        return this;
    }

    public ExposeListener getListener() {
        return this.listener;
    }

    public ExposeCallback getCallback() {
        return this.callback;
    }

    public ExposeFilter getFilter() {
        return filter;
    }

    public TrackCallback getTrackerCallback() {
        return trackerCallback;
    }

    public RatioProvider getRatioProvider() {
        return this.ratioProvider;
    }

    public long getMinDuration() {
        return minDuration;
    }
}
