/*
 * Static factories turn a conversation id, business type and payload into a message ready to send.
 * Each one fills a fastjson JSONObject with its payload, serializes it with toString, and wraps
 * the result with the cid and a type code, always passing null for the last two constructor
 * arguments. When the shared $ipChange is set, each factory instead returns whatever ipc$dispatch
 * gives back, cast to AHIMMsgSendMessage.
 */
package com.briretec.imkit.message;

import com.alibaba.fastjson.JSONObject;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Builds AHIMMsgSendMessage objects, for the "ALIDOC" conversation cid, whose content is a JSON
 * string. The second constructor argument is 1 for text, 2 for image and 3 for audio.
 */
public class SendMessageBuilder {
    public static transient IpChange $ipChange;

    public static AHIMMsgSendMessage createSendTextMessage(String cid, String bizType, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AHIMMsgSendMessage) ipChange.ipc$dispatch("createSendTextMessage.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/briretec/im/model/AHIMMsgSendMessage;", new Object[]{cid, bizType, text});
        }
        // Text content holds a single key, so the text "hi" becomes the content string
        // {"text":"hi"}.
        JSONObject content = new JSONObject();
        content.put("text", text);
        return new AHIMMsgSendMessage(new AHIMCid("ALIDOC", cid), 1, content.toString(), bizType, null, null);
    }

    public static AHIMMsgSendMessage createImageMessage(String cid, String bizType, String objectKey, String fileType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AHIMMsgSendMessage) ipChange.ipc$dispatch("createImageMessage.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/briretec/im/model/AHIMMsgSendMessage;", new Object[]{cid, bizType, objectKey, fileType});
        }
        // The image is referenced only by its objectKey and fileType strings, and no image data
        // goes into the content.
        JSONObject content = new JSONObject();
        content.put("pic", objectKey);
        content.put("fileType", fileType);
        return new AHIMMsgSendMessage(new AHIMCid("ALIDOC", cid), 2, content.toString(), bizType, null, null);
    }

    public static AHIMMsgSendMessage createAudioMessage(String cid, String bizType, String objectKey, long radioTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // radioTime is boxed into a Long for the dispatch array, matching the J in the
            // descriptor.
            return (AHIMMsgSendMessage) ipChange.ipc$dispatch("createAudioMessage.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)Lcom/briretec/im/model/AHIMMsgSendMessage;", new Object[]{cid, bizType, objectKey, new Long(radioTime)});
        }
        JSONObject content = new JSONObject();
        content.put("radio", objectKey);
        // Stored as a boxed Long, so it serializes as a JSON number: 5000 gives "radioTime":5000.
        // Its unit is not fixed here.
        content.put("radioTime", Long.valueOf(radioTime));
        return new AHIMMsgSendMessage(new AHIMCid("ALIDOC", cid), 3, content.toString(), bizType, null, null);
    }
}
