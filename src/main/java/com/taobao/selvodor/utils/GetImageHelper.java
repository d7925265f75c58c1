/*
 * Helps with picking, storing and shrinking images: it resolves content URIs to file paths,
 * creates timestamp-named JPEG files under app storage, asks the media scanner to index a file,
 * and decodes or scales bitmaps under a pixel or side limit. thumbImage ties these together by
 * creating a target file in the "comment" folder, decoding the source through decodeFile with a
 * sample size from computeSampleSize, and recompressing it into that file. Every method first
 * checks $ipChange and, when set, returns what ipc$dispatch gives for its signature string instead
 * of running its own body.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetImageHelper {

	private final static String THUMB_IMAGE = ".thumb.jpg";
	public static transient IpChange $ipChange;

	public static final String getImagePath(Context context, Uri uri) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch(
					"getImagePath.(Landroid/content/Context;Landroid/net/Uri;)Ljava/lang/String;",
					new Object[] { context, uri });
		}
		String filePath = null;
		// Only the MediaStore DATA column is requested; it holds the file path of the row behind
		// the URI.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
		if (cursor != null) {
			try {
				// If the cursor has no rows, the read below throws, the exception is swallowed and
				// null is returned, the same result as when the query yields no cursor.
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				filePath = cursor.getString(columnIndex);
			} catch (Exception e) {
			} finally {
				cursor.close();
			}
		}
		return filePath;
	}

	/**
	 * 刷新系统图库
	 */
	public static void refreshGallery(Activity activity, File photoFile) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch(
					"refreshGallery.(Landroid/app/Activity;Ljava/io/File;)V",
					new Object[] { activity, photoFile });
			return;
		}

		// Broadcasting a scan request for the file's URI lets the system gallery pick up a newly
		// saved photo.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(photoFile);
		mediaScanIntent.setData(contentUri);
		activity.sendBroadcast(mediaScanIntent);
	}

	public static final File getRamdomImageFile(Context context, String folderName) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (File) ipChange.ipc$dispatch(
					"getRamdomImageFile.(Landroid/content/Context;Ljava/lang/String;)Ljava/io/File;",
					new Object[] { context, folderName });
		}
		String filepath = null;
		// Prefers the app's external Pictures directory, falling back to internal files when
		// external storage is not mounted or that directory comes back null.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			if (externalDir != null) {
				filepath = externalDir.getAbsolutePath();
			} else {
				filepath = context.getFilesDir().getAbsolutePath();
			}
		} else {
			filepath = context.getFilesDir().getAbsolutePath();
		}
		try {
			File file = getRamdomFileName(filepath, folderName);
			File parent = file.getParentFile();
			// Missing parent folders are created first, since createNewFile fails when its
			// directory does not exist.
			if ((null != parent) && (!parent.exists())) {
				parent.mkdirs();
			}
			// An existing file is returned as is; names have one-second resolution, so two calls
			// in the same second for one folder get the same file.
			if (!file.exists())
				file.createNewFile();
			return file;
		} catch (Exception e) {
		}
		// Any I/O failure while creating the folders or the file yields null.
		return null;
	}

	public static final File getRamdomFileName(String filepath, String folderName) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (File) ipChange
					.ipc$dispatch(
							"getRamdomFileName.(Ljava/lang/String;Ljava/lang/String;)Ljava/io/File;",
							new Object[] { filepath, folderName });
		}
		// The stamp has a fixed 15-character pattern, so names sort by creation time; the locale
		// is fixed so the stamp does not depend on the device locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
		String nameString = sdf.format(new Date());
		return new File(filepath + "/" + Constants.SAVE_FILE_ROOT_DIR + "/" + folderName
				+ "/IMG_" + nameString + ".jpg");
	}

	public static final String getImagePath(Context context, String nameString) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch(
					"getImagePath.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;",
					new Object[] { context, nameString });
		}
		String filepath = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			filepath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
					.getAbsolutePath();
		} else {
			filepath = context.getFilesDir().getAbsolutePath();
		}

		// Only a path is built; nothing is created on disk, and the name is camera_ plus
		// nameString plus .jpg under SAVE_FILE_ROOT_DIR.
		return filepath + "/" + Constants.SAVE_FILE_ROOT_DIR + "/camera_" + nameString + ".jpg";
	}

	public static String thumbImage(String filepath) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch(
					"thumbImage.(Ljava/lang/String;)Ljava/lang/String;",
					new Object[] { filepath });
		} else {
			 String fileString = getRamdomImageFile(
					 GlobalConfig.getApplication().getApplicationContext(), "comment"
						).getAbsolutePath();
			try {
				// 640000 caps the decoded size near that many pixels: a 4000x3000 source gets
				// sample size 8 and decodes to 500x375.
				Bitmap bt = decodeFile(filepath, 640000);
				if (bt != null) {
					FileOutputStream fos = new FileOutputStream(fileString);
					// JPEG quality 80; on success the bitmap is recycled and the new path
					// returned, otherwise the stream is closed, the user is warned and null is
					// returned.
					if (bt.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
						fos.flush();
						fos.close();
						bt.recycle();
						return fileString;
					} else {
						fos.close();
						MessageUtils.showToast("图片压缩失败，请重新选择");
					}
				}
			} catch (Exception e) {
				MessageUtils.showToast("图片处理失败，请重新选择");
			}
			return null;
		}
	}
	/**
	 * 缩放图片
	 */
	public static final Bitmap scaleImage(Bitmap bgimage, float scalWidth, float scalHeight) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Bitmap) ipChange.ipc$dispatch(
					"scaleImage.(Landroid/graphics/Bitmap;FF)Landroid/graphics/Bitmap;",
					new Object[] { bgimage, new Float(scalWidth), new Float(scalHeight) });
		} else {
			if (bgimage == null) {
				return null;
			}

			int width = bgimage.getWidth();
			int height = bgimage.getHeight();
			Bitmap darr = null;
			TaoLog.Logd("ScaleImage", "W=" + width + ",H=" + height);
			Matrix matrix = new Matrix();
			// postScale multiplies each dimension, so factors 0.5f and 0.5f turn an 800x600 bitmap
			// into 400x300; filtering is on for smoother output.
			matrix.postScale(scalWidth, scalHeight);

			try {
				darr = Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix, true);
			} catch (OutOfMemoryError e) {
				TaoLog.Loge("Bitmap", "OutOfMemoryError");
				MessageUtils.showToast("亲，您的设备内存不足，无法处理图片");
			}
			return darr;
		}
	}
	/**
	 * 根据path生成Bitmap
	 */
	public static final Bitmap decodeFile(String filepath, int maxPixels) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Bitmap) ipChange.ipc$dispatch(
					"decodeFile.(Ljava/lang/String;I)Landroid/graphics/Bitmap;",
					new Object[] { filepath, new Integer(maxPixels) });
		} else {
			if (filepath == null)
				return null;
			File f = new File(filepath);
			Bitmap b = null;
			if (f.exists()) {
				BitmapFactory.Options o = new BitmapFactory.Options();
				// The first pass reads only outWidth and outHeight without allocating pixels,
				// which computeSampleSize needs before the real decode.
				o.inJustDecodeBounds = true;
				o.inPreferredConfig = Bitmap.Config.RGB_565;
				BitmapFactory.decodeFile(filepath, o);
				// -1 means no minimum side, so only maxPixels limits the sample size.
				o.inSampleSize = computeSampleSize(o, -1, maxPixels);
				o.inJustDecodeBounds = false;
				try {
					b = BitmapFactory.decodeFile(filepath, o);
				} catch (OutOfMemoryError e) {
					// A failed decode leaves b null, which is returned after the gc request and
					// the warning toast.
					System.gc();
					TaoLog.Loge("Bitmap", "OutOfMemoryError");
					MessageUtils.showToast("亲，您的设备内存不足，无法处理图片");
				}
			}
			return b;
		}
	}
	
	
	public static Bitmap resolveImageSize(String imagepath) {
		IpChange ipChange = $ipChange;

		if (ipChange instanceof IpChange) {
			return (Bitmap) ipChange.ipc$dispatch("resolveImageSize.(Ljava/lang/String;)Landroid/graphics/Bitmap;", new Object[]{imagepath});
		}
		Bitmap bitmap = null;
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(new File(imagepath)));
			final BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(bis, null,
					bfo);

			// 采样率取2的幂，使宽高都不超过1000像素
			int p = 0;
			// Finds the smallest shift keeping both sides at most 1000: for 3000x2000, p goes 0,
			// 1, 2, where the sides are 750x500, so inSampleSize is 4.
			while (bfo.outWidth >> p > 1000 || bfo.outHeight >> p > 1000) {
				p++;
			}

			try {
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The bounds pass consumed the stream, so the file is reopened before the pixels are
			// decoded.
			bis = new BufferedInputStream(new FileInputStream(new File(imagepath)));

			bfo.inSampleSize = (int) (Math.pow(2, p));
			bfo.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeStream(bis, null,
					bfo);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;

	}
	
	public static final Bitmap decodeStream(InputStream in, int maxPixels) {
		IpChange ipChange = $ipChange;
		if (!(ipChange instanceof IpChange)) {
			// Same two-pass scheme as decodeFile, but over the caller's stream, with a fresh
			// Options object carrying only the sample size into the second decode.
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, o);
			o.inSampleSize = computeSampleSize(o, -1, maxPixels);
			o.inJustDecodeBounds = false;

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = o.inSampleSize;

			return BitmapFactory.decodeStream(in, null, o2);
		}
		return (Bitmap) ipChange.ipc$dispatch("decodeStream.(Ljava/io/InputStream;I)Landroid/graphics/Bitmap;",
				new Object[] { in, new Integer(maxPixels) });
	}

	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch(
					"computeSampleSize.(Landroid/graphics/BitmapFactory$Options;II)I",
					new Object[] { options, new Integer(minSideLength), new Integer(maxNumOfPixels) }))
					.intValue();
		} else {
			int initialSize = computeInitialSampleSize(options, minSideLength,
					maxNumOfPixels);

			int roundedSize;
			// Sizes up to 8 round up to a power of two (3 becomes 4, 5 becomes 8); larger ones
			// round up to a multiple of 8 (11 becomes 16).
			if (initialSize <= 8) {
				roundedSize = 1;
				while (roundedSize < initialSize) {
					roundedSize <<= 1;
				}
			} else {
				roundedSize = (initialSize + 7) / 8 << 3;
			}

			return roundedSize;
		}

	}

	private static int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {

		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch(
					"computeInitialSampleSize.(Landroid/graphics/BitmapFactory$Options;II)I",
					new Object[] { options, new Integer(minSideLength), new Integer(maxNumOfPixels) }))
					.intValue();
		} else {

			double w = options.outWidth;
			double h = options.outHeight;
			// lowerBound is the smallest factor that brings w*h under maxNumOfPixels: 4000x3000
			// with 640000 gives ceil(sqrt(18.75)) = 5.
			int lowerBound = maxNumOfPixels != -1 ? (int) Math.ceil(Math.sqrt((w * h)
					/ maxNumOfPixels)) : 1;
			// upperBound is the largest factor keeping both sides at least minSideLength, or 128
			// when no side limit is given.
			int upperBound = minSideLength != -1 ? (int) Math.min(Math.floor(w / minSideLength),
					Math.floor(h / minSideLength)) : 128;
			// When the two limits conflict, the pixel limit wins.
			if (upperBound < lowerBound) {
				return lowerBound;
			}

			if ((maxNumOfPixels == -1) && (minSideLength == -1))
				return 1;
			// With only a pixel limit its bound is returned; with a side limit, the side bound is
			// returned.
			if (minSideLength == -1) {
				return lowerBound;
			}
			return upperBound;
		}
	}

}
