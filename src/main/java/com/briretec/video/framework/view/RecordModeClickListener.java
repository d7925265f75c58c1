/*
 * Handles a tap on one record-duration item in ALHRecordModeSelectView. It finds the item's
 * position in the shared durations list and scrolls the selector backward or forward to it,
 * relative to the selected index.
 */
package com.briretec.video.framework.view;

import android.view.View;

import com.briretec.video.framework.model.data.ALHDuration;

import java.util.List;

/**
 * RecordMode点击事件处理
 */
class RecordModeClickListener implements View.OnClickListener {

    final ALHRecordModeSelectView selectView;
    final List durations;
    final ALHDuration duration;


    RecordModeClickListener(ALHRecordModeSelectView selectView, List durations, ALHDuration duration) {
        this.selectView = selectView;
        this.durations = durations;
        this.duration = duration;
    }

    @Override
    public void onClick(View v) {
        // The position is looked up at click time, so changes to the list after construction are
        // seen; an item missing from the list gives -1.
        int position = durations.indexOf(duration);
        // Example with selectedIndex 2: tapping position 1 calls scrollBackward(1), position 4
        // calls scrollForward(4), and position 2 does nothing.
        if (position <= selectView.selectedIndex) {
            if (position < selectView.selectedIndex) {
                selectView.scrollBackward(position);
            }
        } else {
            selectView.scrollForward(position);
        }
    }

}
