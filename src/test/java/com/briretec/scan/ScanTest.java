package com.briretec.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.briretec.ahpermission.AhPermissionActivity;
import com.briretec.scan.engine.ScanEngineImpl;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
    }

    @Test
    public void startScanOpensTheScanPageWithItsOptions() {
        ScanManager.getInstance().startScanDefault(app, new ScanCallback() {
            @Override
            public void onSucc(String text) {
            }

            @Override
            public void onFail(String msg) {
            }
        });

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseScanActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getExtras().containsKey("TORCH_VIEW_AVAILABLE"));
    }

    @Test
    public void aPictureFromTheAlbumIsSearchedForItsCode() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScanEngineImpl engine = new ScanEngineImpl(activity, null, false);

        MultiMaScanResult found = scan(engine, qrPicture("https://example.com/doctor/42"));
        assertNotNull(found);
        assertEquals("https://example.com/doctor/42", found.maScanResults[0].text);

        // a picture without a code gives no result
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        assertNull(scan(engine, save(blank)));
        engine.release();
    }

    @Test
    public void aCodePickedOnTheScanPageIsAnsweredOnceAndThePageCloses() throws Exception {
        List<String> answers = new ArrayList<>();
        ScanManager.getInstance().startScanDefault(app, new ScanCallback() {
            @Override
            public void onSucc(String text) {
                answers.add("ok " + text);
            }

            @Override
            public void onFail(String msg) {
                answers.add("fail " + msg);
            }
        });
        ActivityController<BaseScanActivity> page = Robolectric.buildActivity(BaseScanActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();

        // the album button's pick comes back to the page (AlbumClickListener's request code)
        page.get().onActivityResult(1638, android.app.Activity.RESULT_OK, new Intent().setData(qrPicture("https://example.com/doctor/7")));
        long end = System.currentTimeMillis() + 20000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("ok https://example.com/doctor/7", answers.get(0));
        assertTrue(page.get().isFinishing());
        // the page's own back press after it answered gives no second answer
        page.get().onBackPressed();
        assertEquals(1, answers.size());
        page.pause().stop().destroy();
    }

    @Test
    public void thePagesBackButtonAnswersTheCallerWithACancel() {
        List<String> answers = new ArrayList<>();
        ScanManager.getInstance().startScanDefault(app, answerInto(answers));
        ActivityController<BaseScanActivity> page = Robolectric.buildActivity(BaseScanActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        try {
            page.get().getWindow().getDecorView().findViewWithTag("scan_back_view").performClick();
            assertEquals(List.of("fail 取消"), answers);
            assertTrue(page.get().isFinishing());
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void anAlbumPictureWithoutACodeIsToldAndAnotherPictureCanBePicked() throws Exception {
        List<String> answers = new ArrayList<>();
        ScanManager.getInstance().startScanDefault(app, answerInto(answers));
        ActivityController<BaseScanActivity> page = Robolectric.buildActivity(BaseScanActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        try {
            Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            blank.eraseColor(0xFFFFFFFF);
            page.get().onActivityResult(1638, android.app.Activity.RESULT_OK, new Intent().setData(save(blank)));
            AlertDialog told = null;
            long end = System.currentTimeMillis() + 20000;
            while (told == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                told = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            }
            assertEquals("照片中未识别到二维码", shadowOf(told).getMessage().toString());
            told.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(answers.isEmpty());
            assertFalse(page.get().isFinishing());

            // the page stays and takes the next picture
            page.get().onActivityResult(1638, android.app.Activity.RESULT_OK, new Intent().setData(qrPicture("https://example.com/doctor/8")));
            end = System.currentTimeMillis() + 20000;
            while (answers.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(List.of("ok https://example.com/doctor/8"), answers);
        } finally {
            page.pause().stop().destroy();
        }
    }

    private static ScanCallback answerInto(List<String> answers) {
        return new ScanCallback() {
            @Override
            public void onSucc(String text) {
                answers.add("ok " + text);
            }

            @Override
            public void onFail(String msg) {
                answers.add("fail " + msg);
            }
        };
    }

    private MultiMaScanResult scan(ScanEngineImpl engine, Uri picture) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<MultiMaScanResult> result = new AtomicReference<>();
        engine.scanImage(app, picture, r -> {
            result.set(r);
            done.countDown();
        });
        // decoding runs on the scan executor; the result is handed back on the main looper
        long end = System.currentTimeMillis() + 20000;
        while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, done.getCount());
        return result.get();
    }

    private Uri qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return save(bitmap);
    }

    private Uri save(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("scan", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** A refused camera is told (album pictures still work); the page stays open and the caller gets no answer yet. */
    @Test
    public void aRefusedCameraIsToldAndThePageStaysForTheAlbum() {
        List<String> answers = new ArrayList<>();
        ScanManager.getInstance().startScanDefault(app, answerInto(answers));
        ActivityController<BaseScanActivity> page = Robolectric.buildActivity(BaseScanActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(AhPermissionActivity.class.getName(), ask.getComponent().getClassName());
        ActivityController<AhPermissionActivity> permissionPage = Robolectric.buildActivity(AhPermissionActivity.class, ask).setup();
        try {
            permissionPage.get().onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                    new int[]{PackageManager.PERMISSION_DENIED});
            ShadowLooper.idleMainLooper();
            assertEquals("相机权限未开启，您可使用本地图片", ShadowToast.getTextOfLatestToast());
            assertFalse(page.get().isFinishing());
            assertTrue(answers.isEmpty());
        } finally {
            permissionPage.pause().stop().destroy();
            page.pause().stop().destroy();
        }
    }
}
