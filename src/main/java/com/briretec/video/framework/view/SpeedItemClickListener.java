/*
 * Handles taps on ALHSpeedView items, whose tags hold their Integer indexes. When the view is
 * collapsed, only the item at normalIndex reacts, by calling selectSpeed. When it is expanded, a
 * tap selects that speed, moves the highlight, restarts a 500 ms collapse timer and reports the
 * new speed.
 */
package com.briretec.video.framework.view;

import android.view.View;

import com.briretec.video.framework.util.HandlerUtil;

class SpeedItemClickListener implements View.OnClickListener {
    final ALHSpeedView speedView;
    SpeedItemClickListener(ALHSpeedView view) {
        this.speedView = view;
    }
    @Override
    public void onClick(View v) {

        // Taps during an animation are ignored, so state is not changed mid-animation.
        if (speedView.animating) {
            return;
        }

        if (!speedView.expanded) {
            // Tags must be Integer; a missing tag fails on unboxing.
            int index = (Integer) v.getTag();
            if (index != speedView.normalIndex) {
                return;
            }
            speedView.selectSpeed(true, true);
            return;
        }

        int index = (Integer) v.getTag();
        speedView.speedIndex = index;
        // Example: with left padding 10, itemWidth 60 and index 2, the highlight lands at x 130.
        speedView.highlightX = speedView.getPaddingLeft() + index * speedView.itemWidth;

        speedView.updateHighlight();
        speedView.updateSelection(speedView.speedIndex);

        speedView.invalidate();

        // Removing before posting leaves one pending collapse, so rapid taps push the collapse
        // back to 500 ms after the last tap.
        HandlerUtil.TaskScheduler.removeCallbacks(speedView.collapseRunnable);
        HandlerUtil.TaskScheduler.postDelayed(
                2,
                speedView.collapseRunnable,
                500L);

        // The listener runs after speedIndex changes, so the speed it reads is current.
        if (speedView.speedCallback != null) {
            speedView.speedCallback.onSpeedChanged(speedView.getSpeed(), speedView.getSpeedMode());
        }

    }

}
