package com.briretec.ahpermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.widget.TextView;

import com.briretec.ahpermission.security.bean.AhPermissionSecurityDescBean;
import com.briretec.client.activitystack.ActivityStack;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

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

    private ActivityController<AhPermissionActivity> askForCamera() {
        PermissionHelper.newTask(app, new String[]{Manifest.permission.CAMERA})
                .setGrantedCallback(granted::incrementAndGet)
                .setDeniedCallback(denied::incrementAndGet)
                .checkSecurityAndRequest();
        return Robolectric.buildActivity(AhPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void theUsersAnswerOnThePermissionPageGoesToTheCaller() {
        ActivityController<AhPermissionActivity> page = askForCamera();
        page.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, denied.get());
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertEquals("", utHits());

        page = askForCamera();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        page.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, granted.get());
        assertEquals(1, denied.get());
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        // a granted request is reported to the analytics as the permission's kind
        assertTrue(utHits(), utHits().contains("sys_authority=camera"));
    }

    private static String utHits() {
        StringBuilder hits = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UTTracker")) {
            hits.append(item.msg);
        }
        return hits.toString();
    }

    @Test
    public void aPermissionRefusedForGoodOffersTheAppSettings() {
        // refused once before: the page asks again, and the second refusal shows the settings prompt
        PermissionHelper.markPermissionRequested(app, Manifest.permission.CAMERA);
        ActivityController<AhPermissionActivity> page = askForCamera();
        page.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PermissionDialog && prompt.isShowing());
        assertEquals("\u6253\u5f00\u76f8\u673a\u6743\u9650",
                ((TextView) prompt.findViewById(R.id.permission_title)).getText().toString());
        prompt.findViewById(R.id.permisson_opensetting).performClick();
        Intent settings = shadowOf(page.get()).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertEquals(0, granted.get() + denied.get());

        page.pause().stop().destroy();
    }

    @Test
    public void theCallersReasonReachesThePermissionPageThroughAParcel() {
        PermissionHelper.newTask(app, new String[]{Manifest.permission.CAMERA})
                .setGrantedCallback(granted::incrementAndGet)
                .addSecurityDesc(Manifest.permission.CAMERA, new AhPermissionSecurityDescBean("t1", "c1"))
                .checkSecurityAndRequest();
        Parcel parcel = Parcel.obtain();
        shadowOf(app).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ActivityController<AhPermissionActivity> page = Robolectric.buildActivity(AhPermissionActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup();

        TextView title = page.get().findViewById(R.id.ah_perm_security_desc_title);
        assertEquals("t1", title.getText().toString());
        page.pause().stop().destroy();
    }
}
