/*
 * Checks that screen metrics measured by ScreenConfigLaunchTask reach the pages that use them. The
 * first test measures directly, writes an oversized JPEG, saves it through the album page, and
 * reads back only the saved file's bounds. The second puts a splash on screen before the launch
 * and opens the quick-reply editor afterwards. Both tests leave values in static fields, so
 * tearDown clears them before the next test.
 */
package com.taobao.alijk.launch.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.android.lifecycle.PanguApplication;
import com.taobao.mobile.dipei.util.AppConstants;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.activity.AlbumLaiwangActivity;
import com.taobao.selvodor.activity.MessageEditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The screen size the launch measures on the first screen reaches the pages that size pictures by
 * it: the album filter page decodes a picture larger than the screen at about screen size. On the
 * first start the launch runs from the splash once the privacy terms are agreed to, with the splash
 * already on screen: the screen is measured then, and the quick-reply editor's bar gets its width.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenConfigLaunchTaskTest {

    /**
     * Runs after each test, so measured values do not leak into the next test whatever order the
     * runner picks.
     */
    @After
    public void tearDown() {
        resetScreenMetrics();
    }

    /** Forgets the screen metrics and counters the launch keeps process-wide. */
    public static void resetScreenMetrics() {
        // These fields are static and outlive a single test. The method is public and static so
        // other tests can clear the same state.
        AppConstants.retryCount = 0;
        AppConstants.scaleRatio = 0;
        AppConstants.tabIndex = 0;
        AppConstants.pageIndex = 0;
        AppConstants.requestType = 0;
        Constants.screen_width = 0;
        Constants.screen_height = 0;
    }

    @Test
    public void albumPageDecodesBigPictureAtScreenSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        // Camera and storage permissions are granted on the shadow application before the album
        // page opens, so its permission checks find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the measuring step runs here, not the whole launch, so the screen size is set
        // before the page is built.
        new ScreenConfigLaunchTask().configScreenMetrics(app);
        // The longer display side sets both the picture size and the bound. With a long side of
        // 800, the picture is 3200x2400 and the saved width may be at most 1600.
        int longSide = Math.max(app.getResources().getDisplayMetrics().widthPixels,
                app.getResources().getDisplayMetrics().heightPixels);

        File photo = new File(app.getFilesDir(), "big.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(longSide * 4, longSide * 3, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picture goes in as a file Uri under the page's path extra. The save reports its
        // output file in the result intent read below.
        ActivityController<AlbumLaiwangActivity> filters = Robolectric.buildActivity(AlbumLaiwangActivity.class,
                new Intent(app, AlbumLaiwangActivity.class).putExtra("AlbumLaiwangActivity.path", Uri.fromFile(photo))
                        .putExtra("forResult", true))
                .setup();
        filters.get().findViewById(R.id.btnSave).performClick();
        Intent result = shadowOf(filters.get()).getResultIntent();
        filters.pause().stop().destroy();

        Uri saved = result.getParcelableExtra("AlbumHandleActivity.file.uri");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the size is read, so the large output is never decoded into memory.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        // A width above zero shows that a decodable file was written. A width of at most twice the
        // long side shows it was scaled down from four times.
        assertTrue("saved " + bounds.outWidth + "x" + bounds.outHeight,
                bounds.outWidth > 0 && bounds.outWidth <= longSide * 2);
    }

    @Test
    @Config(application = PanguApplication.class)
    public void launchFromTheShownSplashMeasuresTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        // The splash is created, started and resumed before the launch runs, which matches the
        // first-start order where it is already on screen.
        ActivityController<Activity> splash = Robolectric.buildActivity(Activity.class).setup();
        new ScreenConfigLaunchTask().launch(app);
        ActivityController<MessageEditActivity> editor = Robolectric.buildActivity(MessageEditActivity.class).setup();
        View title = editor.get().findViewById(R.id.actionbar_title);
        // The bar's width follows from the measured screen, so zero here would mean the launch did
        // not measure it.
        assertTrue(title.getWidth() > 0);
        editor.pause().stop().destroy();
        splash.pause().stop().destroy();
    }
}
