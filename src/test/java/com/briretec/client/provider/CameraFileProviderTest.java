package com.briretec.client.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.JKFileChooseUtil;
import com.taobao.selvodor.utils.JKFileUtil;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * A web page's file chooser takes a camera picture: the camera is given a content address of the
 * app's file provider (&lt;package&gt;.provider), which the provider answers, and the taken picture
 * goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraFileProviderTest {

    @Test
    public void cameraPictureIsHandedOutThroughTheAppsFileProvider() throws Exception {
        // the file provider keeps its roots per authority for the whole run; each test has its own data folder
        Field providerRoots = FileProvider.class.getDeclaredField("sCache");
        providerRoots.setAccessible(true);
        ((Map<?, ?>) providerRoots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // public folders (DCIM) lie under the external storage root, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JKFileChooseUtil chooser = new JKFileChooseUtil(page);
        Uri[][] picked = new Uri[1][];
        chooser.selectFiles(value -> picked[0] = value);

        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.briretec.manager.provider", output.getAuthority());
        String name;
        try (Cursor cursor = app.getContentResolver().query(output, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
        }

        File picture = new File(JKFileUtil.getSavePicPath(page), name);
        assertTrue(picture.createNewFile());
        chooser.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(picture), picked[0][0]);
    }
}
