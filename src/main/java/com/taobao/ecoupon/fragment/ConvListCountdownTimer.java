/*
 * Countdown timer that prunes expired sessions from the host's conversation list on each tick and
 * refreshes the rows still counting down. It shares three things with the host: timeoutItems
 * (timed rows), items (adapter data) and the adapter. Adapter positions are shifted by one when
 * the quick-consult card is present. Once no timed rows remain, the timer cancels itself.
 */
package com.taobao.ecoupon.fragment;

import android.os.CountDownTimer;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.business.out.ResultItem;

/**
 * 倒计时工具
 *
 */
class ConvListCountdownTimer extends CountDownTimer {
    final HomeConvListFragment host;

    ConvListCountdownTimer(HomeConvListFragment host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // The timer runs on the waiting tab only, where the quick-consult card (when shown)
            // takes adapter position 0.
            int first = host.quickConsultArea != null ? 1 : 0;
            // Walks backwards so removals don't shift entries still to visit; e.g. with 3 entries,
            // removing index 2 leaves 0 and 1 unchanged.
            for (int i = host.timeoutItems.size() - 1; i >= 0; i--) {
                if (host.isSessionExpired(host.timeoutItems.get(i))) {
                    int index = host.items.indexOf(host.timeoutItems.get(i));
                    host.timeoutItems.remove(i);
                    if (index >= 0) {
                        host.items.remove(index);
                        // Example: item index 4 with the quick-consult card shown is adapter
                        // position 5.
                        host.adapter.notifyItemRemoved(index + first);
                    }
                }
            }
            if (host.timeoutItems.size() == 0) {
                cancel();
                return;
            }
            for (ResultItem item : host.timeoutItems) {
                int index = host.items.indexOf(item);
                if (index >= 0) {
                    host.adapter.notifyItemChanged(index + first);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and ends only this tick; the timer keeps running.
            LogFacade.error("HomeConvListFragment", "onTick|exception|" + e.getMessage());
        }
    }

    @Override
    public void onFinish() {

    }
}
