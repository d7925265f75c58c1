/*
 * Decodes a para push into a SyncPushModel and stamps it with the message's mid and the channel
 * name para.
 */
package com.briretec.him.sync;

import android.text.TextUtils;
import android.util.Base64;

import com.briretec.client.serialization.CodecFacade;
import com.briretec.hnet.model.HNetSyncMsg;
import com.briretec.hnet.model.JsonMessageCodec;
import com.briretec.him.sync.model.SyncPushModel;

public class ParaSyncPushParser extends SyncPushParser {
    @Override
    public SyncPushModel parsePush(HNetSyncMsg msg) {
        if (!TextUtils.isEmpty(msg.body)) {
            SyncPushModel syncPushModel = null;
            try {
                syncPushModel = CodecFacade.decodeObject(JsonMessageCodec.dataType, Base64.decode(msg.body, Base64.NO_WRAP), SyncPushModel.class);
                syncPushModel.mid = msg.mid;
                syncPushModel.channel = "para";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return syncPushModel;
        }
        return null;
    }
}
