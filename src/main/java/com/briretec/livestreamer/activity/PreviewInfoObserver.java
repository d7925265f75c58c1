/*
 * Fills the recorders activity's header from each non-null preview response. It keeps the response
 * and its status, then sets the title, the time range with duration, the link-mic count, the view
 * count and a blurred cover.
 */
package com.briretec.livestreamer.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.livestreamer.bean.LiveRoomPreviewResponse;

class PreviewInfoObserver implements Observer {

    final LiveLinkMicRecordersActivity activity;

    PreviewInfoObserver(LiveLinkMicRecordersActivity recordersActivity) {
        this.activity = recordersActivity;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        this.updatePreview((LiveRoomPreviewResponse) obj);
    }

    public void updatePreview(@Nullable LiveRoomPreviewResponse liveRoomPreviewResponse) {
        // A null value is ignored, so the previous response, playbackStatus and header stay in
        // place.
        if (liveRoomPreviewResponse == null) {
            return;
        }
        this.activity.previewResponse = liveRoomPreviewResponse;
        String status = this.activity.previewResponse.status;
        this.activity.playbackStatus = status;
        this.activity.liveTitleView.setText(this.activity.previewResponse.subject);
        String beginTime = this.activity.previewResponse.beginTime;
        String endTime = this.activity.previewResponse.endTime;
        // Begin "D T1" and end "D T2" on the same day D give "D T1~T2". If the days differ, or the
        // end has no space, the full end string is kept.
        String[] split1 = endTime.split(" ");
        // Same day: show only the time part of the end
        if (beginTime.split(" ")[0].equals(split1[0]) && split1.length > 1) {
            endTime = split1[1];
        }
        this.activity.liveTimeView.setText(String.format("%s~%s 共计%s", beginTime, endTime, this.activity.previewResponse.duration));
        int showNum;
        // Without liveDiagnose the link-mic count shows 0.
        if (this.activity.previewResponse.liveDiagnose != null) {
            showNum = this.activity.previewResponse.liveDiagnose.showNum.intValue();
        } else {
            showNum = 0;
        }
        this.activity.appointmentsView.setText(String.format("%s 已连麦", showNum));
        this.activity.viewersView.setText(String.format("%s 观看", this.activity.previewResponse.accumulatedViewsNum));
        this.activity.loadBlurredIcon(this.activity.previewResponse.coverUrl);
    }
}
