/*
 * File helpers for the splash ad code. They copy files, serialize objects into SplashManager's
 * data directory, check for images, pick the image whose aspect ratio best fits the screen, and
 * delete recursively. saveObject and loadObject use the same data directory and filename. Both
 * quietly do nothing, or return null, when that directory is null or an error occurs.
 */
package com.briretec.splash.advertise.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.briretec.splash.advertise.SplashAdInfo;
import com.briretec.splash.advertise.SplashManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class FileUtils2 {

	/**
	 * Deletes any existing target, then copies in 1024-byte chunks. Exceptions propagate to the
	 * caller.
	 */
	public static void copyFile(String oldPath,String newPath) throws Exception{

        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        if(newFile.exists()) {
            newFile.delete();
        }

        FileInputStream fileInputStream = new FileInputStream(oldFile);
        FileOutputStream fileOutputStream = new FileOutputStream(newFile);

        byte[] buffer = new byte[1024];
        int count = -1;
        while ((count = fileInputStream.read(buffer)) > 0) {
            fileOutputStream.write(buffer, 0, count);
        }

        fileInputStream.close();
        fileOutputStream.close();
    }

	public static void saveObject(Object object, String filename) {
		ObjectOutputStream out = null;
		FileOutputStream fos = null;
		File tmpFile = null;

		try {
			File dataDir = SplashManager.getInstance().getDataDir();
			if (dataDir == null) {
				return;
			}

			// The object is written to a temp file in the same directory and only renamed to the
			// target name after a full write and flush. A partly written object is therefore never
			// stored under that name.
			tmpFile = File.createTempFile(filename, ".tmp", dataDir);
			fos = new FileOutputStream(tmpFile);
			out = new ObjectOutputStream(new BufferedOutputStream(fos));
			out.writeObject(object);
			out.flush();

			if (tmpFile.renameTo(new File(dataDir, filename))) {
				return;
			}

		} catch (Throwable e) {
			e.printStackTrace();

		} finally {
			closeQuietly(out);
			closeQuietly(fos);

			// This removes the temp file left behind when the rename failed or an exception
			// occurred. After a successful rename, tmpFile no longer exists.
			if (tmpFile != null && tmpFile.exists()) {
				tmpFile.delete();
			}
		}
	}

	public static Object loadObject(String filename) {
		ObjectInputStream in = null;
		FileInputStream fis = null;
		try {
			File dataDir = SplashManager.getInstance().getDataDir();
			if (dataDir == null) {
				return null;
			}

			File file = new File(dataDir, filename);
			if (!file.exists()) {
				return null;
			}
			fis = new FileInputStream(file);
			in = new ObjectInputStream(new BufferedInputStream(fis));
			// The caller must cast the stored object. Any exception, including a class that cannot
			// be read back, ends in null.
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
			closeQuietly(fis);
		}

		return null;
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

	public static boolean isImageFile(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, only the header is read and no pixels are allocated.
		// outWidth and outHeight stay -1 when the file cannot be decoded, which marks it as not an
		// image.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		return options.outWidth != -1 && options.outHeight != -1;
	}

	public static String getFileName(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return "";
		}
		return new File(filePath).getName();
	}

	/**
	 * 选出宽高比与屏幕最接近的图片
	 */
	public static SplashAdInfo.Img selectBestImage(Context context, List<SplashAdInfo.Img> imgList) {
		if (imgList == null
				|| imgList.size() <= 0
				|| context == null) {
			return null;
		}

		double screenWidth = (double) ScreenUtils.getScreenWidth(context);
		double screenHeight = (double) ScreenUtils.getScreenHeight(context);

		ScreenUtils.getDensity(context);
		ScreenUtils.getScaledDensity(context);

		double ratio = screenWidth/screenHeight;

		// Picks the entry whose width/height is closest to screenWidth/screenHeight, and on a tie
		// keeps the earlier one. On a 1080x1920 screen (0.5625), 720x1280 (0.5625) beats 1080x1080
		// (1.0).
		SplashAdInfo.Img targetImage = imgList.get(0);
		double minerror = Integer.MAX_VALUE;
		for (SplashAdInfo.Img img : imgList) {
			double imgRatio = (float)img.width/img.height;
			double error = imgRatio - ratio;
			if (Math.abs(error) < minerror) {
				minerror = Math.abs(error);
				targetImage = img;
			}
		}

		return targetImage;
	}

	public static void deleteRecursively(File path) {
		if (path == null)
			return;

		if (path.isDirectory()) {
			File[] files = path.listFiles();
			if (files != null) {
				for (File child : files)
					deleteRecursively(child);
			}
		}
		path.delete();
	}
}
