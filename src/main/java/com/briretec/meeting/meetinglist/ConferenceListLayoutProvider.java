/*
 * Supplies the state layout with the meeting-list layouts for its loading, network error, error
 * and empty screens, and with the ids of the title texts and retry or action buttons inside those
 * layouts.
 */
package com.briretec.meeting.meetinglist;

import com.briretec.client.res.R;
import com.briretec.client.view.loading.StateLayoutConfig;

/**
 * 为会议列表页面提供自定义的布局配置
 */
public class ConferenceListLayoutProvider implements StateLayoutConfig {
    @Override
    public int getLoadingLayoutId() {
        return R.layout.rtc_meeting_list_loading_view;
    }

    @Override
    public int getNetworkErrorLayoutId() {
        return R.layout.rtc_meeting_list_network_error_view;
    }

    @Override
    public int getErrorLayoutId() {
        return R.layout.rtc_meeting_list_error_view;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.rtc_meeting_list_empty_view;
    }

    @Override
    public int getNetworkErrorRetryViewId() {
        return R.id.ah_loading_network_error_btn_retry;
    }

    @Override
    public int getErrorTextViewId() {
        return R.id.ah_loading_error_tv_title;
    }

    @Override
    public int getErrorRetryViewId() {
        return R.id.ah_loading_error_btn_retry;
    }

    @Override
    public int getEmptyTextViewId() {
        return R.id.ah_loading_empty_tv_title;
    }

    @Override
    public int getEmptyTodoViewId() {
        return R.id.ah_loading_empty_btn_todo;
    }

    @Override
    public int getEmptyImageViewId() {
        // No image view id is given for the empty screen; 0 is never a valid Android resource id.
        return 0;
    }

    @Override
    public int getLoadingImageViewId() {
        // Likewise no image view id for the loading screen.
        return 0;
    }
}
