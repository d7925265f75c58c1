/*
 * Vertical layout with an `ALHMusicTrimView` 66 dp tall on top and, below it, a frame holding a
 * start and an end time label. The public setters forward to the trim view. The wrapper is the
 * trim view's handler, so every trim action passes through `handleAction`. Code 1090 moves the
 * labels to the given x positions, and code 1022 rewrites their text from millisecond times. Every
 * code, including these two, is then sent to the outer handler, and its answer is returned.
 */
package com.briretec.video.business.music.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils;
import com.briretec.video.framework.util.DrawableUtils2;

public class ALHMusicTrimViewWrapper extends LinearLayout implements ActionHandler {
    private ALHMusicTrimView trimView;
    private TextView startLabel;
    private TextView endLabel;
    private int labelMargin;
    private ActionHandler observer;

    public ALHMusicTrimViewWrapper(@NonNull Context context, int limitMs, int minRange, int range, ActionHandler handler) {
        super(context);
        setOrientation(VERTICAL);
        observer = handler;

        // trim view
        trimView = new ALHMusicTrimView(context, limitMs, minRange, range, this);

        addView(trimView, new LayoutParams(LayoutParams.MATCH_PARENT, DrawableUtils2.dipToPxInt(66)));

        FrameLayout labelsLayout = new FrameLayout(context);
        addView(labelsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // start label
        startLabel = new TextView(getContext());
        startLabel.setText(DrawableUtils.formatTime(0));
        startLabel.setTextColor(Color.BLACK);
        startLabel.setTextSize(DrawableUtils2.dipToPxInt(4));
        FrameLayout.LayoutParams startParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        startParams.gravity = Gravity.BOTTOM;
        // Both labels sit bottom-left in the frame; their horizontal position comes only from the
        // translation applied in `layoutLabels`.
        labelsLayout.addView(startLabel, startParams);

        // end label
        endLabel = new TextView(getContext());
        endLabel.setText(DrawableUtils.formatTime(0));
        endLabel.setTextColor(Color.BLACK);
        endLabel.setTextSize(DrawableUtils2.dipToPxInt(4));
        FrameLayout.LayoutParams endParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        endParams.gravity = Gravity.BOTTOM;
        // Like the start label, this one starts at x 0 and is placed by translation.
        labelsLayout.addView(endLabel, endParams);

        labelMargin = DrawableUtils2.dipToPxInt(10);

    }

    public void setDuration(int maxDuration) {
        trimView.setDuration(maxDuration);
    }

    public void setProgress(float fraction) {
        trimView.setProgress(fraction);
    }

    public void setBorder(float startX, float endX) {
        trimView.setBorder(startX, endX);
    }

    public void setScroll(int scroll) {
        trimView.setScroll(scroll);
    }

    public void reset() {
        trimView.reset();
    }

    public void onTouchMove(MotionEvent event) {
        trimView.onTouchMove(event);
    }

    /**
     * This replays the last forwarded touch as an up, ending the trim view's gesture.
     */
    public void onTouchUp() {
        trimView.initViews();
    }

    private void layoutLabels(float offsetStart, float offsetEnd) {
        int endLabelWidth = endLabel.getMeasuredWidth();
        // Before the first layout the width is 0, so the label is measured with unspecified specs
        // to get its text width.
        if (endLabelWidth <= 0) {
            endLabel.measure(0, 0);
            endLabelWidth = endLabel.getMeasuredWidth();
        }
        startLabel.setTranslationX(offsetStart - labelMargin);
        // The start label sits `labelMargin` left of the start border, and the end label's right
        // edge sits `labelMargin` right of the end border; with end 400, margin 10 and width 50,
        // the translation is 360.
        endLabel.setTranslationX(offsetEnd + labelMargin - endLabelWidth);
    }

    private void updateLabels(long tStart, long tEnd) {
        // The cast applies before the division, so times become whole seconds, for example 65500
        // ms shows as 65 s.
        startLabel.setText(DrawableUtils.formatTime((int) tStart / 1000));
        endLabel.setText(DrawableUtils.formatTime((int) tEnd / 1000));
    }

    @Override
    public boolean handleAction(int code, EventParams params, EventParams ext) {
        if (code == 1090) {
            layoutLabels((float) params.get(EventKeys.FIRST_VALUE), (float) params.get(EventKeys.SECOND_VALUE));
        } else if (code == 1022) {
            updateLabels((long) params.get(EventKeys.FIRST_VALUE), (long) params.get(EventKeys.SECOND_VALUE));
        }

        // The labels are updated first, and then every code still reaches the outer handler.
        boolean interrupt = observer.handleAction(code, params, ext);
        return interrupt;
    }
}
