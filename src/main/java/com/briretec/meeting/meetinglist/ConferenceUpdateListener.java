/*
 * Swaps in an updated conference for the list row with the same roomId and rebinds only that row;
 * null data, a missing or empty adapter, or an unknown roomId leave the list untouched, and errors
 * are ignored.
 */
package com.briretec.meeting.meetinglist;

import android.text.TextUtils;

import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

/**
 * 🔄 监听会议数据变化并更新列表项
 */
class ConferenceUpdateListener implements ConferenceBusiness.ConferenceCallback<AHConferenceInfo> {

    private final ConferenceListActivity activity;

    ConferenceUpdateListener(ConferenceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AHConferenceInfo data) {
        if (data == null
                || activity.adapter == null
                || activity.adapter.getItemCount() <= 0) {
            return;
        }

        // Only the first matching row is replaced; the loop returns right after it.
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            if (TextUtils.equals(data.roomId, activity.adapter.getItems().get(i).roomId)) {
                // 用新数据替换列表中同一房间的会议
                activity.adapter.getItems().remove(i);
                ((AHBaseAdapter) activity.adapter).insertItem(i, data);
                activity.adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onError(String message) {
        // do nothing
    }
}
