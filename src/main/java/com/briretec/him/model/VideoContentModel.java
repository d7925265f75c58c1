/*
 * Decoded video content: media ids for the video and its picture, file name, type and size,
 * duration, and width and height, each set by decode from its index. The numeric fields are
 * primitives, so they read as zero until decoded.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class VideoContentModel implements MessagePackable
{
    @MsgPackField(index = 1)
    public String videoMediaId;

    @MsgPackField(index = 2)
    public String fileName;

    @MsgPackField(index = 3)
    public String fileType;

    @MsgPackField(index = 4)
    public long fileSize;

    @MsgPackField(index = 5)
    public long duration;

    @MsgPackField(index = 6)
    public int width;

    @MsgPackField(index = 7)
    public int height;

    @MsgPackField(index = 8)
    public String picMediaId;

    @Override
    public void decode(int i, Object o) {
        switch (i)
        {
            case 1:
                this.videoMediaId = (String)o;
                break;
            case 2:
                this.fileName = (String)o;
                break;
            case 3:
                this.fileType = (String)o;
                break;
            // The long and int casts unbox Long and Integer respectively. A null throws
            // NullPointerException, and a Long for width or height, or an Integer for fileSize or
            // duration, throws ClassCastException.
            case 4:
                this.fileSize = (long)o;
                break;
            case 5:
                this.duration = (long)o;
                break;
            case 6:
                this.width = (int)o;
                break;
            case 7:
                this.height = (int)o;
                break;
            case 8:
                this.picMediaId = (String)o;
                break;

        }
    }
}
