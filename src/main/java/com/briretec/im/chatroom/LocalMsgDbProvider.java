/*
 * Acts as the message store given to MsgSynchronizer by ChatRoomMsgService, and it keeps nothing.
 * Each method answers at once on the calling thread. Queries give an empty list or null, upserts
 * echo each input DTO back wrapped in a Result2, updates report an empty result list, and inserts
 * report one id.
 */
package com.briretec.im.chatroom;

import com.briretec.im.dc.db.MsgDbCallback;
import com.briretec.im.dc.db.DCIMMsgDTO;
import com.taobao.selvodor.db.logic.Result2;

import java.util.ArrayList;
import java.util.List;

public class LocalMsgDbProvider implements MsgDbCallback {

    /**
     * In this holder idiom the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class Holder {
        private static final LocalMsgDbProvider INSTANCE = new LocalMsgDbProvider();
    }

    public static LocalMsgDbProvider getInstance() {
        return Holder.INSTANCE;
    }

    @Override // com.briretec.im.dc.db.MsgDbCallback
    public void queryMsgsByCid(String cid, MsgDbCallback.MsgListCallback msgListCallback) {
        msgListCallback.onMsgsLoaded(new ArrayList());
    }

    @Override // com.briretec.im.dc.db.MsgDbCallback
    public void queryMsgByLocalId(String localId, MsgDbCallback.MsgListCallback msgListCallback) {
        // Callers get null here, not the empty list that queryMsgsByCid gives.
        msgListCallback.onMsgsLoaded(null);
    }

    @Override // com.briretec.im.dc.db.MsgDbCallback
    public void upsertMsgs(List<DCIMMsgDTO> list, MsgDbCallback.OperationResultCallback operationResultCallback) {
        ArrayList arrayList = new ArrayList();
        // One Result2 is produced per input, in the same order, and an empty input yields an empty
        // list.
        for (int i = 0; i < list.size(); i++) {
            Result2 result2 = new Result2();
            result2.data = list.get(i);
            arrayList.add(result2);
        }
        operationResultCallback.onResult(arrayList);
    }

    @Override // com.briretec.im.dc.db.MsgDbCallback
    public void updateMsgsByLocalId(List<DCIMMsgDTO> list, MsgDbCallback.OperationResultCallback operationResultCallback) {
        operationResultCallback.onResult(new ArrayList());
    }

    @Override // com.briretec.im.dc.db.MsgDbCallback
    public void insertMsgs(List<DCIMMsgDTO> list, MsgDbCallback.IdsCallback idsCallback) {
        // The id array always holds the single value 1, whatever the size of the list.
        idsCallback.onIds(new long[]{1});
    }
}
