/*
 * Callback for one history query in the stress test. On success it adds the query's elapsed time
 * to the dialog's totals, logs count, total and average, then starts the next query, so queries
 * run back to back until the dialog's limit is reached. An error only increments failCount and
 * starts no further query, which ends the run.
 */
package com.briretec.imuikit.utils.debug;

import android.os.SystemClock;
import android.util.Log;

import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class HistoryLoadCallback extends RoundMessagesCallback {
    final StressTestDialog owner;

    final long startTime;

    final int requestedCount;

    HistoryLoadCallback(StressTestDialog owner, long startTime, int requestedCount) {
        this.owner = owner;
        this.startTime = startTime;
        this.requestedCount = requestedCount;
    }

    @Override
    public void onMessages(ArrayList<AHIMMessage> ahimMessages, boolean hasMore) {
        long localCost = SystemClock.elapsedRealtime() - startTime;
        owner.historyTotalTime += localCost;
        owner.historyCount++;
        // The average uses integer division in milliseconds; for example, 3 queries totalling 100
        // ms log 33.
        Log.e("StressTest", "执行成功" + owner.historyCount + "次总耗时:" + owner.historyTotalTime + " 平均" + owner.historyTotalTime / owner.historyCount + "ms 本次耗时：" + localCost);
        owner.loadHistory(requestedCount);
    }

    @Override
    public void onGroupedError(ArrayList<ArrayList<AHIMMessage>> groupedMessages, AHIMError error) {
        owner.failCount++;
        Log.e("StressTest", "执行失败" + owner.failCount);
    }
}
