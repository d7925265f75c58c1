package com.briretec.imuikit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.briretec.client.ui.R;
import com.briretec.imuikit.model.MediaViewerDTO;
import com.briretec.imuikit.view.ZoomImageView;
import com.briretec.player.core.InitProvider;
import com.briretec.player.ui.AbsVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The photo and video viewer that the chat page's "Photo.viewPhotoAndVideo" plugin opens: it pages
 * through the media it is given, from the index given; an empty list closes it. Its save button
 * stores the shown picture in the album folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageVideoGalleryActivityTest {

    private static Intent open(MediaViewerDTO media) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageVideoGalleryActivity.class);
        intent.putExtra("media_info", media);
        intent.putExtra("conversationId", "300001");
        return intent;
    }

    @Test
    public void showsTheGivenMediaFromTheGivenIndex() {
        MediaViewerDTO media = new MediaViewerDTO();
        for (String url : new String[]{"file:///sdcard/a.jpg", "file:///sdcard/b.jpg"}) {
            MediaViewerDTO.MediaInfo info = new MediaViewerDTO.MediaInfo();
            info.url = url;
            media.mediaInfoList.add(info);
        }
        media.index = 1;
        ImageVideoGalleryActivity activity = Robolectric.buildActivity(ImageVideoGalleryActivity.class, open(media)).setup().get();

        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
        // the pages take the whole page below the viewer's buttons
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(((View) pager.getParent()).getHeight(), pager.getBottom());

        ImageVideoGalleryActivity empty = Robolectric.buildActivity(ImageVideoGalleryActivity.class, open(new MediaViewerDTO())).setup().get();
        assertEquals(true, empty.isFinishing());
    }

    /** A video is shown in the player of its page, set up with the video's address. */
    @Test
    public void videoIsShownInAPlayerWithItsAddress() {
        // as the start registers it (InitProvider): the player module
        Robolectric.setupContentProvider(InitProvider.class);
        MediaViewerDTO media = new MediaViewerDTO();
        MediaViewerDTO.MediaInfo video = new MediaViewerDTO.MediaInfo();
        video.url = "https://v.example/knee.mp4";
        video.coverUrl = "https://img.example/knee.jpg";
        video.type = 1;
        video.width = 640;
        video.height = 360;
        media.mediaInfoList.add(video);
        ActivityController<ImageVideoGalleryActivity> controller =
                Robolectric.buildActivity(ImageVideoGalleryActivity.class, open(media)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AbsVideoView player = player(controller.get().getWindow().getDecorView());
        assertEquals("https://v.example/knee.mp4", player.getOriginVideoUrl());
        controller.pause().stop().destroy();
    }

    private static AbsVideoView player(View view) {
        if (view instanceof AbsVideoView) {
            return (AbsVideoView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AbsVideoView found = player(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The save button shows, and writes the shown picture into the album folder and says so. */
    @Test
    public void saveButtonStoresTheShownPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaViewerDTO media = picture(new File(app.getCacheDir(), "shown.png"));
        ActivityController<ImageVideoGalleryActivity> controller =
                Robolectric.buildActivity(ImageVideoGalleryActivity.class, open(media)).setup();
        ImageVideoGalleryActivity activity = controller.get();
        // the picture loads into the page
        for (long end = System.currentTimeMillis() + 20_000; !shown(activity) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View save = activity.findViewById(R.id.iv_save_btn);
        assertTrue(save.getWidth() > 0 && save.getHeight() > 0);
        save.performClick();
        for (long end = System.currentTimeMillis() + 20_000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("已保存到本地相册", ((TextView) toast.findViewById(R.id.ah_toast_text)).getText().toString());
        String[] saved = new File(ImageVideoGalleryActivity.getSaveDirectory(activity)).list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith(".png"));
        controller.pause().stop().destroy();
    }

    /** A double tap on the shown picture zooms it to twice its fitted size; a single tap closes the viewer. */
    @Test
    public void doubleTapZoomsAndSingleTapCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaViewerDTO media = picture(new File(app.getCacheDir(), "zoomed.png"));
        ActivityController<ImageVideoGalleryActivity> controller =
                Robolectric.buildActivity(ImageVideoGalleryActivity.class, open(media)).setup();
        ImageVideoGalleryActivity activity = controller.get();
        for (long end = System.currentTimeMillis() + 20_000; !shown(activity) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ZoomImageView picture = activity.findViewById(R.id.ah_gallery_adapter_common_image);
        assertEquals(1f, picture.getScale(), 0.01f);

        long t = SystemClock.uptimeMillis();
        tap(picture, t);
        tap(picture, t + 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2f, picture.getScale(), 0.01f);
        assertFalse(activity.isFinishing());

        tap(picture, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /** The page shows the loaded 40x30 picture of {@link #picture}. */
    private static boolean shown(ImageVideoGalleryActivity activity) {
        ZoomImageView picture = activity.findViewById(R.id.ah_gallery_adapter_common_image);
        return picture != null && picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() == 40;
    }

    private static void tap(View view, long at) {
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The viewer's data for one 40x30 picture written to the file. */
    private static MediaViewerDTO picture(File photo) throws Exception {
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaViewerDTO media = new MediaViewerDTO();
        MediaViewerDTO.MediaInfo info = new MediaViewerDTO.MediaInfo();
        info.url = "file://" + photo.getPath();
        media.mediaInfoList.add(info);
        return media;
    }
}
