/*
 * Writes a Bitmap as a full-quality JPEG file and asks the media scanner to index it so gallery
 * apps can list it. saveImage resolves the folder (the public DCIM/Camera folder when none is
 * given), names the file by the current time when no name is given, and returns the folder path on
 * success or null on any failure.
 */
package com.taobao.selvodor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageSaveHelper {

    public static transient IpChange $ipChange;

    /**
     * 保存图片
     * @param context
     * @return
     */
    public static String saveImage(Context context, File rootDir, String fileName, Bitmap image) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("saveImage.(Landroid/content/Context;Ljava/io/File;Ljava/lang/String;Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{context, rootDir, fileName, image});
        }

        // A null bitmap or context returns null before any folder is looked up or created.
        if (image == null || context == null) {
            return null;
        }

        String storePath = null;
        try {
            if (rootDir == null) {
                // 创建在默认目录 "Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)/Camera"下
                rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                rootDir = new File(rootDir, "Camera");
            }

            // If the folder cannot be made, opening the file stream below throws and the outer
            // catch returns null.
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }

            String imageName = fileName;
            // Example: at 1000 ms the generated name is taodiandian_1000.jpg, so two saves within
            // the same millisecond get the same name.
            if (imageName == null) {
                long ctime = System.currentTimeMillis();
                imageName = "taodiandian_" + ctime+".jpg";
            }

            File imageFile = new File(rootDir, imageName);
            // An existing file with this name is left untouched and the method returns null, since
            // storePath is never set on that path.
            if (!imageFile.exists()) {
                // 文件不存在
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                    boolean success = image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    if (success) {
                        // The result is the folder path, not the file path, so a caller needing
                        // the file must join it with the name itself.
                        storePath = rootDir.getAbsolutePath();
                    }
                } finally {
                    // The stream is closed even when compress throws; a failure while closing also
                    // lands in the outer catch.
                    if (bos != null) {
                        bos.close();
                    }
                }

                String[] paths = {imageFile.toString()};

                // The scan is requested only after the file is closed; its callback just logs, and
                // saveImage returns without waiting for it.
                MediaScannerConnection.scanFile(context, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 != null) {
                            ipChange1.ipc$dispatch("onScanCompleted.(Ljava/lang/String;Landroid/net/Uri;)V", new Object[]{this, path, uri});
                            return;
                        }

                        TaoLog.Logd("ImageSaveHelper", "onScanCompleted, path: " + path + ", uri: " + uri);
                    }

                });
            }
        } catch (Exception e) {
            // Any failure in folder lookup, writing or the scan request yields null, even if
            // storePath had already been set.
            storePath = null;
        }

        return storePath;
    }

}
