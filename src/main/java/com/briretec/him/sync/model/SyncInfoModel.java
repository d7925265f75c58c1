/*
 * Message-pack model for sync position info: pts, seq, timestamp, highPts and two strings, filled
 * by decode from keys 1 to 6, with unknown keys ignored.
 */
package com.briretec.him.sync.model;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

public class SyncInfoModel implements MessagePackable {

	@MsgPackField(index = 1)
	public long pts;
	@MsgPackField(index = 2)
	public long seq;
	@MsgPackField(index = 3)
	public long timestamp;
    @MsgPackField(index = 4)
    public long highPts;

    @MsgPackField(index = 5)
    public String tooLong2Tag;

    @MsgPackField(index = 6)
    public String topic;

    @Override
    public void decode(int key, Object value) {
        switch (key) {
            case 1:
                // Numeric keys are cast to Long, so a value boxed as any other type throws
                // ClassCastException, and a null value throws NullPointerException when unboxed
                // into the long field.
                pts = (Long)value;
                break;
            case 2:
                seq = (Long)value;
                break;
            case 3:
                timestamp = (Long)value;
                break;
            case 4:
                highPts = (Long) value;
                break;
            case 5:
                // String keys are stored as given and may stay null; toString then prints them as
                // 'null'.
                tooLong2Tag = (String)value;
                break;
            case 6:
                topic = (String)value;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        // highPts is not part of the string form.
        StringBuilder strb = new StringBuilder();
        strb.append("SyncInfoModel{");
        strb.append("pts=").append(pts);
        strb.append(", seq=").append(seq);
        strb.append(", timestamp=").append(timestamp);
        strb.append(", tooLong2Tag='").append(tooLong2Tag).append('\'');
        strb.append(", topic='").append(topic).append('\'');
        strb.append('}');
        return strb.toString();
    }
}
