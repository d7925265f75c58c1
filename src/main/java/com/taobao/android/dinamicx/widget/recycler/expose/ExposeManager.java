/*
 * Switches a RecyclerView between two exposure mechanisms. The RecyclerExposeTracker is built with
 * the manager; start pauses it and installs a fresh ExposeChildAttachListener plus a throttled
 * scroll listener, and stop removes both listeners, drops exposeData and resumes the tracker.
 * reportVisible, refresh and update only reach the attach listener while started.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.widget.recycler.expose.api.ExposeCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.api.RatioProvider;

public class ExposeManager {
    private final ExposeCallback callback;

    private final RatioProvider ratioProvider;

    private final long minDuration;

    private ExposeScrollerListener scrollListener;

    private ExposeChildAttachListener attachListener;

    private final RecyclerView recyclerView;

    /**
     * Guards start and stop so the listeners are added and removed once each.
     */
    private boolean started;

    private JSONArray exposeData;

    private final RecyclerExposeTracker exposeTracker;

    ExposeManager(@NonNull RecyclerView recyclerView, @NonNull ExposeConfig config){
        this.recyclerView = recyclerView;
        this.callback = config.getCallback();
        this.ratioProvider = config.getRatioProvider();
        this.minDuration = config.getMinDuration();
        this.exposeTracker = new RecyclerExposeTracker(recyclerView, config);
    }

    public void reportVisible(){
        if(!started){
            return;
        }
        if(attachListener != null){
            attachListener.reportVisibleItems();
        }
    }

    public void refresh(){
        if(!started){
            return;
        }
        if(attachListener != null){
            attachListener.refresh();
        }
    }

    public void update(){
        if(!started){
            return;
        }
        if(attachListener != null){
            attachListener.updateExposure();
        }
    }

    public void start(){
        if(started){
            return;
        }
        started = true;
        if (exposeTracker != null) {
            // While the attach listener is installed, the tracker stays paused.
            exposeTracker.pauseExposure();
        }
        // A new listener on each start means exposure start times recorded before a stop are not
        // carried over.
        attachListener = new ExposeChildAttachListener(recyclerView, callback, ratioProvider, minDuration);
        scrollListener = new ExposeScrollerListener(attachListener);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public void stop(){
        if(!started){
            return;
        }
        started = false;
        if(attachListener != null){
            recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        }
        if(scrollListener != null){
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // exposeData is held only until stop; apart from that it is just stored and returned.
        if(exposeData != null){
            exposeData = null;
        }
        if(exposeTracker != null){
            exposeTracker.resumeExposure();
        }
    }

    /**
     * Lets positions the tracker already reported be reported again.
     */
    public void clearReported() {
        if (exposeTracker != null) {
            exposeTracker.clearReported();
        }
    }

    /**
     * 重新恢复曝光到原点
     */
    public void resetExposure() {
        // Clears and re-evaluates the tracker's exposure state; reported positions are kept.
        if (exposeTracker != null) {
            exposeTracker.resetExposure();
        }
    }

    public JSONArray getExposeData() {
        return exposeData;
    }

    public void setExposeData(JSONArray exposeData) {
        this.exposeData = exposeData;
    }

}
