/*
 * Base for structured log records whose database row holds the key, record and result from the
 * subclass plus a timestamp. getResult defaults to 0 unless overridden. The timestamp is the
 * current wall-clock time in milliseconds at each getContentValues call, not a stored value, so
 * two calls on the same record may give different timestamps.
 */
package com.alibaba.mobileim.fulllink.structuredlog;

import android.content.ContentValues;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class AbsStructuredLogRecord implements IStructuredLogRecord {

    public static transient IpChange $ipChange;

    @Override
    public int getResult() {

        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getResult.()I", new Object[]{this}))
                    .intValue();
        }

        return 0;
    }

    @Override
    public ContentValues getContentValues() {

        IpChange change = $ipChange;
        if (change != null) {
            return (ContentValues) change.ipc$dispatch("getContentValues.()Landroid/content/ContentValues;", new Object[]{this});
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("key", getKey());
        contentValues.put("record", getRecord());
        contentValues.put("result", getResult());
        contentValues.put("timestamp", System.currentTimeMillis());

        return contentValues;
    }
}
