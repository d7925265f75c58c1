/*
 * Adapts the shared exposer to RecyclerView positions: the constructor builds an exposer for the
 * view with this object as its handler, and the exposer then calls isTrackable, canTrack and
 * onTrack per position. Decisions come live from ExposeConfig: the listener and ratio gate
 * isTrackable, the filter gates canTrack, and onTrack forwards the position to the track callback.
 * reportedKeys lets isTrackable accept each position at most once until clearReported; pause,
 * resume, clear and refresh go to the built container.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.videoc.expose.RecyclerExposer;
import com.taobao.android.dinamicx.videoc.expose.base.GroupContainer;
import com.taobao.android.dinamicx.videoc.expose.base.handler.ExposeHandler;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;

/**
 * 采用统一视频化的曝光track，滚动时刷新一次曝光结果
 */
class RecyclerExposeTracker implements ExposeHandler<Integer, WeakReference<View>> {

    private final RecyclerView recyclerView;

    private final GroupContainer<Integer, WeakReference<View>> trackerDelegate;

    /**
     * Positions are stored as strings.
     */
    private final HashSet<String> reportedKeys = new HashSet<>();

    private final ExposeConfig config;

    public RecyclerExposeTracker(RecyclerView v, ExposeConfig config) {
        this.config = config;
        this.recyclerView = v;
        RecyclerExposer.RecyclerExposerBuilder<Integer, WeakReference<View>> builder = new RecyclerExposer.RecyclerExposerBuilder<>(
                v,
                new ExposeScrollCallback(this, null)
        );
        // The group name includes the RecyclerView's hashCode, so trackers on different views use
        // different names; minDuration goes to the exposer.
        builder.addWithFactory(this, config.getMinDuration(), "recyclerLayoutExpose" + v.hashCode());
        this.trackerDelegate = builder.build();
    }

    @Override
    public boolean canTrack(Integer id, WeakReference<View> v, String containerIndex) {
        if(config == null || config.getFilter() == null){
            return false;
        }
        return config.getFilter().accept(id);
    }

    @Override
    public void onTrack(Integer id, WeakReference<View> v, String containerIndex) {
        if(config == null || config.getTrackerCallback() == null){
            return;
        }
        config.getTrackerCallback().onTrack(id);
    }

    @Override
    public boolean isTrackable(Integer key, WeakReference<View> viewWeakReference, String containerIndex, Map<Integer, WeakReference<View>> allCurrentViewMap) {
        if(config == null || config.getListener() == null){
            return false;
        }
        if(reportedKeys.contains(String.valueOf(key))){
            return false;
        }
        View child = recyclerView.getLayoutManager().findViewByPosition(key);
        // A position with no laid-out view is not trackable.
        if(child == null){
            return false;
        }
        if(config.getRatioProvider() == null){
            return false;
        }
        boolean expose = ExposeUtils.isExposed(child, config.getRatioProvider().getRatio());
        // The position is recorded as reported as soon as it is judged exposed by ExposeUtils
        // against the configured ratio.
        if(expose){
            reportedKeys.add(String.valueOf(key));
        }
        return expose;
    }

    public void clearReported(){
        reportedKeys.clear();
    }

    public void pauseExposure() {
        if (trackerDelegate == null) {
            return;
        }
        trackerDelegate.pause();
    }

    public void resumeExposure() {
        if (trackerDelegate == null) {
            return;
        }
        trackerDelegate.resume();
    }

    public void resetExposure() {
        if (trackerDelegate == null) {
            return;
        }
        // Clearing before refreshing re-evaluates the visible items from scratch; reportedKeys is
        // left untouched, so already reported positions stay excluded.
        trackerDelegate.clear();
        trackerDelegate.refresh();
    }

    public void refreshExposure() {
        if (trackerDelegate == null) {
            return;
        }
        trackerDelegate.refresh();
    }
}
