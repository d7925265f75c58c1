/*
 * Holds one device-level event (OS version, event kind, timestamp, optional extra text) and maps
 * it to and from a database row in the same way as AppEvent, but without user nick or app version
 * columns. The event kind is kept as an EventEnum constant and stored as two integers that
 * EventEnum.valueOf turns back into that constant. Each method defers to the static $ipChange hook
 * whenever it is set.
 */
package com.alibaba.mobileim.fulllink.events;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

public class DeviceEvent implements IDeviceEvent {
    public static transient IpChange $ipChange;
    private EventEnum event;
    @Nullable
    private String extra;
    private int osVersion;
    private long timestamp;

    /**
     * Reads the row the cursor is positioned on, taking OsVer as an int and Timestamp as a long.
     */
    public DeviceEvent(Cursor cursor) {
        this.osVersion = cursor.getInt(cursor.getColumnIndex("OsVer"));
        this.timestamp = cursor.getLong(cursor.getColumnIndex("Timestamp"));
        // A type and subtype pair with no matching constant, such as 0 and 3, makes valueOf throw
        // a RuntimeException.
        this.event = EventEnum.valueOf(cursor.getInt(cursor.getColumnIndex("EventType")), cursor.getInt(cursor.getColumnIndex("EventSubType")));
    }

    /**
     * Unlike AppEvent, no field is transformed here; each value is stored as passed.
     */
    public DeviceEvent(int osVersion, EventEnum event, long timestamp, @Nullable String extra) {
        this.osVersion = osVersion;
        this.event = event;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    @Override
    public long getTimestamp() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.timestamp;
        }
        return ((Number) ipChange.ipc$dispatch("getTimestamp.()J", new Object[]{this})).longValue();
    }

    @Override
    public int getOsVer() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.osVersion;
        }
        return ((Number) ipChange.ipc$dispatch("getOsVer.()I", new Object[]{this})).intValue();
    }

    @Override
    public int getEventType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Both codes come from the same constant, so they always form a pair that valueOf
            // accepts.
            return this.event.getEventType();
        }
        return ((Number) ipChange.ipc$dispatch("getEventType.()I", new Object[]{this})).intValue();
    }

    @Override
    public int getEventSubType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.event.getEventSubType();
        }
        return ((Number) ipChange.ipc$dispatch("getEventSubType.()I", new Object[]{this})).intValue();
    }

    @Override
    public String getEventDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.event.getDesc();
        }
        return (String) ipChange.ipc$dispatch("getEventDesc.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    @Nullable
    public String getEventExtra() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.extra;
        }
        return (String) ipChange.ipc$dispatch("getEventExtra.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public ContentValues getContentValues() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ContentValues) ipChange.ipc$dispatch("getContentValues.()Landroid/content/ContentValues;", new Object[]{this});
        }
        // OsVer is written as an Integer under the same key the Cursor constructor reads;
        // EventType and EventSubType are the constant's two codes, for example 1 and 2 for
        // DeviceNetOff.
        ContentValues contentValues = new ContentValues();
        contentValues.put("OsVer", Integer.valueOf(this.osVersion));
        contentValues.put("EventType", Integer.valueOf(getEventType()));
        contentValues.put("EventSubType", Integer.valueOf(getEventSubType()));
        contentValues.put("Timestamp", Long.valueOf(this.timestamp));
        contentValues.put("extra", this.extra);
        return contentValues;
    }
}
