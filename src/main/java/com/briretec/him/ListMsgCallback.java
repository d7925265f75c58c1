/*
 * Continues a next-messages listing for MessageManager. A successful batch goes back to
 * queryNextMessages with the original target, timestamp and count. A failure falls back to
 * messages2, which is converted and delivered on the main thread. With no callback, both paths do
 * nothing.
 */
package com.briretec.him;

import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.model.MessageBatch;
import com.briretec.im.callback.NestedMessagesCallback;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.model.AHIMError;

import java.util.ArrayList;

class ListMsgCallback implements MessageManager.ListCallback {
    final MessageManager manager;
    final NestedMessagesCallback callback;
    final String targetId;
    final long timestamp;
    final int count;
    final ArrayList messages2;

    ListMsgCallback(MessageManager manager, NestedMessagesCallback callback, String targetId, long timestamp, int count, ArrayList messages2) {
        this.manager = manager;
        this.callback = callback;
        this.targetId = targetId;
        this.timestamp = timestamp;
        this.count = count;
        this.messages2 = messages2;
    }

    @Override
    public void onSuccess(MessageBatch batch) {
        if (callback != null) {
            manager.queryNextMessages(targetId, timestamp, count, batch, callback);
        }
    }

    @Override
    public void onFailure(AHIMError error) {
        if (callback != null) {
            // Conversion happens on the calling thread; only the delivery is posted.
            ArrayList srcData = ConvertUtil.toAHIMMessages(messages2);
            MainThreadExecutor2.getInstance().post(() -> deliverList(callback, srcData));
        }
    }
    private static void deliverList(NestedMessagesCallback callback, ArrayList srcData) {
        // The true flag is passed on every failure delivery.
        callback.onMessages(srcData, true);
    }

}
