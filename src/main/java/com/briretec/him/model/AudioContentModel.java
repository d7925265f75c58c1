/*
 * Carries an audio message part: a media ID, a duration and optional raw bytes, each tagged with a
 * MessagePack index. decode stores a value by that index and ignores other indexes. Index 2 must
 * arrive as a Long, because casting another boxed type to long throws ClassCastException.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class AudioContentModel implements MessagePackable {
    @MsgPackField(index = 1)
    public String mediaId;

    @MsgPackField(index = 2)
    public long duration;

    @MsgPackField(index = 3)
    public byte[] audioBytes;

    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                mediaId = (String) value;
                break;
            case 2:
                duration = (long) value;
                break;
            case 3:
                audioBytes = (byte[]) value;
                break;
            default:
                break;
        }
    }
}
