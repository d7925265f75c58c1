/*
 * Base for structured logs that builds a database row from the subclass's key, type, result, app
 * version, timestamp and extra getters. getResult defaults to 0 unless overridden. Each getter is
 * called once per getContentValues call, so the row reflects the values at that moment and nothing
 * is cached between calls.
 */
package com.alibaba.mobileim.fulllink.structuredlog;

import android.content.ContentValues;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class AbsStructuredLog implements IStructuredLog {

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
        contentValues.put("type", getType());
        contentValues.put("result", getResult());
        contentValues.put("appVersion", getAppVersion());
        contentValues.put("timestamp", getTimeStamp());
        contentValues.put("extra", getExtra());

        return contentValues;
    }
}
