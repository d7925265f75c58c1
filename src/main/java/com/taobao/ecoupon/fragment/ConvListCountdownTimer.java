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
            // Iterates backwards so that removing from timeoutItems does not skip the next
            // element.
            for (int i = host.timeoutItems.size() - 1; i >= 0; i--) {
                if (host.isSessionExpired(host.timeoutItems.get(i))) {
                    int index = host.items.indexOf(host.timeoutItems.get(i));
                    host.timeoutItems.remove(i);
                    if (index >= 0) {
                        host.items.remove(index);
                        // Adapter positions are one past list indexes, so item 0 is at adapter
                        // position 1.
                        host.adapter.notifyItemRemoved(index + 1);
                    }
                }
            }
            // The timer stops itself once no timed-out items remain; otherwise the remaining rows
            // are redrawn each tick.
            if (host.timeoutItems.size() == 0) {
                cancel();
                return;
            }
            for (ResultItem item : host.timeoutItems) {
                int index = host.items.indexOf(item);
                if (index >= 0) {
                    host.adapter.notifyItemChanged(index + 1);
                }
            }
        } catch (Exception e) {
            LogFacade.error("HomeConvListFragment", "onTick|exception|" + e.getMessage());
        }
    }

    @Override
    public void onFinish() {

    }
}
