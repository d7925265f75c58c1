package com.briretec.ahpermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.briretec.client.activitystack.ActivityStack;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    private Application app;
    private final AtomicInteger granted = new AtomicInteger();
    private final AtomicInteger denied = new AtomicInteger();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        ActivityStack.getInstance().init(app);
        Robolectric.buildActivity(Activity.class).setup();
    }

    @Test
    public void aMissingPermissionIsAskedForOnThePermissionPage() {
        PermissionHelper.newTask(app, new String[]{Manifest.permission.CAMERA})
                .setGrantedCallback(granted::incrementAndGet)
                .setDeniedCallback(denied::incrementAndGet)
                .checkSecurityAndRequest();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AhPermissionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, granted.get() + denied.get());
    }

    @Test
    public void aGrantedPermissionRunsTheGrantedCallbackAtOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        PermissionHelper.newTask(app, new String[]{Manifest.permission.CAMERA})
                .setGrantedCallback(granted::incrementAndGet)
                .setDeniedCallback(denied::incrementAndGet)
                .checkSecurityAndRequest();

        assertEquals(1, granted.get());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
