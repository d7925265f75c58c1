/*
 * Static helpers for free storage space, reading text from assets or streams, recursive deletion
 * and canonical-path containment checks. The asset reader passes an asset stream to
 * readStreamToString, and deleteFile and deleteChildren recurse through each other. isInDirectory
 * is the path check that ZipExtractor uses. Most failures come back as -1, null, false or an empty
 * string instead of being thrown.
 */
package com.briretec.client.uitils;

import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import com.briretec.client.appinfo.AppInfo2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

/**
 * 文件和存储相关工具方法集合。
 */
public final class FileUtils2 {


    /**
     * @return The number of bytes available on the data partition.
     */
    public static long getDataAvailableBytes() {
        try {
            StatFs statfs = new StatFs(Environment.getDataDirectory().getPath());
            // The block size is cast to long before multiplying so that large partitions don't
            // overflow int; for example, 4096-byte blocks times 1,000,000 blocks is about 4.1
            // billion bytes.
            long result = (long) statfs.getBlockSize() * statfs.getAvailableBlocks();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -1 signals that the data partition could not be queried.
        return -1;
    }

    /**
     * @return The number of bytes available on the SD card.
     */
    public static long getExternalAvailableBytes() {
        // Stays -1 when external storage is not mounted or the query throws.
        long Result = -1;
        try {
            if (isExternalStorageMounted()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs statfs = new StatFs(path.getPath());
                long blocksAvailable = statfs.getAvailableBlocks();
                long blockSizeInt = statfs.getBlockSize();
                // Both factors are already long, so the product cannot overflow int.
                long mTotalSize = blocksAvailable * blockSizeInt;
                Result = mTotalSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String readAssetAsString(String fileName) {
        String content = "";
        // Without an application no assets can be opened, so an empty string is returned; a failed
        // open returns null instead, and callers must handle both.
        if (AppInfo2.getInstance().getApplication() == null) {
            return content;
        }
        AssetManager assetManager = AppInfo2.getInstance().getApplication().getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(fileName);
            // readStreamToString can also return null on a read failure, and that null is then
            // returned as content.
            content = readStreamToString(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
        return content;
    }

    //Convert an input stream into a string
    public static String readStreamToString(InputStream inputStream) {
        StringWriter sw = new StringWriter();
        // A null stream gives null, not an empty string.
        if (inputStream == null) {
            try {
                sw.close();
            } catch (IOException e) {

            }
            return null;
        }

        InputStreamReader ir = null;
        try {
            // No charset is given, so bytes are decoded with the platform default charset.
            ir = new InputStreamReader(inputStream);
            sw = new StringWriter();
            char[] buffer = new char[1024];
            int n = 0;
            // Reads in chunks of 1024 chars until end of stream; closing the reader in the finally
            // block also closes the input stream.
            while (-1 != (n = ir.read(buffer))) {
                sw.write(buffer, 0, n);
            }
            return sw.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                sw.close();
            } catch (IOException e1) {

            }

            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {

                }
            }
        }
    }

    public static boolean deleteFile(File file) {
        if (null != file) {
            // Directories are emptied first because File.delete fails on a directory that is not
            // empty.
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            try {
                // The result covers only this file; failures to delete its children are not
                // reported.
                return file.delete();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static void deleteChildren(File file) {
        if (null != file && file.isDirectory()) {
            // listFiles returns null on an I/O error, and in that case nothing is deleted here.
            File[] listFiles = file.listFiles();
            if (null != listFiles) {
                for (File childFile : listFiles) {
                    deleteFile(childFile);
                }
            }
        }
    }

    public static boolean isInDirectory(File file, File dir) {
        if ((null == file) || (null == dir)) {
            return false;
        }
        String filePath;
        String dirPath;
        try {
            // Canonical paths resolve ".", ".." and symbolic links, so containment is judged on
            // real locations.
            filePath = file.getCanonicalPath();
            dirPath = dir.getCanonicalPath();
        } catch (IOException e) {
            return false;
        }
        if (!dirPath.endsWith("/")) {
            // The trailing slash stops prefix matches across siblings: without it, "/data/apple"
            // would count as inside "/data/app". It also means "/data/app" is not counted as
            // inside itself.
            dirPath += "/";
        }
        return filePath.startsWith(dirPath);
    }
}
