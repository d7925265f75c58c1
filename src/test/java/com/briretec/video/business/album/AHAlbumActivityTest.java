package com.briretec.video.business.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briretec.video.AppResources;
import com.briretec.video.app.MediaProcessor;
import com.briretec.video.business.album.cache.AlbumCache;
import com.briretec.video.constant.AlbumContentMode;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.view.ALHScrollableTabBar;
import com.briretec.video.framework.view.localmedia.ALHLocalImageSelectItemView;
import com.taobao.selvodor.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The album picker as IM and the Flutter image picker open it through MediaProcessor: the
 * pictures of the device's media store fill the image page, checking one and pressing "选好了"
 * hands it, with its size, to the album callback and closes the picker. The picker's selection
 * rules: a video is vetted before it joins the selection, pictures are limited to the given count;
 * the folder selector shows one folder's pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AHAlbumActivityTest {
    static String photoPath;
    /** A second picture and a video of the media store (none unless a test sets them). */
    static String photoPath2;
    static String videoPath;
    /** The video's length in the media store, in ms. */
    static String videoDuration = "5000";

    /** The device's media store: one picture, no videos. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String photo : new String[] {photoPath, photoPath2}) {
                // a folder's query ("_data like folder/%", not in its sub-folders) gets the pictures right in it
                boolean inFolder = selection == null || !selection.contains(" like ?") || photo == null
                        || photo.startsWith(args[0].replace("%", "")) && photo.indexOf('/', args[0].length() - 1) < 0;
                if (uri.getPath().contains("/images/") && photo != null && inFolder) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        row[i] = "_data".equals(projection[i]) ? photo
                                : "bucket_display_name".equals(projection[i]) ? new File(photo).getParentFile().getName() : null;
                    }
                    cursor.addRow(row);
                }
            }
            if (uri.getPath().contains("/video/") && videoPath != null) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = "_data".equals(projection[i]) ? videoPath : "bucket_display_name".equals(projection[i]) ? "Camera"
                            : "duration".equals(projection[i]) ? videoDuration : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void checkedPictureIsHandedToTheCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photoPath = photo.getPath();
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] picked = new Object[1];

        MediaProcessor.startAlbum(host, 9, 15, result -> picked[0] = result, true, null, AlbumContentMode.CONTENT_MODE_BOTH);
        AHAlbumActivity album = Robolectric.buildActivity(AHAlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> album.preViewPanel != null && find(album.preViewPanel, ALHLocalImageSelectItemView.class) != null);
        find(album.preViewPanel, ViewPager.class).setCurrentItem(1);
        View check = find(album.preViewPanel, ALHLocalImageSelectItemView.class).checkView;
        check.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        find(album.preViewPanel, v -> v instanceof TextView && "选好了(1)".contentEquals(((TextView) v).getText())).performClick();
        waitFor(() -> picked[0] != null && album.isFinishing());

        List<ALHMediaAlbum> result = (List<ALHMediaAlbum>) picked[0];
        assertEquals(1, result.size());
        assertEquals(photoPath, result.get(0).imagePath);
        assertEquals(40, result.get(0).width);
        assertEquals(30, result.get(0).height);
    }

    /** In the album of pictures and videos, a tap on the "照片" tab turns the pager to the picture page. */
    @Test
    public void photoTabTapShowsThePicturePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storeTwoPhotos(new File(app.getCacheDir(), "one.png"), new File(app.getCacheDir(), "two.png"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        MediaProcessor.startAlbum(host, 9, 15, result -> { }, true, null, AlbumContentMode.CONTENT_MODE_BOTH);
        ActivityController<AHAlbumActivity> controller =
                Robolectric.buildActivity(AHAlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AHAlbumActivity album = controller.get();
        waitFor(() -> album.preViewPanel != null && find(album.preViewPanel, ALHLocalImageSelectItemView.class) != null);
        ViewPager pager = find(album.preViewPanel, ViewPager.class);
        assertEquals(0, pager.getCurrentItem());
        ((ViewGroup) find(album.preViewPanel, ALHScrollableTabBar.class)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pager.getCurrentItem());
        controller.pause().stop().destroy();
    }

    @After
    public void tearDown() {
        photoPath2 = null;
        videoPath = null;
        videoDuration = "5000";
    }

    /** With a limit of one picture, a second picture checked is refused with the limit's notice. */
    @Test
    public void pictureBeyondTheLimitIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storeTwoPhotos(new File(app.getCacheDir(), "one.png"), new File(app.getCacheDir(), "two.png"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        MediaProcessor.startAlbum(host, 1, 15, result -> { }, true, null, AlbumContentMode.CONTENT_MODE_PIC);
        ActivityController<AHAlbumActivity> controller =
                Robolectric.buildActivity(AHAlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AHAlbumActivity album = controller.get();
        List<ALHLocalImageSelectItemView> items = new java.util.ArrayList<>();
        waitFor(() -> {
            items.clear();
            if (album.preViewPanel != null) {
                find(album.preViewPanel, v -> v instanceof ALHLocalImageSelectItemView && !items.add((ALHLocalImageSelectItemView) v));
            }
            return items.size() == 2;
        });
        for (ALHLocalImageSelectItemView item : items) {
            item.checkView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(album.preViewPanel, v -> v instanceof TextView && "选好了(1)".contentEquals(((TextView) v).getText())));
        controller.pause().stop().destroy();
    }

    /**
     * The folder selector (the image picker plugin opens the album with it): a tap on the title lists
     * the folders; choosing one shows only its pictures under its name, and a picture checked there
     * is handed over.
     */
    @Test
    public void chosenFolderShowsItsPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storeTwoPhotos(new File(app.getCacheDir(), "a/one.png"), new File(app.getCacheDir(), "b/two.png"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] picked = new Object[1];

        MediaProcessor.startAlbum(host, 9, 15, result -> picked[0] = result, true, null, AlbumContentMode.CONTENT_MODE_PIC);
        ActivityController<AHAlbumActivity> controller =
                Robolectric.buildActivity(AHAlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AHAlbumActivity album = controller.get();
        List<ALHLocalImageSelectItemView> items = new java.util.ArrayList<>();
        BooleanSupplier shown = () -> {
            items.clear();
            if (album.preViewPanel != null) {
                find(album.preViewPanel, v -> v instanceof ALHLocalImageSelectItemView && !items.add((ALHLocalImageSelectItemView) v));
            }
            return items.size() == 2;
        };
        waitFor(shown);
        ((View) album.topView.titleText.getParent()).performClick();
        ListView folders = album.categoryPopup.getContentView().findViewById(AppResources.IdRes.album_category_list);
        folders.performItemClick(null, AlbumCache.albumPaths.indexOf(new File(photoPath2).getParent()), 0);
        waitFor(() -> !shown.getAsBoolean() && items.size() == 1);

        assertEquals(1, items.size());
        assertEquals("b", album.topView.titleText.getText().toString());
        items.get(0).checkView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        find(album.preViewPanel, v -> v instanceof TextView && "选好了(1)".contentEquals(((TextView) v).getText())).performClick();
        waitFor(() -> picked[0] != null);
        assertEquals(photoPath2, ((List<ALHMediaAlbum>) picked[0]).get(0).imagePath);
        controller.pause().stop().destroy();
    }

    /**
     * A video of the media store, checked on the picker's video page, is vetted by the album
     * controller (an .mp4 file within the longest length) and joins the selection.
     */
    @Test
    public void checkedVideoJoinsTheSelection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(app.getCacheDir(), "clip.mp4");
        new FileOutputStream(video).close();
        videoPath = video.getPath();
        photoPath = new File(app.getCacheDir(), "none.png").getPath();
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        MediaProcessor.startAlbum(host, 9, 15, result -> { }, true, null, AlbumContentMode.CONTENT_MODE_BOTH);
        ActivityController<AHAlbumActivity> controller =
                Robolectric.buildActivity(AHAlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AHAlbumActivity album = controller.get();
        Predicate<View> videoItem = v -> v.getClass().getSimpleName().equals("ALHLocalMediaCheckItemView");
        waitFor(() -> album.preViewPanel != null && find(album.preViewPanel, videoItem) != null);
        View check = ReflectionHelpers.getField(find(album.preViewPanel, videoItem), "checkView");
        check.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> find(album.preViewPanel, v -> v instanceof TextView && "选好了(1)".contentEquals(((TextView) v).getText())) != null);

        assertNotNull(find(album.preViewPanel, v -> v instanceof TextView && "选好了(1)".contentEquals(((TextView) v).getText())));
        controller.pause().stop().destroy();
    }

    /** Checked videos over 15 minutes in all show the length warning, and the total-time icon turns green. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the icon's tint drawn as on a device
    public void videosOverFifteenMinutesTurnTheTimeIconGreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(app.getCacheDir(), "long.mp4");
        new FileOutputStream(video).close();
        videoPath = video.getPath();
        videoDuration = "960000";
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        MediaProcessor.startAlbum(host, 9, 15, result -> { }, true, null, AlbumContentMode.CONTENT_MODE_VIDEO);
        ActivityController<AHAlbumActivity> controller =
                Robolectric.buildActivity(AHAlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AHAlbumActivity album = controller.get();
        Predicate<View> videoItem = v -> v.getClass().getSimpleName().equals("ALHLocalMediaCheckItemView");
        waitFor(() -> album.preViewPanel != null && find(album.preViewPanel, videoItem) != null);
        View check = ReflectionHelpers.getField(find(album.preViewPanel, videoItem), "checkView");
        check.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> find(album.preViewPanel, v -> v instanceof TextView && "所选视频最长支持15分钟".contentEquals(((TextView) v).getText())) != null);

        View icon = ReflectionHelpers.getField(find(album.preViewPanel, v -> v.getClass().getSimpleName().equals("SelectBarView")), "timeIcon");
        Bitmap shown = Bitmap.createBitmap(18, 18, Bitmap.Config.ARGB_8888);
        icon.getBackground().setBounds(0, 0, 18, 18);
        icon.getBackground().draw(new Canvas(shown));
        assertEquals(0xFF00B386, shown.getPixel(9, 9));
        controller.pause().stop().destroy();
    }

    /**
     * The video-only album (content mode 1, as the Flutter image picker may ask for it) has no picture
     * page: it opens on its video page, and a checked video is handed to the callback.
     */
    @Test
    public void videoOnlyAlbumHandsTheCheckedVideoToTheCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = new File(app.getCacheDir(), "clip.mp4");
        new FileOutputStream(video).close();
        videoPath = video.getPath();
        photoPath = new File(app.getCacheDir(), "none.png").getPath();
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] picked = new Object[1];

        MediaProcessor.startAlbum(host, 9, 15, result -> picked[0] = result, true, null, AlbumContentMode.CONTENT_MODE_VIDEO);
        ActivityController<AHAlbumActivity> controller =
                Robolectric.buildActivity(AHAlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AHAlbumActivity album = controller.get();
        Predicate<View> videoItem = v -> v.getClass().getSimpleName().equals("ALHLocalMediaCheckItemView");
        waitFor(() -> album.preViewPanel != null && find(album.preViewPanel, videoItem) != null);
        View check = ReflectionHelpers.getField(find(album.preViewPanel, videoItem), "checkView");
        check.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> find(album.preViewPanel, v -> v instanceof TextView && "选好了(1)".contentEquals(((TextView) v).getText())) != null);
        find(album.preViewPanel, v -> v instanceof TextView && "选好了(1)".contentEquals(((TextView) v).getText())).performClick();
        waitFor(() -> picked[0] != null);

        assertEquals(videoPath, ((List<ALHMediaAlbum>) picked[0]).get(0).videoPath);
        controller.pause().stop().destroy();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Writes two pictures and lists them in the device's media store. */
    private void storeTwoPhotos(File first, File second) throws Exception {
        for (File photo : new File[]{first, second}) {
            photo.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        photoPath = first.getPath();
        photoPath2 = second.getPath();
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
    }
}
