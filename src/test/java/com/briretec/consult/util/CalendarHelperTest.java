package com.briretec.consult.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import com.briretec.client.appinfo.AppInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The consult card's calendar reminder: with calendar access allowed, the app's own calendar is
 * created on first use, then the event goes into it with an alert reminder for that event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarHelperTest {

    /** The device's calendar provider, as far as the reminder uses it. */
    public static class CalendarStore extends ContentProvider {
        static final List<ContentValues> calendars = new ArrayList<>();
        static final List<ContentValues> events = new ArrayList<>();
        static final List<ContentValues> reminders = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            for (int i = 0; i < calendars.size(); i++) {
                cursor.addRow(new Object[]{i + 7});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> table = uri.getPath().startsWith("/calendars") ? calendars
                    : uri.getPath().startsWith("/events") ? events : reminders;
            table.add(values);
            return ContentUris.withAppendedId(uri, table.size() + 40);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addsEventWithAlertReminderToTheAppCalendar() {
        Application app = RuntimeEnvironment.getApplication();
        AppInfo2.getInstance().init(app);
        Robolectric.setupContentProvider(CalendarStore.class, "com.android.calendar");
        // the user has allowed the app's calendar access
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        CalendarHelper.addEventWithReminder(app, "", "Talk to your doctor", 1000L, 2000L, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CalendarStore.calendars.size());
        assertEquals("briretec", CalendarStore.calendars.get(0).getAsString(CalendarContract.Calendars.NAME));
        assertEquals(1, CalendarStore.events.size());
        assertEquals(7, (int) CalendarStore.events.get(0).getAsInteger("calendar_id"));
        assertEquals(1000L, (long) CalendarStore.events.get(0).getAsLong("dtstart"));
        assertEquals(41L, (long) CalendarStore.reminders.get(0).getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(CalendarContract.Reminders.METHOD_ALERT,
                (int) CalendarStore.reminders.get(0).getAsInteger(CalendarContract.Reminders.METHOD));
    }
}
