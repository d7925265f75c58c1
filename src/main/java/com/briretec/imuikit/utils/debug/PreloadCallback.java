/*
 * Pages backwards through conversation history for the stress test. Each successful page
 * increments the dialog's page counter and, while the server reports more, requests the page
 * before the createdAt of the message at index 0. The chain ends when hasMore is false, a page is
 * empty, or loadPreviousPage's limit is hit; errors do nothing.
 */
package com.briretec.imuikit.utils.debug;

import android.util.Log;

import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class PreloadCallback extends RoundMessagesCallback {
    final StressTestDialog owner;

    final int targetCount;

    PreloadCallback(StressTestDialog owner, int targetCount) {
        this.owner = owner;
        this.targetCount = targetCount;
    }

    @Override
    public void onMessages(ArrayList<AHIMMessage> ahimMessages, boolean hasMore) {
        owner.loadedCount++;
        if (ahimMessages != null && ahimMessages.size() > 0) {
            // The message at index 0 supplies the cursor for the next, earlier page.
            AHIMMessage lastMessage = ahimMessages.get(0);
            Log.e("StressTest", "loadPre" + owner.loadedCount + " " + lastMessage.createdAt + " hasMore=" + hasMore + " size:" + ahimMessages.size());
            if (hasMore) {
                // targetCount is compared with loadedCount, which counts pages rather than
                // messages; each page asks for 20.
                owner.loadPreviousPage(targetCount, lastMessage.createdAt);
            }
        }
    }

    @Override
    public void onGroupedError(ArrayList<ArrayList<AHIMMessage>> groupedMessages, AHIMError error) {
    }
}
