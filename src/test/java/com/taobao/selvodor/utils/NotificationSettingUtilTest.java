/*
 * Each test opens a bare Activity, makes notifications read as disabled through the
 * NotificationManager shadow, and calls showNotificationDialog; the button is clicked on the
 * latest AlertDialog the shadow recorded. Tracking is checked through the log lines captured under
 * the UTTracker tag, searched for the operation_type value. Nothing resets ShadowLog here, so the
 * search covers every UTTracker line logged in the test.
 */
package com.taobao.selvodor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The home pages' notification prompt: allowing opens the notification settings and is tracked as
 * homepage notice operation "1"; declining is tracked as "0"; the page stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingUtilTest {

    private Activity showPrompt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        new NotificationSettingUtil(activity).showNotificationDialog();
        return activity;
    }

    /**
     * Joins every message logged under UTTracker into one string, one line each, so a hit can be
     * found by substring.
     */
    private String trackedHits() {
        StringBuilder hits = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UTTracker")) {
            hits.append(item.msg).append('\n');
        }
        return hits.toString();
    }

    @Test
    public void allowOpensSettingsAndTracksIt() {
        Activity activity = showPrompt();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the click run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(trackedHits().contains("operation_type=1"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void declineIsTracked() {
        Activity activity = showPrompt();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(trackedHits().contains("operation_type=0"));
        // Declining starts nothing, so the shadow has no next activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
