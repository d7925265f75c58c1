package com.taobao.selvodor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.briretec.client.app.AppContext;
import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Album handle: a sheet over the calling page (its window lets the page show through); a picture
 * picked from the gallery goes on to the filter page with its uri; a camera that reports success
 * without writing the photo keeps the sheet open with a notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumHandleActivityTest {

    @Test
    public void pickedPictureGoesToTheFilterPage() throws Exception {
        // the file provider keeps its roots per authority for the whole run; each test has its own data folder
        Field providerRoots = FileProvider.class.getDeclaredField("sCache");
        providerRoots.setAccessible(true);
        ((Map<?, ?>) providerRoots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        AppContext.getInstance().init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent start = new Intent(app, AlbumHandleActivity.class).putExtra(AlbumHandleActivity.Extra.INTENT_DATA, 5);
        AlbumHandleActivity activity = Robolectric.buildActivity(AlbumHandleActivity.class, start).setup().get();
        assertTrue(activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));

        activity.findViewById(R.id.btnFile).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri picture = Uri.parse("file:///sdcard/DCIM/p1.jpg");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumLaiwangActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picture, next.getParcelableExtra(AlbumHandleActivity.Extra.INTENT_PATH));
        assertEquals(5, next.getIntExtra(AlbumHandleActivity.Extra.INTENT_DATA, 0));

        activity = Robolectric.buildActivity(AlbumHandleActivity.class, start).setup().get();
        activity.cameraFile.delete();
        activity.findViewById(R.id.btnCamera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("图片丢失，请重新拍照", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
