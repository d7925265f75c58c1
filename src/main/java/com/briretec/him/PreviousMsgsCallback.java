/*
 * Continues a previous-messages listing for MessageManager. A successful batch is passed back to
 * queryPreviousMessages with the original key, timestamp, count and sinceTime. On failure, the raw
 * messages are reversed into a copy, converted, and handed to the callback on the main thread,
 * where a failure alarm is reported first. Nothing happens without a callback.
 */
package com.briretec.him;

import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.convert.MessageMonitor;
import com.briretec.him.model.MessageBatch;
import com.briretec.him.msg.MsgListUtils;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.model.AHIMError;

import java.util.ArrayList;

class PreviousMsgsCallback implements MessageManager.ListCallback {
    final MessageManager manager;
    final RoundMessagesCallback callback;
    final String key;
    final long timestamp;
    final int count;
    final long sinceTime;
    final ArrayList rawMessages;

    PreviousMsgsCallback(MessageManager manager, RoundMessagesCallback callback, String key, long timestamp, int count, long sinceTime, ArrayList rawMessages) {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
        this.timestamp = timestamp;
        this.count = count;
        this.sinceTime = sinceTime;
        this.rawMessages = rawMessages;
    }

    @Override
    public void onSuccess(MessageBatch data) {
        if (callback != null) {
            manager.queryPreviousMessages(key, timestamp, count, data, callback, sinceTime);
        }
    }

    @Override
    public void onFailure(AHIMError result) {
        if (callback != null) {
            // Reversal and conversion run on the calling thread; only the alarm and the delivery
            // are posted.
            ArrayList list = ConvertUtil.toAHIMMessages(MsgListUtils.reverseCopy(rawMessages));
            MainThreadExecutor2.getInstance().post(() -> deliverPreviousMsgs(result, callback, list));
        }
    }

    private static void deliverPreviousMsgs(AHIMError result, RoundMessagesCallback callback, ArrayList list) {
        // The dbOnly tag is always reported as false on this path.
        MessageMonitor.reportFailAlarm("listPreviousMsgs", result, new String[]{"dbOnly", "false"});
        callback.onMessages(list, true);
    }
}
