package com.briretec.video.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.briretec.video.AppResources;
import com.briretec.video.business.album.AHAlbumActivity;
import com.briretec.video.business.publish.AHCropImageActivity;
import com.briretec.video.constant.AlbumContentMode;
import com.briretec.video.framework.component.llvo.service.AHMediaService;
import com.renvino.media.LLVOInternal;
import com.taobao.selvodor.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The avatar crop as the image picker plugin starts it: the crop screen opens on the picture, and
 * confirming hands a 3:4 picture file to the callback and closes the screen. A chat video is
 * handed to the transcode before upload, with the media service bound.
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
        for (long end = System.currentTimeMillis() + 20_000; !crop.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(result[0]);
        assertTrue(new File((String) result[0]).length() > 0);
        assertEquals(0.75, ((Long) result[1]).doubleValue() / (Long) result[2], 0.02);
        assertTrue(crop.isFinishing());
    }

    /**
     * The crop and album screens draw their own bars (the crop full screen, the album its black top
     * bar with close and folder title): no app action bar stands above them.
     */
    @Test
    public void cropAndAlbumScreensShowNoActionBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        MediaProcessor.startCropImage(host, photo.getPath(), 1, (path, width, height) -> { });
        AHCropImageActivity crop = Robolectric.buildActivity(AHCropImageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MediaProcessor.startAlbum(host, 9, 15, result -> { }, true, null, AlbumContentMode.CONTENT_MODE_BOTH);
        AHAlbumActivity album = Robolectric.buildActivity(AHAlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        assertNull(crop.getSupportActionBar());
        assertNull(album.getSupportActionBar());
    }

    @Test
    public void chatVideoWithinLimitsIsUploadedAsItIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AHMediaService.class),
                Robolectric.buildService(AHMediaService.class).create().get().onBind(null));
        File video = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "800000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));

        MediaProcessor.initMediaProcess();
        for (long end = System.currentTimeMillis() + 20_000; LLVOInternal.MediaService == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Object[] result = new Object[4];
        MediaProcessor.startTranscodeQueued(video.getPath(), new MediaProcessor.TranscodeCallback() {
            public void onSuccess(String copyPath, long width, long height, String coverUrl) {
                result[0] = copyPath;
                result[1] = width;
                result[2] = height;
                result[3] = coverUrl;
            }

            public void onError(int resultCode) {
            }

            public void onProgress(int progress) {
            }
        });

        assertNotNull(LLVOInternal.MediaService);
        assertEquals(video.getPath(), result[0]);
        assertEquals(640L, result[1]);
        assertEquals(360L, result[2]);
        assertTrue(new File((String) result[3]).length() > 0);
    }
}
