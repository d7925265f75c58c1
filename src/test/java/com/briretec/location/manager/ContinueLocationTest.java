/*
 * Checks that ContinueLocationManager, once started in background mode, passes a location fix to
 * its listeners as an AMapLocation and passes nothing more after it is stopped. The test grants
 * fine location, seeds a GPS last-known fix, starts the manager with a 0 interval and drains the
 * main looper to deliver the result. It then stops the manager and runs five more seconds of
 * looper time.
 */
package com.briretec.location.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContinueLocationTest {

    @Test
    public void backgroundLocationForwardsEachFixToTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted on the shadow application before the manager is created or
        // started.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // This seeded fix is the one expected back, so latitude 30.27 here must match the
        // assertion below.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        ContinueLocationManager manager = new ContinueLocationManager();
        manager.init(app, null);
        List<AMapLocation> received = new ArrayList<>();
        manager.addListener(received::add);
        // The interval argument is 0, and no extra context object is passed.
        manager.startBackgroundLocation(app, null, 0);
        // Runs every task posted to the main looper so the fix reaches the listener before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(AMapLocation.LOCATION_SUCCESS, received.get(0).getErrorCode());
        // Compared with a tolerance of 1e-6, because the latitude is a double that has gone
        // through a conversion.
        assertEquals(30.27, received.get(0).getLatitude(), 1e-6);

        // stopped: no more fixes arrive after the interval
        manager.stopBackgroundLocation();
        // Moves the looper clock on five seconds. Any repeating request still running after
        // stopBackgroundLocation would add entries here and make the size larger than 1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(1, received.size());
    }
}
