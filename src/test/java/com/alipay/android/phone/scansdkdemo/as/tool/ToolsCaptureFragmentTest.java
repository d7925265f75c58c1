package com.alipay.android.phone.scansdkdemo.as.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.briretec.manager.R;
import com.briretec.scan.widget.ScanType;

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
        BQCScanResult received;

        @Override
        public void handleMa(BQCScanResult result) {
            received = result;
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
    public void aRecognizedCodeReachesTheHostPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ToolsCaptureFragment fragment = attach(host);
        assertNotNull(host.findViewById(R.id.top_view));

        MaScanCallback callback = (MaScanCallback) fragment.makeScanResultCallback(ScanType.SCAN_MA);
        MultiMaScanResult result = new MultiMaScanResult(
                new MaScanResult[]{new MaScanResult("https://example.org/a", MaScanType.QR, new Rect())});
        callback.onResultMa(result);
        assertSame(result, host.received);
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
