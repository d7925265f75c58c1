/*
 * Message-pack model for one sync data item, filled by decode from keys 1 to 3 with an object
 * type, a payload and a business type.
 */
package com.briretec.him.sync.model;

import android.util.Base64;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

public class SyncDataModel implements MessagePackable {

	@MsgPackField(index = 1)
	public int ObjectType;
	@MsgPackField(index = 2)
	public byte[] binaryData;
	@MsgPackField(index = 3)
	public int BizType;
	
	/**
	 * Has no MsgPackField index; decode fills it from key 2.
	 */
	public String data;

	@Override
	public void decode(int key, Object value) {
		switch (key) {
		case 1:
			this.ObjectType = (int)((Integer) value);
			break;
		case 2:
			// The raw bytes of key 2 are kept only as a Base64 string without line breaks; decode
			// does not assign binaryData.
			data = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
			break;
        case 3:
            this.BizType = (int)((Integer) value);
            break;
		}
	}

    @Override
    public String toString() {
        return "{ObjectType=" + ObjectType + ", BizType=" + BizType+ "}";
    }
}
