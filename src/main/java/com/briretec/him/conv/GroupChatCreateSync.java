/*
 * Handles the group-chat creation sync types. The batch is cut to the newest event per cid, each
 * event becomes a group-typed HIMConversation, and the DAO stores them with their event times
 * under the lastStatusTime key. When the DAO answers, the batch is acknowledged and the converted
 * conversations are posted.
 */
package com.briretec.him.conv;

import com.alibaba.android.ark.AIMConvType;
import com.briretec.him.HimSession;
import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.db.model.HIMConversation;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.event.EventData;
import com.briretec.him.sync.AbstractSyncHandler;
import com.briretec.him.sync.SyncAckCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupChatCreateSync extends AbstractSyncHandler<GroupChatCreateEventModel> {

    public GroupChatCreateSync(HimSession context) {
        super(context);
    }

    @Override
    public Class<GroupChatCreateEventModel> getModelClass() {
        return GroupChatCreateEventModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[] {40200, 40201};
    }

    @Override
    public void handleSyncBatch(int type, List<GroupChatCreateEventModel> data, SyncAckCallback cb) {
        List<GroupChatCreateEventModel> dataToProcess = ConvUtils.dedupeByCid(data);
        ArrayList<HIMConversation> convs = new ArrayList<>();
        ArrayList<Long> timestamps = new ArrayList<>();
        for (GroupChatCreateEventModel eventModel : dataToProcess) {
            HIMConversation con = ConvertUtil.toHIMConversation(eventModel.groupChatUserConversationModel);
            // The type is set to group whatever the conversion produced.
            con.type = AIMConvType.CONV_TYPE_GROUP.getValue();
            convs.add(con);
            // Each time stays at the same index as its conversation in convs.
            timestamps.add(eventModel.eventTime);
        }
        getMessageDao().updateConversationExtensions(convs, ConvUtils.statusKeyFor(type),
                timestamps, r -> onGroupChatCreated(cb, type, convs, r));
    }


    private void onGroupChatCreated(SyncAckCallback callback, int type, ArrayList<HIMConversation> convs,
                                    DbResult result) {
        // The DbResult is not inspected, so the full converted list is posted whatever the DAO
        // reported.
        callback.onAck();
        getEventBus().post(new EventData(type, convs));
    }
}
