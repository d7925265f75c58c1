/*
 * Describes which receivers a message reaches: an explicit receiver list, a share flag and a list
 * of receivers to exclude, packed under keys 1 to 3.
 */
package com.briretec.him.rpc.request;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

import java.util.List;

public class MessageReceiverScopeModel implements MessagePackable {
    @MsgPackField(key = 1)
    public List<String> actualReceivers;

    @MsgPackField(key = 2)
    public Boolean isShare;

    @MsgPackField(key = 3)
    public List<String> excludeReceivers;

    /**
     * Each known key overwrites its field with the decoded value cast to the field's type; other
     * keys leave the model unchanged.
     */
    @Override
    public void decode(int fieldKey, Object data) {
        switch (fieldKey) {
            case 1: {
                this.actualReceivers = (List<String>)data;
                break;
            }
            case 2: {
                this.isShare = (Boolean)data;
                break;
            }
            case 3: {
                this.excludeReceivers = (List<String>)data;
                break;
            }
        }
    }
}
