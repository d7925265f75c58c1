/*
 * Tests the scan fragment inside its hosts. A scan asked for through ScanHelper opens
 * HuoyanActivity, and the first decoded code goes back to the caller's callback. A denied camera
 * ends in the no-permission dialog. A dark reading from the scan engine brings up the torch offer,
 * and tapping it switches the torch on. The engine side is reached by calling the fragment's
 * makeScanResultCallback for SCAN_MA directly. The returned object is cast to MaScanCallback to
 * feed a result, or to IOnMaSDKDecodeInfo to feed brightness.
 */
package com.alipay.android.phone.scansdkdemo.as.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ToolsCaptureFragmentTest {

    /**
     * Implements MaHandleInterface so setResultCallback accepts it. handleMa stays empty because
     * these tests read results from ScanHelper's callback or from the dialog.
     */
    public static class Host extends FragmentActivity implements ToolsCaptureFragment.MaHandleInterface {
        @Override
        public void handleMa(BQCScanResult result) {
        }
    }

    private ToolsCaptureFragment attach(Host host) {
        ToolsCaptureFragment fragment = new ToolsCaptureFragment();
        fragment.setResultCallback(host);
        // commitNow adds the fragment to the activity's content view before it returns. Idling the
        // main looper then runs whatever the fragment posted while attaching.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void aCodeScannedForAPageGoesBackToItsCallback() {
        // The web page's Scancode bridge asks ScanHelper for a code: the scan screen (HuoyanActivity
        // hosting this fragment) opens in simple mode and hands the first decoded code back.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        // The camera is granted up front, so the scan screen can start its camera without asking.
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
        // The start is only recorded by the page's shadow. The test builds the scan activity
        // itself from that intent.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(HuoyanActivity.class.getName(), started.getComponent().getClassName());
        HuoyanActivity scan = Robolectric.buildActivity(HuoyanActivity.class, started).setup().get();
        // Idling runs the fragment's posted work, after which the top view is in the layout.
        ShadowLooper.idleMainLooper();
        assertNotNull(scan.findViewById(R.id.top_view));

        // toolsCaptureFragment is read as a field of the scan activity. Its callback is called
        // here as the scan engine would call it.
        MaScanCallback callback = (MaScanCallback) scan.toolsCaptureFragment.makeScanResultCallback(ScanType.SCAN_MA);
        // A single QR result with an empty Rect as its position. Being the first code, it goes
        // straight to the callback.
        callback.onResultMa(new MultiMaScanResult(
                new MaScanResult[]{new MaScanResult("https://example.org/a", MaScanType.QR, new Rect())}));
        assertEquals("https://example.org/a/QR", got[0]);
        // After handing the code back, the scan screen finishes.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aDeniedCameraEndsInTheNoPermissionDialog() {
        // Denying first makes the system state match the denied result fed to the fragment below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ToolsCaptureFragment fragment = attach(host);

        // Request code 1 and one denied camera result are handed straight to the fragment, as the
        // system would after its prompt. The fragment answers with an AlertDialog whose message is
        // camera_no_permission.
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(host.getString(R.string.camera_no_permission),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void inTheDarkTheTorchIsOfferedAndATapTurnsItOn() {
        // the scan screen's camera reports a dark picture: the top view offers the torch, and tapping
        // the offer switches the camera's torch on and the offer to "close"
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scan screen is built directly here, without ScanHelper. The test only needs its top
        // view and its fragment.
        ActivityController<HuoyanActivity> controller = Robolectric.buildActivity(HuoyanActivity.class).setup();
        try {
            HuoyanActivity scan = controller.get();
            ShadowLooper.idleMainLooper();
            // The torch offer is looked up by its open text among the top view's direct children,
            // and it starts hidden.
            TextView torch = textView(scan.findViewById(R.id.top_view), scan.getString(R.string.scan_open_torch));
            assertEquals(View.GONE, torch.getVisibility());

            IOnMaSDKDecodeInfo engine = (IOnMaSDKDecodeInfo) scan.toolsCaptureFragment.makeScanResultCallback(ScanType.SCAN_MA);
            // An average gray of 30 is low enough for the offer to show. The looper is idled
            // before the visibility check.
            engine.onGetAvgGray(30);
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, torch.getVisibility());

            // performClick runs the click listener at once, so the close text and the torch state
            // can be checked right after.
            torch.performClick();
            assertEquals(scan.getString(R.string.scan_close_torch), torch.getText().toString());
            assertTrue(scan.toolsCaptureFragment.isTorchOn());
        } finally {
            // Runs even when an assertion fails, so the scan screen and its camera are always torn
            // down.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Only the direct children of top are searched, so top must be a ViewGroup. contentEquals
     * compares against whatever CharSequence the view holds. With no match it throws an
     * AssertionError naming the text.
     */
    private static TextView textView(View top, String text) {
        ViewGroup group = (ViewGroup) top;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        throw new AssertionError("no \"" + text + "\" on the scan screen");
    }
}
