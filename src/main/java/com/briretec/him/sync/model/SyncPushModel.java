/*
 * Message-pack model for a sync push, holding either a data package at key 1 or an extra-type
 * marker at key 2; mid and channel have no index and decode never sets them.
 */
package com.briretec.him.sync.model;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

public class SyncPushModel implements MessagePackable {
	public String mid;
	public String channel;
	@MsgPackField(index = 1)
	public SyncPushPackageModel SyncPushPackage;
	@MsgPackField(index = 2)
	public SyncExtraTypeModel SyncExtraType;

	@Override
	public void decode(int key, Object value) {
		switch (key) {
		case 1:
			this.SyncPushPackage = (SyncPushPackageModel) value;
			break;
		case 2:
			SyncExtraType = (SyncExtraTypeModel) value;

			break;
		}
	}

    @Override
    public String toString() {
        return "[mid:" + mid + "]{, SyncPushPackage=" + SyncPushPackage +", SyncExtraType="+SyncExtraType +'}';
    }

    public boolean isToolong2() {
        // True only when an extra type is present and its Type equals 2.
        return SyncExtraType!=null && SyncExtraType.Type == SyncExtraTypeModel.TYPE_TOO_LONG2;
    }

    public boolean isLegal() {
        // Exactly one of the two must be set: package only or extra type only gives true, while
        // both or neither gives false.
        return (SyncPushPackage != null || SyncExtraType != null) && !(SyncPushPackage != null && SyncExtraType != null);
    }
}
