package com.briretec.video.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.briretec.video.AppResources;
import com.briretec.video.business.publish.AHCropImageActivity;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The avatar crop as the image picker plugin starts it: the crop screen opens on the picture, and
 * confirming hands a 3:4 picture file to the callback and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaProcessorTest {

    @Test
    public void avatarCropReturnsThreeByFourPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] result = new Object[3];

        MediaProcessor.startCropImage(host, photo.getPath(), 1, (path, width, height) -> {
            result[1] = width;
            result[2] = height;
            result[0] = path;
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        AHCropImageActivity crop = Robolectric.buildActivity(AHCropImageActivity.class, started).setup().get();
        crop.findViewById(AppResources.id.crop_image_confirm).performClick();
        for (int i = 0; i < 300 && !crop.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(result[0]);
        assertTrue(new File((String) result[0]).length() > 0);
        assertEquals(0.75, ((Long) result[1]).doubleValue() / (Long) result[2], 0.02);
        assertTrue(crop.isFinishing());
    }
}
