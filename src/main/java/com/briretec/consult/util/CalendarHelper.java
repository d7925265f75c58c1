/*
 * Finds or creates a calendar in the system calendar provider and schedules event insertion behind
 * a permission check. getCalendarId queries for an existing calendar and creates one only when
 * none is found. It then queries again, so the caller gets the provider's own id.
 * addEventWithReminder gives the permission task a CalendarEventInserter as its granted callback
 * and a CalendarPermissionToast as its denied one, so the calendar writes run only through those
 * callbacks.
 */
package com.briretec.consult.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.appinfo.AppInfo2;

import java.util.TimeZone;

/**
 * @coms 系统日历新增日程辅助类
 */
public class CalendarHelper {

    static String eventsUri = "content://com.android.calendar/events";
    static String remindersUri = "content://com.android.calendar/reminders";
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String calendarName = "briretec";
    private static String accountName = "";
    private static String accountType = "com.briretec.client";
    private static String calendarDisplayName = "briretec";

    /**
     * Returns a usable calendar id or -1. Example: on a device with no calendars the first query
     * gives -1, createCalendar inserts a row, and the second query returns that new row's id.
     */
    static int getCalendarId(Context context) {
        int id = queryCalendarId(context);
        if (id >= 0) {
            return id;
        }
        long result = createCalendar(context);
        if (result >= 0) {
            return queryCalendarId(context);
        }
        return -1;
    }

    /**
     * The query has no selection, so it returns the id of whichever calendar row comes first, from
     * any account; -1 means the cursor was null or had no rows.
     */
    private static int queryCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            if (cursor.getCount() <= 0) {
                return -1;
            }
            cursor.moveToFirst();
            int idIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID);
            return cursor.getInt(idIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts an owner-level calendar in the device's current time zone. The URI carries
     * CALLER_IS_SYNCADAPTER with the account name and type, so the insert is made as a sync
     * adapter for that account. Returns the new row id, or -1 when insert returns null.
     */
    private static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    public static void addEventWithReminder(Context context, String title, String description,
                                            long startTime, long endTime, int minBeforeEvent) {

        // When the shared application instance is not available, nothing is scheduled and the
        // event is silently dropped.
        if (AppInfo2.getInstance().getApplication() == null) {
            return;
        }
        PermissionHelper.newTask(AppInfo2.getInstance().getApplication(),
                new String[]{})
                .setGrantedCallback(new CalendarEventInserter(context, title, description, startTime, endTime, minBeforeEvent))
                .setDeniedCallback(new CalendarPermissionToast(context))
                .checkSecurityAndRequest();
    }


}
