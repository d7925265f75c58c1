/*
 * Measures how long each adapter position stays visible and reports it through the callback.
 * exposeStartTimes is the shared state: attaching a child adds its position with 0, updateExposure
 * (driven by scrolling and refresh) stamps the current time once the view meets the ratio and
 * reports once it is mostly hidden, and detaching reports and drops the entry. reportExposure
 * turns a stamp into a duration, resets it to 0 and calls onExpose only when the duration reaches
 * minDuration.
 */
package com.taobao.android.dinamicx.widget.recycler.expose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.widget.recycler.expose.api.ExposeCallback;
import com.taobao.android.dinamicx.widget.recycler.expose.api.RatioProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录RecyclerView子项的曝光开始时间，离开时满足最小曝光时长则回调曝光
 */
public class ExposeChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Position to exposure start in epoch milliseconds; 0 means attached but not yet counted as
     * exposed.
     */
    private final HashMap<Integer, Long> exposeStartTimes = new HashMap<>();

    private final RecyclerView recyclerView;

    private final ExposeCallback exposeCallback;

    private final RatioProvider ratioProvider;

    private final long minDuration;

    public ExposeChildAttachListener(RecyclerView recyclerView, ExposeCallback exposeCallback, RatioProvider ratioProvider, long minDuration) {
        this.recyclerView = recyclerView;
        this.exposeCallback = exposeCallback;
        this.ratioProvider = ratioProvider;
        this.minDuration = minDuration;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (view == null || recyclerView == null) {
            return;
        }
        // getChildAdapterPosition returns NO_POSITION (-1) for views without a bound adapter
        // position, and these are skipped.
        int pos = recyclerView.getChildAdapterPosition(view);
        if (pos < 0) {
            return;
        }
        markAttached(pos);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (view == null && recyclerView == null) {
            return;
        }
        int pos = recyclerView.getChildAdapterPosition(view);
        if (pos < 0) {
            return;
        }
        try{
            // Reporting comes before removal because reportExposure reads the start time from the
            // map; failures are logged instead of being thrown back into the RecyclerView
            // callback.
            reportAndRemove(pos);
        }catch (Throwable e){
            ExposeUtils.log(e.toString());
        }

    }

    private void reportAndRemove(int pos) {
        if (exposeCallback != null) {
            reportExposure(pos, recyclerView);
        }
        exposeStartTimes.remove(pos);
    }

    private void reportExposure(int position, RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null || exposeCallback == null) {
            return;
        }
        // Nothing is reported unless the layout manager still has a view for the position.
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if (view == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long startTime = exposeStartTimes.get(position);
        // Example with minDuration 500: start 1000 and now 1700 gives 700, the entry resets to 0
        // so the span is not counted twice, and onExpose fires; with now 1300 the 300 ms span is
        // dropped without a callback.
        if (startTime > 0 && startTime < now) {
            long exposeTime = now - startTime;
            exposeStartTimes.put(position, 0L);
            if (exposeTime >= minDuration) {
                exposeCallback.onExpose(position, exposeTime);
            }
        }
    }

    private void markAttached(int pos) {
        Long start = exposeStartTimes.get(pos);
        // A positive start time is kept, so re-attaching during a running exposure does not
        // restart the clock.
        if (start == null || start <= 0) {
            exposeStartTimes.put(pos, 0L);
        }
    }

    public void reportVisibleItems() {
        try{
            if (recyclerView == null || recyclerView.getLayoutManager() == null || exposeCallback == null) {
                return;
            }
            // Entries still at 0 pass the ratio check here but are then skipped inside
            // reportExposure, which needs a positive start time.
            for (Map.Entry<Integer, Long> entry : exposeStartTimes.entrySet()) {
                View view = recyclerView.getLayoutManager().findViewByPosition(entry.getKey());
                if (ExposeUtils.isExposed(view, ratioProvider.getRatio())) {
                    reportExposure(entry.getKey(), recyclerView);
                }
            }
        }catch (Throwable e){
            ExposeUtils.log(e.toString());
        }

    }

    public void updateExposure() {
        try{
            if (recyclerView == null || recyclerView.getLayoutManager() == null || exposeCallback == null) {
                return;
            }
            // Iterates a copy of the keys because the loop writes to the map.
            List<Integer> keys = new ArrayList<>(exposeStartTimes.keySet());
            for (int pos : keys) {
                View childView = recyclerView.getLayoutManager().findViewByPosition(pos);
                if (childView == null) {
                    continue;
                }
                long startTime = exposeStartTimes.get(pos);
                // A 0 entry starts its clock once the view meets the ratio; a running entry is
                // reported once ExposeUtils judges the view hidden at 0.1.
                if (startTime == 0 && ExposeUtils.isExposed(childView, ratioProvider.getRatio())) {
                    exposeStartTimes.put(pos, System.currentTimeMillis());
                } else if(startTime > 0 && ExposeUtils.isHidden(childView, 0.1f)){
                    reportExposure(pos, recyclerView);
                }
            }
        }catch (Throwable e){
            ExposeUtils.log(e.toString());
        }

    }

    public void refresh(){
        updateExposure();
    }

}
