/*
 * Writes byte arrays or input streams to files, either overwriting or appending, reads one
 * serialized object from the app's assets, and copies, moves or recursively deletes files. Copying
 * runs through the stream writer, and moving is a copy followed by a delete. Checked exceptions
 * are caught, printed with printStackTrace and reported as false or null rather than thrown. While
 * the static $ipChange field is set, every static method hands its signature string and boxed
 * arguments to that object and uses its result instead of running its own body.
 */
package com.tmall.wireless.common.configcenter.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;

public final class TMConfigFileUtils {
	public static boolean writeFile(@NonNull File file, @NonNull byte[] content) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Boolean)ipChange.ipc$dispatch("writeFile.(Ljava/io/File;[B)Z", new Object[]{file, content}));
		}

		// Passes isAppend=false, so FileOutputStream truncates an existing file before writing.
		return writeFile(file, content, false);
	}

	public static boolean writeFile(@NonNull File file, @NonNull byte[] content, boolean isAppend) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Boolean)ipChange.ipc$dispatch("writeFile.(Ljava/io/File;[BZ)Z", new Object[]{file, content, new Boolean(isAppend)}));
		}

		OutputStream outStream = null;
		try {
			// Opening creates a missing file, but a missing parent directory throws
			// FileNotFoundException, an IOException, so the method returns false.
			outStream = new FileOutputStream(file, isAppend);
			outStream.write(content);
			outStream.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on both paths, and a close failure is only printed, so a return value already
			// chosen in the try block stands.
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public static boolean writeFile(File destFile, InputStream inputStream) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Boolean)ipChange.ipc$dispatch("writeFile.(Ljava/io/File;Ljava/io/InputStream;)Z", new Object[]{destFile, inputStream});
		} else {
			return writeFile(destFile, inputStream, false);
		}
	}

	public static boolean writeFile(File destFile, InputStream inputStream, boolean isAppend) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Boolean)ipChange.ipc$dispatch("writeFile.(Ljava/io/File;Ljava/io/InputStream;Z)Z", new Object[]{destFile, inputStream, new Boolean(isAppend)});
		} else {
			// The input stream is left open here, so closing it is the caller's job, as copyFile
			// does.
			OutputStream outStream = null;
			try {
				outStream = new FileOutputStream(destFile, isAppend);
				// Copies in 4096-byte chunks until read returns -1, so a 10000-byte stream takes
				// writes of 4096, 4096 and 1808 bytes.
				byte[] buffer = new byte[4096];
				int byteCount = 0;
				while ((byteCount = inputStream.read(buffer)) > 0) {
					outStream.write(buffer, 0, byteCount);
				}
				outStream.flush();
				return true;
			} catch (IOException e1) {
				e1.printStackTrace();
				return false;
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
		}
	}

	public static Object readAssetObject(Context context, String file) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ipChange.ipc$dispatch("readAssetObject.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/Object;", new Object[]{context, file});
		} else {
			// Returns null when there is no AssetManager, the asset cannot be opened, the object's
			// class is unknown or memory runs out.
			AssetManager mAssetManager = context.getAssets();
			if (mAssetManager != null) {
				InputStream is = null;
				ObjectInputStream in = null;

				Object object;
				try {
					is = mAssetManager.open(file);
					in = new ObjectInputStream(is);
					object = in.readObject();
					return object;
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} finally {
					try {
						if (is != null) {
							is.close();
						}

						if (in != null) {
							in.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

				return null;
			} else {
				return null;
			}
		}
	}

	public static boolean copyFile(String sFile, String dFile) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Boolean)ipChange.ipc$dispatch("copyFile.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{sFile, dFile});
		} else {
			boolean result = false;
			File destFile = new File(dFile);
			InputStream in = null;
			try {
				in = new FileInputStream(sFile);
				// Overwrites dFile, and result stays false when the source is missing, since
				// FileNotFoundException skips the write.
				result = writeFile(destFile, in);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
			return result;
		}
	}

	public static void moveFile(@NonNull String sFile, @NonNull String dFile) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("moveFile.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{sFile, dFile});
		} else {
			// Only acts when both paths are non-empty, and the move is done as a copy to dFile
			// followed by deleting sFile.
			if (!TMConfigStringUtils.isEmpty(sFile) && !TMConfigStringUtils.isEmpty(dFile)) {
				copyFile(sFile, dFile);
				deleteFile(sFile);
			}
		}
	}

	public static boolean deleteFile(final String fileName) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Boolean)ipChange.ipc$dispatch("deleteFile.(Ljava/lang/String;)Z", new Object[]{fileName});
		} else if (TMConfigStringUtils.isEmpty(fileName)) {
			return false;
		} else {
			File file = new File(fileName);
			if (null == file) {
				return false;
			} else if (file.isFile()) {
				return file.delete();
			} else {
				// A path that does not exist is neither a file nor a directory, so it skips this
				// block and the final file.delete() returns false.
				if (file.isDirectory()) {
					File[] childFiles = file.listFiles();
					File[] children = childFiles;
					int count = childFiles.length;

					// Files are deleted directly and subdirectories through recursion, and
					// failures here are not counted, but a child left behind makes the final
					// delete of the non-empty directory return false.
					for(int i = 0; i < count; ++i) {
						File childFile = children[i];
						if (childFile.isFile()) {
							childFile.delete();
						}

						if (childFile.isDirectory()) {
							deleteFile(childFile.getAbsolutePath());
						}
					}
				}

				return file.delete();
			}
		}
	}

	private TMConfigFileUtils() {
	}

	/**
	 * Static hook read at the start of each method; while null, each method runs its own body.
	 */
	public static transient IpChange $ipChange;
}
