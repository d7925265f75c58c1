package com.alipay.android.phone.scansdkdemo.as.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.MaScanType;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.briretec.scan.widget.ScanType;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.mobile.dipei.HuoyanActivity;
import com.taobao.selvodor.qcode.ScanHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

    private static void answerCameraPrompt(Activity page, int result) {
        Intent prompt = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void aCameraRefusedAtFirstOpensTheScanWhenGrantedOnTheNextTry() {
        // The page asks for a code without the camera: the system asks the user. A refusal opens
        // nothing; on the next try the user grants it and the scan screen opens.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Host page = Robolectric.buildActivity(Host.class).setup().get();
        ScanHelper.getInstance().scan(page, null);
        answerCameraPrompt(page, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(page).getNextStartedActivity());

        ScanHelper.getInstance().scan(page, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answerCameraPrompt(page, PackageManager.PERMISSION_GRANTED);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(HuoyanActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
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

    @Test
    public void inTheDarkTheTorchIsOfferedAndATapTurnsItOn() {
        // the scan screen's camera reports a dark picture: the top view offers the torch, and tapping
        // the offer switches the camera's torch on and the offer to "close"
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<HuoyanActivity> controller = Robolectric.buildActivity(HuoyanActivity.class).setup();
        try {
            HuoyanActivity scan = controller.get();
            ShadowLooper.idleMainLooper();
            TextView torch = textView(scan.findViewById(R.id.top_view), scan.getString(R.string.scan_open_torch));
            assertEquals(View.GONE, torch.getVisibility());

            // a black preview frame
            Camera camera = previewOn(controller);
            Camera.Size size = camera.getParameters().getPreviewSize();
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, torch.getVisibility());

            torch.performClick();
            assertEquals(scan.getString(R.string.scan_close_torch), torch.getText().toString());
            assertTrue(scan.toolsCaptureFragment.isTorchOn());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void thePreviewStartsWhenItsSurfaceComesUp() {
        // the camera opens with the scan screen; its preview starts once the preview view's surface is up
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<HuoyanActivity> controller = Robolectric.buildActivity(HuoyanActivity.class).setup();
        try {
            HuoyanActivity scan = controller.get();
            ShadowLooper.idleMainLooper();
            MPaasScanService service = ReflectionHelpers.getField(scan.toolsCaptureFragment, "bqcScanService");
            assertFalse(shadowOf(service.getCamera()).isPreviewing());

            TextureView preview = scan.findViewById(R.id.textureView);
            SurfaceTexture surface = new SurfaceTexture(false);
            preview.setSurfaceTexture(surface);
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 720, 1280);
            assertTrue(shadowOf(service.getCamera()).isPreviewing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aBarCodeHeldLevelWithTheScreenIsRead() {
        // the back camera's frames lie across the portrait scan screen: a bar code held level with the
        // screen runs down the frame, and the page that asked still gets its number
        String[] got = new String[1];
        Camera camera = previewOn(scanScreenFor(got));
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new Code128Writer().encode("6901234567892", BarcodeFormat.CODE_128, size.height * 3 / 4, 40);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, 0, size.width * size.height, (byte) 0xFF);
        int left = (size.width - code.getHeight()) / 2;
        int top = (size.height - code.getWidth()) / 2;
        for (int y = 0; y < code.getWidth(); y++) {
            for (int x = 0; x < code.getHeight(); x++) {
                if (code.get(y, x)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        ShadowLooper.idleMainLooper();
        assertEquals("6901234567892/PRODUCT", got[0]);
    }

    @Test
    public void theCameraFocusesOnTheFinderInTheMiddleOfItsFrame() {
        // the first preview frame sets the camera's focus area on the finder, which sits in the middle
        // of the screen: the camera takes it in -1000..1000 across its frame, so it lies around 0
        Camera camera = previewOn(scanScreenFor(new String[1]));
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        ShadowLooper.idleMainLooper();
        Rect area = camera.getParameters().getFocusAreas().get(0).rect;
        assertTrue(area.toShortString(), area.left > -1000 && area.top > -1000 && area.right < 1000
                && area.bottom < 1000 && Math.abs(area.centerX()) < 50 && Math.abs(area.centerY()) < 50);
    }

    @Test
    public void turningThePhoneKeepsOneScanner() {
        // the scan screen handles the turn itself: made anew it would add a second scanner beside the
        // restored one, which has no page to answer and opens the camera again
        ActivityController<HuoyanActivity> controller = scanScreenFor(new String[1]);
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        ShadowLooper.idleMainLooper();
        int scanners = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            scanners += fragment instanceof ToolsCaptureFragment ? 1 : 0;
        }
        assertEquals(1, scanners);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPicturePickedFromTheAlbumIsReadForThePage() throws Exception {
        // the scan screen's album button: the picked picture is searched for its code, which goes back
        // to the page that asked
        String[] got = new String[1];
        HuoyanActivity scan = scanScreenFor(got).get();
        textView(scan.findViewById(R.id.top_view), scan.getString(R.string.scan_album)).performClick();
        Intent picker = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        BitMatrix matrix = new QRCodeWriter().encode("https://example.org/album", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                picture.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = File.createTempFile("album", ".png", scan.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        long end = System.currentTimeMillis() + 20000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("https://example.org/album/QR", got[0]);
    }

    /**
     * A page asks ScanHelper for a code, as the web page's Scancode bridge does; the scan screen opened
     * for it. The code handed back lands in got[0] as "text/type".
     */
    private static ActivityController<HuoyanActivity> scanScreenFor(final String[] got) {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host page = Robolectric.buildActivity(Host.class).setup().get();
        ScanHelper.getInstance().scan(page, new ScanHelper.Callback() {
            @Override
            public void success(String code, MaScanType maType) {
                got[0] = code + "/" + maType;
            }

            @Override
            public void cancel() {
            }
        });
        ActivityController<HuoyanActivity> controller =
                Robolectric.buildActivity(HuoyanActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * The preview surface is there when the user comes back to the scan screen; the camera it runs on.
     */
    private static Camera previewOn(ActivityController<HuoyanActivity> controller) {
        ((TextureView) controller.get().findViewById(R.id.textureView)).setSurfaceTexture(new SurfaceTexture(false));
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        MPaasScanService service = ReflectionHelpers.getField(controller.get().toolsCaptureFragment, "bqcScanService");
        // the scan thread registers the engines and turns recognition back on after the pause; on a
        // device frames keep coming until it has
        Handler scanThread = ReflectionHelpers.getField(
                ReflectionHelpers.getField(controller.get().toolsCaptureFragment, "scanHandler"), "scanHandler");
        CountDownLatch drained = new CountDownLatch(1);
        scanThread.post(drained::countDown);
        try {
            assertTrue(drained.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
        return service.getCamera();
    }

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
