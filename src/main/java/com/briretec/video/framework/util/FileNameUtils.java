/*
 * Generates timestamped paths for video, JPEG and PNG files under a parent directory, and derives
 * a file name from a URL. Each generator appends the shared sequence digit to the current time and
 * then advances it, so names made within the same second differ in their last character.
 */
package com.briretec.video.framework.util;

import android.text.TextUtils;

import com.briretec.video.framework.util.file.CoverImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileNameUtils {

	/**
	 * Cycles 0 through 9 and is shared by all three generators, so up to ten names in one second
	 * are distinct before the digit repeats.
	 */
	public static int sequence = 0;

	public static String generateVideoPath(String parent) {
		// The pattern gives twelve digits from two-digit year to seconds; with the sequence digit
		// the base name is thirteen characters.
		String prefix = new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + sequence;
		sequence = (sequence + 1) % 10;
		prefix = TextUtils.isEmpty(prefix) ? "" : prefix;
		String file = prefix + ".mp4";
		return CoverImageUtils.joinPath(parent, file);
	}

	public static String generateImagePath(String parent) {
		String prefix = new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + sequence;
		sequence = (sequence + 1) % 10;
		prefix = TextUtils.isEmpty(prefix) ? "" : prefix;
		String file = prefix + ".jpg";
		return CoverImageUtils.joinPath(parent, file);
	}

	public static String generatePngPath(String parent) {
		String prefix = new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + sequence;
		sequence = (sequence + 1) % 10;
		prefix = TextUtils.isEmpty(prefix) ? "" : prefix;
		String file = prefix + ".png";
		return CoverImageUtils.joinPath(parent, file);
	}

	/**
	 * The file name a downloaded source is kept under: the last segment of its url, without the
	 * query.
	 */
	public static String toFileName(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		// lastIndexOf gives -1 when there is no slash, so the whole string is kept; e.g.
		// a/b/c.mp4?x=1 gives c.mp4, and a url ending in a slash gives an empty name.
		return name.substring(name.lastIndexOf('/') + 1);
	}
}
