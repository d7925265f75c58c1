/*
 * Applies batches of group conversation status events received through sync. Each event's cid and
 * time become one row update, with the status chosen from the batch's command id, and all rows go
 * to the message DAO in a single call. When the DAO reports back, the sync is acknowledged and the
 * cids of rows that succeeded are posted on the event bus under the same command id. Command ids
 * 40203, 40205 and 40207 map to specific statuses, and any other id falls back to the unknown
 * status.
 */
package com.briretec.him.conv;

import android.content.ContentValues;

import com.alibaba.android.ark.AIMConvStatus;
import com.briretec.him.HimSession;
import com.briretec.him.event.EventData;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.sync.AbstractSyncHandler;
import com.briretec.him.sync.SyncAckCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatStatusSync extends AbstractSyncHandler<GroupChatStatusEventModel> {
    public GroupChatStatusSync(HimSession session) {
        super(session);
    }

    @Override
    public Class<GroupChatStatusEventModel> getModelClass() {
        return GroupChatStatusEventModel.class;
    }

    @Override
    public void handleSyncBatch(int cmdId, List<GroupChatStatusEventModel> dataList, SyncAckCallback resultCallback) {
        // The loop and the DAO update use the list returned by ConvUtils.dedupeByCid, not the
        // caller's list.
        dataList = ConvUtils.dedupeByCid(dataList);
        List<String> cids = new ArrayList<>();
        List<Long> statusTimes = new ArrayList<>();
        Map<String, Long> statusTimeMap = new HashMap<>();
        List<ContentValues> contentValues = new ArrayList<>();
        // The cids, statusTimes and contentValues lists run in parallel: index i of each describes
        // the same event, so their order must stay aligned.
        for (GroupChatStatusEventModel data : dataList) {
            statusTimeMap.put(data.getCid(), data.getEventTime());

            ContentValues values = new ContentValues();
            // Every row in a batch gets the same status because it depends only on cmdId; for
            // example, 40205 gives the value of CONV_STATUS_KICKED.
            values.put("status", Integer.valueOf(mapEventToStatus(cmdId)));
            cids.add(data.getCid());
            statusTimes.add(data.getEventTime());
            contentValues.add(values);
        }

        getMessageDao().updateByEvents(cids, ConvUtils.statusKeyFor(cmdId), statusTimes, contentValues, dbResults -> {
            dispatchStatusResult(resultCallback, cmdId, dbResults);
        });
    }

    private void dispatchStatusResult(SyncAckCallback resultCallback, int cmdId, DbResult dbResults) {
        // The ack is sent before the results are inspected, so it happens even if no row
        // succeeded.
        resultCallback.onAck();

        // The DAO result's value is cast to a list of per-row DbResults, and the message of each
        // successful row is taken as its cid.
        List<DbResult> results = (List<DbResult>) dbResults.value;
        List<String> cids = new ArrayList<>();
        for (DbResult result : results) {
            if (result.isOk()) {
                cids.add(result.message);
            }
        }
        // Nothing is posted when no row succeeded.
        if (!cids.isEmpty()) {
            getEventBus().post(new EventData(cmdId, cids));
        }
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[] {
                40203,
                40205,
                40207
        };
    }

    private int mapEventToStatus(int cmdId) {
        int status;
        switch (cmdId) {
            case 40207:
                status = AIMConvStatus.CONV_STATUS_DISMISSED.getValue();
                break;
            case 40203:
            case 40205:
                status = AIMConvStatus.CONV_STATUS_KICKED.getValue();
                break;
            default:
                status = AIMConvStatus.CONV_STATUS_UNKNOW.getValue();
        }
        return status;
    }
}
