/*
 * Holds one app-level event (user nick, app version, event kind, timestamp, optional extra text)
 * and maps it to and from a database row. It is built either from a Cursor row or from explicit
 * values. getContentValues writes the same columns the Cursor constructor reads, storing the event
 * kind as two integers that EventEnum.valueOf turns back into a constant.
 */
package com.alibaba.mobileim.fulllink.events;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.Nullable;

import com.alibaba.mobileim.fulllink.utils.FullLinkUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class AppEvent implements IAppEvent {
    /**
     * Static hook shared by every instance: while it is null, each method runs its own body; once
     * set, each method instead passes a signature string and its receiver to ipc$dispatch and
     * casts the result.
     */
    public static transient IpChange $ipChange;
    private String appVersion;
    private EventEnum event;
    @Nullable
    private String extra;
    private long timestamp;
    private String userNick;

    /**
     * Reads the row the cursor is positioned on; the nick is taken as stored, without applying
     * FullLinkUtils.tbToHpId again.
     */
    public AppEvent(Cursor cursor) {
        this.userNick = cursor.getString(cursor.getColumnIndex("UserNick"));
        this.appVersion = cursor.getString(cursor.getColumnIndex("AppVersion"));
        this.timestamp = cursor.getLong(cursor.getColumnIndex("Timestamp"));
        // For example, EventType 10 with EventSubType 2 gives AppIMLogout; a pair with no constant
        // makes valueOf throw a RuntimeException, which aborts construction.
        this.event = EventEnum.valueOf(cursor.getInt(cursor.getColumnIndex("EventType")), cursor.getInt(cursor.getColumnIndex("EventSubType")));
        this.extra = cursor.getString(cursor.getColumnIndex("extra"));
    }

    /**
     * The nick is converted on the way in, so getUserNick and saved rows hold the converted form.
     */
    public AppEvent(String userNick, String appVersion, EventEnum event, long timestamp, @Nullable String extra) {
        this.userNick = FullLinkUtils.tbToHpId(userNick);
        this.appVersion = appVersion;
        this.event = event;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    @Override
    public String getUserNick() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.userNick;
        }
        return (String) ipChange.ipc$dispatch("getUserNick.()Ljava/lang/String;", new Object[]{this});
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
    public String getAppVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.appVersion;
        }
        return (String) ipChange.ipc$dispatch("getAppVersion.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public int getEventType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Type, subtype and description all come from the one EventEnum constant, so they
            // always agree.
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
        // Keys must match the Cursor constructor's column names exactly, including the lowercase
        // extra, or a saved row will not read back.
        ContentValues contentValues = new ContentValues();
        contentValues.put("AppVersion", this.appVersion);
        contentValues.put("UserNick", this.userNick);
        contentValues.put("EventType", Integer.valueOf(getEventType()));
        contentValues.put("EventSubType", Integer.valueOf(getEventSubType()));
        contentValues.put("Timestamp", Long.valueOf(this.timestamp));
        contentValues.put("extra", this.extra);
        return contentValues;
    }
}
