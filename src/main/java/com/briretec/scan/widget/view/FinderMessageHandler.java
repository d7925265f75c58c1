/*
 * Runs on the given looper and passes finder messages to a ScaleFinderView, dropping stale ones by
 * token. Each message is logged first. Only MSG_WHAT_FINDER messages that carry a Long equal to
 * the view's messageToken reach handleFinderMessage.
 */
package com.briretec.scan.widget.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.mobile.bqcscanservice.MPaasLogger;

class FinderMessageHandler extends Handler {
    final ScaleFinderView finderView;
    
    
    /**
     * @param looper workingLooper
     */
    FinderMessageHandler(ScaleFinderView finderView, Looper looper) {
        super(looper);
        this.finderView = finderView;
    }
    
    @Override
    public void handleMessage(Message msg) {
        MPaasLogger.d("ScaleFinderView", "handleMessage: msg(", String.valueOf(msg.what), ", ", String.valueOf(msg
                .arg1), ", ", String.valueOf(msg.arg2), ", ", String.valueOf
                (msg.obj), ")");
        // only handle messages whose token matches the finder view's current token
        if (msg.what == ScaleFinderView.MSG_WHAT_FINDER && msg.obj instanceof Long) {
            Long delayToken = (Long) msg.obj;
            // A message whose token differs from the view's current messageToken is ignored, with
            // no other effect.
            if (delayToken.compareTo(finderView.messageToken) == 0) {
                finderView.handleFinderMessage(msg);
            }
        }
    }
}
