/*
 * Message-pack model for one batch of pushed sync data: a sequence range, a timestamp, maximum pts
 * values, a has-more flag, the data items and a minimum create time, filled by decode from keys 1
 * to 8.
 */
package com.briretec.him.sync.model;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

import java.util.List;

public class SyncPushPackageModel implements MessagePackable {
	@MsgPackField(index = 1)
	public long StartSeq;
	@MsgPackField(index = 2)
	public long EndSeq;
	@MsgPackField(index = 3)
	public long Timestamp;
	@MsgPackField(index = 4)
	public long MaxPts;
	@MsgPackField(index = 5)
	public boolean HasMore;
	@MsgPackField(index = 6)
	public List<SyncDataModel> Data;
    @MsgPackField(index = 7)
    public long MaxHighPts;
    @MsgPackField(index=8)
    public long MinCreateTime;

	@Override
	public void decode(int key, Object value) {
		switch (key) {
		case 1:
			// Each numeric key must arrive as a Long; any other boxed type throws
			// ClassCastException and null throws NullPointerException on unboxing.
			this.StartSeq = (long)(Long)value;
			break;
		case 2:
			this.EndSeq = (long)(Long)value;
			break;
		case 3:
			this.Timestamp = (long)(Long)value;
			break;
		case 4:
			this.MaxPts = (long)(Long)value;
			break;
		case 5:
			// HasMore needs a Boolean value for the same reason.
			this.HasMore = (boolean)(Boolean)value;
			break;
		case 6:
			// The cast is unchecked, so the element types are not verified here; a wrong element
			// type only fails later, when an item is read as SyncDataModel.
			this.Data = (List<SyncDataModel>) value;
			break;
        case 7:
            this.MaxHighPts = (long)(Long)value;
            break;
        case 8:
            this.MinCreateTime = (long)(Long)value;
            break;
		}
	}

    @Override
    public String toString() {
        // Timestamp, HasMore and MinCreateTime are left out of this string; Data prints through
        // its own toString inside the brackets.
        return "{StartSeq=" + StartSeq +
                ", EndSeq=" + EndSeq +
                ", MaxPts=" + MaxPts +
                ", MaxHighPts=" + MaxHighPts +
                ", Data=[" + Data + "]}";
    }
}
