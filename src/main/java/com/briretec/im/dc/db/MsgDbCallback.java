/*
 * Message storage contract implemented by DCIMDBHelper: each operation reports later through one
 * of three nested callbacks, carrying a message list, an array of ids, or a list of Result2.
 */
package com.briretec.im.dc.db;

import com.taobao.selvodor.db.logic.Result2;

import java.util.List;

public interface MsgDbCallback {

    interface MsgListCallback {
        void onMsgsLoaded(List<DCIMMsgDTO> msgDTOs);
    }

    interface IdsCallback {
        void onIds(long[] ids);
    }

    interface OperationResultCallback {
        void onResult(List<Result2> results);
    }

    void queryMsgsByCid(String cid, MsgListCallback callback);

    void queryMsgByLocalId(String localId, MsgListCallback callback);

    void upsertMsgs(List<DCIMMsgDTO> msgDTOs, OperationResultCallback callback);

    void updateMsgsByLocalId(List<DCIMMsgDTO> msgDTOs, OperationResultCallback callback);

    void insertMsgs(List<DCIMMsgDTO> msgDTOs, IdsCallback callback);
}
