/*
 * Music trim strip built on `ALHMediaTrimBaseView`. `applyScale` fills a `TrimAdapter` with one
 * bar height per time slice, and the adapter renders each bar as an `ALHMusicProgressItemView`.
 * Touch events pass through `dispatchTouchEvent`. Down records a gesture and forwards the event.
 * Move shifts x by a stored offset before forwarding. Cancel marks the offset for recomputation
 * and is not forwarded. Up replays the last forwarded event as an up. `prepare` registers this
 * view as the base view's observer. `handleAction` then swallows codes 1023, 1024 and 1026 and
 * passes all others to the handler given to the constructor.
 */
package com.briretec.video.business.music.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils2;

import java.util.Random;

public class ALHMusicTrimView extends ALHMediaTrimBaseView implements ActionHandler {
    /**
     * Static, so every instance reuses one height pattern made on first use; `nextInt(70) + 10`
     * gives 10 to 79, so heights run from 0.10 to 0.79.
     */
    private static float[] randomHeights;
    private TrimAdapter adapter3;
    private ActionHandler uiObserver2;

    public ALHMusicTrimView(@NonNull Context context, int maxRange, int minRange, int minMs, ActionHandler handler) {
        super(context, 50, DrawableUtils2.getDimensionPx(AppResources.DimenRes.music_item_left_margin), maxRange, minRange, minMs);
        uiObserver2 = handler;
    }

    @Override
    public void prepare() {
        super.setUiObserver(this);
    }

    @Override
    public SelectableAdapter createAdapter() {
        adapter3 = new TrimAdapter();
        return adapter3;
    }

    @Override
    public void applyScale(long minMs, int maxMs, int minRange) {
        if (randomHeights == null) {
            randomHeights = new float[100];

            Random random = new Random();
            for (int i = 0; i < randomHeights.length; i++) {
                randomHeights[i] = (random.nextInt(70) + 10) / 100f;
            }
        }

        // Integer division sets the bar count, for example 60000 / 1000 = 60 bars; a zero `maxMs`
        // throws `ArithmeticException`, and bars past the hundredth repeat the pattern through the
        // modulo.
        int itemCount = (int) (minMs / maxMs);
        float[] itemHeights = new float[itemCount];
        for (int i = 0; i < itemCount; i++) {
            itemHeights[i] = randomHeights[i % randomHeights.length];
        }

        // The width must be set before `setValues`, because `setValues` triggers
        // `notifyDataSetChanged` and newly created cells read `itemWidth` for their layout params.
        adapter3.setItemWidth(minRange);
        adapter3.setValues(itemHeights);
    }

    private int touchState = 0;
    private MotionEvent lastEvent;
    private float downX;
    private boolean offsetPending;
    private float lastX;
    private float offset;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down, cancel and a move during a gesture are consumed here; up falls through after
        // `initViews`, so the base view gets the replayed up and then the real one.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (onTouchDown(ev)) {
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (initViews()) {
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (bindListeners()) {
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (onTouchMove(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean onTouchDown(MotionEvent event) {
        // A positive `touchState` marks a gesture in progress; moves and cancels are ignored
        // without it.
        touchState = 1;
        downX = event.getX();
        lastX = event.getX();

        notifyBorderChanged();
        super.dispatchTouchEvent(event);
        // A copy is kept because the framework may recycle the event object after dispatch
        // returns.
        lastEvent = MotionEvent.obtain(event);
        return true;
    }

    public boolean onTouchMove(MotionEvent event) {
        if (touchState > 0) {
            float x = event.getX();
            // After a cancel, the offset is recomputed so the first new move maps to the previous
            // `lastX`; with `lastX` 200 and a move at x 150, the offset becomes 50 and x 160 later
            // maps to 210.
            if (offsetPending) {
                offset = lastX - x;
                offsetPending = false;
            }
            lastX = x + offset;
            // This rewrites the incoming event in place before the base view sees it.
            event.setLocation(lastX, event.getY());
            super.dispatchTouchEvent(event);
            lastEvent = MotionEvent.obtain(event);
            return true;
        }
        return false;
    }

    // on cancel, the next move recomputes the offset so the position keeps continuous
    private boolean bindListeners() {
        // Returning true keeps the cancel from reaching the base view, so its drag continues on
        // the next move.
        if (touchState > 0) {
            offsetPending = true;
        }
        return true;
    }

    // on up, replays the last event as an up event
    public boolean initViews() {
        // Also reached through the wrapper's `onTouchUp`; it acts only once per gesture because
        // `touchState` is cleared.
        if (touchState > 0) {
            touchState = 0;
            if (lastEvent != null) {
                lastEvent.setAction(MotionEvent.ACTION_UP);
                super.dispatchTouchEvent(lastEvent);
            }
            lastEvent = null;
        }
        return false;
    }

    private void notifyBorderChanged() {
        offsetPending = false;
        offset = 0;
        lastX = 0;
    }

    @Override
    public boolean handleAction(int code, EventParams params, EventParams ext) {
        // These three codes stop here; every other code goes on to the outer handler.
        boolean intercept = (code == 1023)
                || (code == 1024)
                || (code == 1026);
        return intercept || uiObserver2.handleAction(code, params, ext);
    }

    private class TrimAdapter extends SelectableAdapter {
        private float[] values;
        private int itemWidth;

        public TrimAdapter() {
        }

        public void setItemWidth(int w) {
            itemWidth = w;
        }

        public void setValues(float[] v) {
            values = v;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty array gives zero rows, so `getValue` is only reached for indices
            // below the length.
            if (values != null && values.length > 0) {
                return values.length;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return getValue(position);
        }

        public Float getValue(int index) {
            return values[index];
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            // Views of other types are replaced; layout params are set only on creation, so
            // recycled cells keep their old width.
            if (!(view instanceof ALHMusicProgressItemView)) {
                view = new ALHMusicProgressItemView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            ALHMusicProgressItemView itemView = (ALHMusicProgressItemView) view;
            // The index becomes the cell's `progress`, the stored height becomes its fraction, and
            // the adapter-wide selected flag becomes `highlighted` for every cell.
            itemView.updateProgress(index, getValue(index), getSelected());
            return view;
        }
    }
}
