/*
 * Detects two taps on one view within 800 ms, logs the event and reports the bound user to the
 * adapter's selection listener if one is set.
 */
package com.briretec.meeting;

import android.view.View;

import com.briretec.rtccore.bean.AHRtcChatUser;
import com.taobao.diandian.util.LogFacade;

/**
 * 双击间隔监听器
 */
class DoubleClickListener implements View.OnClickListener {

    private final long doubleClickInterval;

    /**
     * Starts at 0, so the first tap's difference from the current epoch time is far above 800 and
     * never counts as the second tap of a pair.
     */
    private long lastClickTime;

    final AHMeetingPageAdapter adapter;
    final AHRtcChatUser user;

    DoubleClickListener(AHMeetingPageAdapter adapter, AHRtcChatUser user) {
        this.adapter = adapter;
        this.user = user;
        this.doubleClickInterval = 800;
        this.lastClickTime = 0;
    }

    @Override
    public void onClick(View v) {
        // 获取当前时间
        long nowTime = System.currentTimeMillis();
        // 判断是否连续点击
        if (nowTime - this.lastClickTime < this.doubleClickInterval) {
            LogFacade.warn(AHMeetingPageAdapter.TAG, "double clicked|" + this.user.toString());
            if (this.adapter.userSelectListener != null) {
                this.adapter.userSelectListener.onUserSelected(this.user);
            }
        } else {
            // 更新上次点击时间
            this.lastClickTime = nowTime;
        }
    }
}
