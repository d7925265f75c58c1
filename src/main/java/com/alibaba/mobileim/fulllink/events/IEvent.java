/*
 * Common event contract: type, subtype, description, timestamp, nullable extra, and the
 * ContentValues row used for database inserts.
 */
package com.alibaba.mobileim.fulllink.events;

import android.content.ContentValues;
import android.support.annotation.Nullable;

public interface IEvent {
    @Nullable
    String getEventExtra();
    int getEventType();
    int getEventSubType();
    String getEventDesc();
    ContentValues getContentValues();
    long getTimestamp();
}
