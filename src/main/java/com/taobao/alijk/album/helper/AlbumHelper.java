/*
 * Starts the album picker screen and passes the caller's result back to it through a stored
 * Callback. Each openAlbum overload fills in a default value and hands off to the six-argument
 * form: one photo, the main theme color and no cropping. That form ignores calls less than 500 ms
 * apart, saves the callback and launches AlbumSwitchAcitivity with the options as extras. The
 * picker then calls success or cancel once, and either one clears the callback. The camera cache
 * directory can be found and deleted recursively; it is on external storage when that is mounted,
 * otherwise under the app's files directory.
 */
package com.taobao.alijk.album.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.album.controller.AlbumSwitchAcitivity;

import java.io.File;
import java.util.Calendar;

public class AlbumHelper {
    /**
     * When set, each method hands its call to this object and returns its result instead of
     * running its own body.
     */
    public static transient IpChange $ipChange;
    public static final String         TAG                      = "AlbumHelper";

    public static final String INTENT_BUNLDE_KEY_NEED_CROP = "NEED_CROP";
    public static final String    INTENT_BUNLDE_KEY_CROP_CIRCLE = "CROP_CIRCLE";
    /**
     * Public and not final, and read on each getCameraCacheDir call, so changing it moves the
     * cache directory for all later calls.
     */
    public static String CAMERA_OUT_PUT_PATH = "/briretec/cameia/";

    /**
     * volatile so the double-checked locking in getInstance never exposes a partly built instance
     * to another thread.
     */
    private static volatile AlbumHelper instance;

    private final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Time of the last accepted openAlbum call in milliseconds; starting at 0, the first call
     * always passes.
     */
    private long lastClickTime = 0;
    /**
     * Only one pending callback is held; it belongs to the most recent accepted openAlbum call.
     */
    private Callback   callback;


    private AlbumHelper() {
    }

    public static AlbumHelper getInstance() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (AlbumHelper) $ipChange.ipc$dispatch("getInstance.()Lcom/taobao/alijk/album/helper/AlbumHelper;", new Object[0]);
        }

        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (AlbumHelper.class) {
                if (instance == null) {
                    instance = new AlbumHelper();
                }
            }
        }

        return instance;
    }

    public void openAlbum(Context context, Callback callback) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("openAlbum.(Landroid/content/Context;Lcom/taobao/alijk/album/helper/AlbumHelper$Callback;)V", new Object[]{this, context, callback});
            return;
        }

        openAlbum(context, callback, 1);
    }

    public void openAlbum(Context context, Callback callback, int maxPhotoNumber) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("openAlbum.(Landroid/content/Context;Lcom/taobao/alijk/album/helper/AlbumHelper$Callback;I)V", new Object[]{this, context, callback, new Integer(maxPhotoNumber)});
            return;
        }

        // getColor(int) without a theme is deprecated on newer Android versions but still returns
        // the resource color.
        openAlbum(context, callback, maxPhotoNumber, context.getResources().getColor(R.color.ahui_color_main));
    }

    public void openAlbum(Context context, Callback callback, int maxPhotoNumber, int themeColor) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("openAlbum.(Landroid/content/Context;Lcom/taobao/alijk/album/helper/AlbumHelper$Callback;II)V", new Object[]{this, context, callback, new Integer(maxPhotoNumber), new Integer(themeColor)});
            return;
        }

        openAlbum(context, callback, maxPhotoNumber, themeColor, false, false);
    }

    public void openAlbum(Context context, Callback callback, int maxPhotoNumber, int themeColor, boolean needCrop, boolean cropCircle) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("openAlbum.(Landroid/content/Context;Lcom/taobao/alijk/album/helper/AlbumHelper$Callback;IIZZ)V", new Object[]{this, context, callback, new Integer(maxPhotoNumber), new Integer(themeColor), new Boolean(needCrop), new Boolean(cropCircle)});
            return;
        }

        // The gap must exceed 500 ms: with lastClickTime 1000, a call at 1400 gives 400 and is
        // dropped, one at 1501 gives 501 and is accepted.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
        } else {
            return;
        }

        // Replaces any earlier callback that was never answered, so that caller will get neither
        // success nor cancel.
        this.callback = callback;
        Intent intent = new Intent();
        intent.setClass(context, AlbumSwitchAcitivity.class);
        intent.putExtra("max_photo_number", maxPhotoNumber);
        intent.putExtra("theme_color", themeColor);
        intent.putExtra(INTENT_BUNLDE_KEY_NEED_CROP, needCrop);
        intent.putExtra(INTENT_BUNLDE_KEY_CROP_CIRCLE, cropCircle);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as an application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Passing 0 for both animations makes the picker appear without a transition.
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(0, 0);
        }
    }

    public void clearCameraCache(Context context) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("clearCameraCache.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        File file = getCameraCacheDir(context);
        if (file.exists()) {
            delete(file);
        }
    }

    private void delete(File file) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("delete.(Ljava/io/File;)V", new Object[]{this, file});
            return;
        }

        // Plain files are removed at once; directories are emptied child by child first, because
        // File.delete fails on a non-empty directory.
        if (file.isFile()) {
            file.delete();
            return;
        }

        if(file.isDirectory()){
            File[] childFiles = file.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory; either
            // way only a delete of the directory itself is tried.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
        }
    }

    public File getCameraCacheDir(Context context) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (File)$ipChange.ipc$dispatch("getCameraCacheDir.(Landroid/content/Context;)Ljava/io/File;", new Object[]{this, context});
        }

        File file;
        String state = Environment.getExternalStorageState();
        // "mounted" is the value of Environment.MEDIA_MOUNTED, meaning external storage is
        // readable and writable.
        if ("mounted".equals(state)) {
            file = new File(Environment.getExternalStorageDirectory(), CAMERA_OUT_PUT_PATH);
        } else {
            file = new File(context.getFilesDir(), CAMERA_OUT_PUT_PATH);
        }
        return file;
    }

    public void success(String[] albumPaths) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("success.([Ljava/lang/String;)V", new Object[]{this, albumPaths});
            return;
        }

        // The callback is cleared after it fires, so only the first success or cancel after an
        // openAlbum reaches the caller and later calls do nothing.
        if(callback != null){
            callback.success(albumPaths);
            callback = null;
        }
    }

    public void cancel() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
            return;
        }

        if (callback != null) {
            callback.cancel();
            callback = null;
        }
    }

    /**
     * Implemented by callers of openAlbum; exactly one of these methods runs per delivered result.
     */
    public interface Callback {
        void success(String[] pictures);
        void cancel();
    }
}
