package com.alipay.android.phone.scansdkdemo.as.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.briretec.scan.widget.ScanType;
import com.taobao.mobile.dipei.HuoyanActivity;
import com.taobao.selvodor.qcode.ScanHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ToolsCaptureFragmentTest {

    public static class Host extends FragmentActivity implements ToolsCaptureFragment.MaHandleInterface {
        @Override
        public void handleMa(BQCScanResult result) {
        }
    }

    private ToolsCaptureFragment attach(Host host) {
        ToolsCaptureFragment fragment = new ToolsCaptureFragment();
        fragment.setResultCallback(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void aCodeScannedForAPageGoesBackToItsCallback() {
        // The web page's Scancode bridge asks ScanHelper for a code: the scan screen (HuoyanActivity
        // hosting this fragment) opens in simple mode and hands the first decoded code back.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host page = Robolectric.buildActivity(Host.class).setup().get();
        final String[] got = new String[1];
        ScanHelper.getInstance().scan(page, new ScanHelper.Callback() {
            @Override
            public void success(String code, MaScanType maType) {
                got[0] = code + "/" + maType;
            }

            @Override
            public void cancel() {
            }
        });
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(HuoyanActivity.class.getName(), started.getComponent().getClassName());
        HuoyanActivity scan = Robolectric.buildActivity(HuoyanActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(scan.findViewById(R.id.top_view));

        MaScanCallback callback = (MaScanCallback) scan.toolsCaptureFragment.makeScanResultCallback(ScanType.SCAN_MA);
        callback.onResultMa(new MultiMaScanResult(
                new MaScanResult[]{new MaScanResult("https://example.org/a", MaScanType.QR, new Rect())}));
        assertEquals("https://example.org/a/QR", got[0]);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aDeniedCameraEndsInTheNoPermissionDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ToolsCaptureFragment fragment = attach(host);

        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(host.getString(R.string.camera_no_permission),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
