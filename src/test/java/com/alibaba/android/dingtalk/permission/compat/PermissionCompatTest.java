/*
 * Checks that PermissionChecker2 and PermissionCompat follow the grant state held by Robolectric's
 * shadow application. It also checks that asking PermissionCompat for the overlay permission page
 * opens the system overlay settings for this package.
 */
package com.alibaba.android.dingtalk.permission.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionCompatTest {

    @Test
    public void checksFollowTheGrantState() {
        Application app = RuntimeEnvironment.getApplication();
        // Denying first sets a known state before any assertion. The later grant flips the same
        // permission on the same application object.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        assertFalse(PermissionChecker2.hasPermissions(app, Manifest.permission.CAMERA));
        assertFalse(PermissionCompat.hasSelfPermissions(app, Manifest.permission.CAMERA));
        // checkPermission returns the PackageManager constant, not a boolean, so a denied
        // permission reads as PERMISSION_DENIED.
        assertEquals(PackageManager.PERMISSION_DENIED, PermissionChecker2.checkPermission(app, Manifest.permission.CAMERA));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionChecker2.hasPermissions(app, Manifest.permission.CAMERA));
        assertTrue(PermissionCompat.hasSelfPermissions(app, Manifest.permission.CAMERA));
        // nothing to check counts as granted
        assertTrue(PermissionChecker2.hasPermissions(app));
    }

    @Test
    public void overlayPermissionOpensItsSettingsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The test expects true when a page was found to open. The intent is only recorded by the
        // shadow application, not launched.
        assertTrue(PermissionCompat.gotoPermissionPage(app, Manifest.permission.SYSTEM_ALERT_WINDOW));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        // The data URI is "package:" followed by the package name, which ties the settings page to
        // this app.
        assertEquals("package:" + app.getPackageName(), started.getDataString());
    }
}
