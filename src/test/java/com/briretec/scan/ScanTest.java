/*
 * Robolectric tests of the scan module. One test checks that a default scan start fires an intent
 * for BaseScanActivity that carries the torch option. The other runs ScanEngineImpl over album
 * pictures. Each picture is built in memory, either a QR code painted pixel by pixel from a ZXing
 * BitMatrix or a plain white bitmap, then saved as a PNG in the cache dir and handed over as a
 * file URI. The engine answers later, so the scan helper waits on a latch while pumping the main
 * looper, which lets the callback run.
 */
package com.briretec.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.mascanengine.MultiMaScanResult;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Native graphics mode gives real pixel data, which setPixel, PNG compression and the engine's
 * decoding of the saved file all work on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test gets its own Robolectric application, so GlobalConfig is pointed at it again
        // before any scan code runs.
        GlobalConfig.setApplication(app);
    }

    @Test
    public void startScanOpensTheScanPageWithItsOptions() {
        // Both callbacks are left empty because only the started intent is checked; the scan page
        // is never driven to a result.
        ScanManager.getInstance().startScanDefault(app, new ScanCallback() {
            @Override
            public void onSucc(String text) {
            }

            @Override
            public void onFail(String msg) {
            }
        });

        // Robolectric records the started intent on the application; if nothing was started this
        // is null and the next line fails with an exception.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseScanActivity.class.getName(), started.getComponent().getClassName());
        // Only the key's presence is asserted, not its value.
        assertTrue(started.getExtras().containsKey("TORCH_VIEW_AVAILABLE"));
    }

    @Test
    public void aPictureFromTheAlbumIsSearchedForItsCode() throws Exception {
        // setup() takes the activity through create, start and resume, so the engine gets a live
        // FragmentActivity.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScanEngineImpl engine = new ScanEngineImpl(activity, null, false);

        MultiMaScanResult found = scan(engine, qrPicture("https://example.com/doctor/42"));
        assertNotNull(found);
        assertEquals("https://example.com/doctor/42", found.maScanResults[0].text);

        // a picture without a code gives no result
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        // A picture with no code still ends the scan: the callback receives null and counts the
        // latch down, so scan returns null instead of timing out.
        assertNull(scan(engine, save(blank)));
        engine.release();
    }

    private MultiMaScanResult scan(ScanEngineImpl engine, Uri picture) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<MultiMaScanResult> result = new AtomicReference<>();
        // The callback records the result first and then releases the latch, so the waiting thread
        // sees the result once await returns.
        engine.scanImage(app, picture, r -> {
            result.set(r);
            done.countDown();
        });
        // decoding runs on the scan executor; the result is handed back on the main looper
        long end = System.currentTimeMillis() + 20000;
        // Each round waits up to 20 ms, then runs pending main-looper work. A decode that takes
        // about 100 ms ends after roughly five rounds, and the loop gives up after 20 seconds.
        while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        // After a timeout the count is still 1 and the test fails here, rather than returning a
        // null that would read as no code found.
        assertEquals(0, done.getCount());
        return result.get();
    }

    private Uri qrPicture(String text) throws Exception {
        // In the 300 by 300 matrix, true marks a dark module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Dark modules become opaque black and the rest opaque white, giving the decoder
                // full contrast.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return save(bitmap);
    }

    private Uri save(Bitmap bitmap) throws Exception {
        // createTempFile picks a unique name, so the QR picture and the blank picture in one test
        // never overwrite each other.
        File file = File.createTempFile("scan", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the saved file keeps exactly the pixels drawn; the quality value
            // does not affect PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

}
