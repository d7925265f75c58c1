/*
 * Runnable that writes one event with an alert reminder into the system calendar through the
 * content resolver. run first resolves a calendar id through CalendarHelper.getCalendarId, which
 * may create a calendar. It then inserts the event row, and finally a reminder row tied to the new
 * event's id. A failure at any step ends the run quietly, so nothing reports failure to the
 * caller.
 */
package com.briretec.consult.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

final class CalendarEventInserter implements Runnable {
    final Context context;
    final String title;
    final String description;
    final long startTime;
    final long endTime;
    final int minBeforeEvent;

    /**
     * startTime and endTime are epoch milliseconds, as dtstart and dtend expect; minBeforeEvent is
     * how many minutes before the start the reminder fires.
     */
    CalendarEventInserter(Context context, String title, String description,
                          long startTime, long endTime, int minBeforeEvent) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.minBeforeEvent = minBeforeEvent;
    }

    @Override
    public void run() {
        if (null == context) {
            return;
        }
        int calendarId = CalendarHelper.getCalendarId(context);
        if (calendarId < 0) {
            return;
        }
        ContentValues eventValues = new ContentValues();
        eventValues.put("title", title);
        eventValues.put("description", description);
        eventValues.put("calendar_id", calendarId);
        eventValues.put("dtstart", startTime);
        eventValues.put("dtend", endTime);
        eventValues.put(CalendarContract.Events.HAS_ALARM, 1);
        // The event zone is fixed to Asia/Shanghai rather than the device's zone.
        eventValues.put("eventTimezone", "Asia/Shanghai");
        Uri eventUri = context.getContentResolver().insert(Uri.parse(CalendarHelper.eventsUri), eventValues);
        if (eventUri == null) {
            return;
        }

        ContentValues reminders = new ContentValues();
        reminders.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminders.put(CalendarContract.Reminders.MINUTES, minBeforeEvent);
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(Uri.parse(CalendarHelper.remindersUri), reminders);
    }
}
