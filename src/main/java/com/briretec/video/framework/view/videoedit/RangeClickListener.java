/*
 * Confirms the subtitle panel's chosen range by sending 1115 to the panel's handleAction, with
 * rangeStart as FIRST and rangeEnd as SECOND, and then recycling the params.
 */
package com.briretec.video.framework.view.videoedit;

import android.view.View;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;

/**
 * 播放器区间设置事件监听
 */
class RangeClickListener implements View.OnClickListener {

    final ALHVideoEditSubtitlePanel panel;

    RangeClickListener(ALHVideoEditSubtitlePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        EventParams params = EventParams.obtain();
        params.put(EventKeys.FIRST, panel.rangeStart);
        params.put(EventKeys.SECOND, panel.rangeEnd);
        panel.handleAction(1115, params, null);
        params.recycle();
    }
}
