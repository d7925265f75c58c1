/*
 * Describes a photo part: media ID, size, an integer type, optional raw bytes, file type,
 * orientation, an extension map and a file name, at indexes 1 to 8.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

import java.util.Map;

public class PhotoContentModel implements MessagePackable {
    @MsgPackField(index = 1)
    public String mediaId;

    @MsgPackField(index = 2)
    public long picSize;

    @MsgPackField(index = 3)
    public int type;

    @MsgPackField(index = 4)
    public byte[] picBytes;

    @MsgPackField(index = 5)
    public int fileType;

    @MsgPackField(index = 6)
    public int orientation;

    @MsgPackField(index = 7)
    public Map<String, String> extension;

    @MsgPackField(index = 8)
    public String filename;

    /**
     * Puts each value in the field with the matching index. picSize needs a Long, and type,
     * fileType and orientation need Integer values. The map cast is unchecked, and unknown indexes
     * are ignored.
     */
    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                mediaId = (String) value;
                break;
            case 2:
                picSize = (long) value;
                break;
            case 3:
                type = (int) value;
                break;
            case 4:
                picBytes = (byte[]) value;
                break;
            case 5:
                fileType = (int) value;
                break;
            case 6:
                orientation = (int) value;
                break;
            case 7:
                extension = (Map<String, String>) value;
                break;
            case 8:
                filename = (String) value;
            default:
                break;
        }
    }
}
