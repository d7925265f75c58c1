/*
 * Runs the round trip from AlbumHandleActivity to AlbumLaiwangActivity and back. A real 40x30 JPEG
 * is written to the app's files folder and picked through the sheet. The intent the sheet starts
 * is then used to build the filter page. Saving there must finish it with RESULT_OK, a uri to a
 * non-empty file and extra_data 5. That result is handed back to the sheet, which must finish and
 * pass the same uri on. A last filter page gets a uri to a file that does not exist and must close
 * itself with a notice.
 */
package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Filter page after the album sheet: a picked picture saved there comes back, as a new file, to
 * the sheet and from it to the page that asked; a picture that cannot be read closes the page
 * with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumLaiwangActivityTest {

    @Test
    public void savedPictureGoesBackThroughTheSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getFilesDir(), "p1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Compressing a real bitmap gives the filter page actual image data to load and save.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityController<AlbumHandleActivity> sheet = Robolectric.buildActivity(AlbumHandleActivity.class,
                new Intent(app, AlbumHandleActivity.class).putExtra("forResult", true).putExtra("extra_data", 5)).setup();
        sheet.get().findViewById(R.id.btnFile).performClick();
        Intent pick = shadowOf(sheet.get()).getNextStartedActivity();
        shadowOf(sheet.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // This intent both builds the filter page and is later matched when its result is fed back
        // to the sheet.
        Intent toFilters = shadowOf(sheet.get()).getNextStartedActivity();

        ActivityController<AlbumLaiwangActivity> filters = Robolectric.buildActivity(AlbumLaiwangActivity.class, toFilters).setup();
        filters.get().findViewById(R.id.btnSave).performClick();
        ShadowActivity filtersShadow = shadowOf(filters.get());
        assertEquals(Activity.RESULT_OK, filtersShadow.getResultCode());
        Uri saved = filtersShadow.getResultIntent().getParcelableExtra("AlbumHandleActivity.file.uri");
        // The saved uri must point to a file that holds bytes, not only to a path.
        assertTrue(new File(saved.getPath()).length() > 0);
        assertEquals(5, filtersShadow.getResultIntent().getIntExtra("extra_data", 0));
        assertTrue(filters.get().isFinishing());
        // The filter page is torn down before its result reaches the sheet, as a finished page
        // would be.
        filters.pause().stop().destroy();

        // The sheet receives the filter page's own result intent, so the uri it passes on can be
        // compared with saved by equality.
        shadowOf(sheet.get()).receiveResult(toFilters, Activity.RESULT_OK, filtersShadow.getResultIntent());
        assertEquals(saved, shadowOf(sheet.get()).getResultIntent().getParcelableExtra("AlbumHandleActivity.file.uri"));
        assertTrue(sheet.get().isFinishing());
        sheet.pause().stop().destroy();

        // Only create() runs. The assertion right after it shows the unreadable file is handled
        // during creation.
        ActivityController<AlbumLaiwangActivity> unreadable = Robolectric.buildActivity(AlbumLaiwangActivity.class,
                new Intent(app, AlbumLaiwangActivity.class).putExtra("AlbumLaiwangActivity.path",
                        Uri.fromFile(new File(app.getFilesDir(), "missing.jpg")))).create();
        assertTrue(unreadable.get().isFinishing());
        assertEquals("图片打开失败，请重新选择图片", ShadowToast.getTextOfLatestToast());
        // Only create ran, so destroy alone ends this activity.
        unreadable.destroy();
    }
}
