/*
 * Reports free bytes on the internal data partition and on external storage, and reads whole text
 * files from the app's assets or from any stream. Sizes come from StatFs as available blocks times
 * block size, with ERROR (-1) when external storage is not mounted. readStringFromAssetsPath opens
 * the asset through GlobalConfig's Application and hands the stream to readStringFromInputStream,
 * which gathers it in 1024-char chunks. On an IOException both print the stack trace and return
 * null instead of throwing.
 */
package com.briretec.client.uitils;

import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class FileUtils {
    public static transient IpChange $ipChange;
    /**
     * Returned by getAvailableExternalMemorySize when external storage is not mounted.
     */
    public static final int ERROR = -1;

    public static long getAvailableInternalMemorySize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getAvailableInternalMemorySize.()J", new Object[0])).longValue();
        }
        File dataDirectory = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDirectory.getPath());
        // Both factors are widened to long before multiplying so large volumes do not overflow
        // int: 1,000,000 blocks of 4096 bytes is 4,096,000,000, above Integer.MAX_VALUE of
        // 2,147,483,647.
        return ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
    }

    public static long getAvailableExternalMemorySize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getAvailableExternalMemorySize.()J", new Object[0])).longValue();
        }
        if (externalMemoryAvailable()) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(externalStorageDirectory.getPath());
            return ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
        }
        return -1;
    }

    public static boolean externalMemoryAvailable() {
        IpChange ipChange = $ipChange;
        // True only for the exact state "mounted" (Environment.MEDIA_MOUNTED); a read-only mount
        // reports a different state and counts as unavailable.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("externalMemoryAvailable.()Z", new Object[0])).booleanValue() : "mounted".equals(Environment.getExternalStorageState());
    }

    public static String readStringFromAssetsPath(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("readStringFromAssetsPath.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{filePath});
        }
        String result = null;
        // Depends on GlobalConfig.getApplication() returning the Application.
        AssetManager assets = GlobalConfig.getApplication().getAssets();
        InputStream inputStream = null;
        try {
            // A missing asset makes open throw IOException, which leads to the null return at the
            // end.
            inputStream = assets.open(filePath);
            result = readStringFromInputStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable th) {
            // Unchecked failures also close the stream before they propagate.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw th;
        }
        return null;
    }

    public static String readStringFromInputStream(InputStream inputStream) {
        IpChange ipChange = $ipChange;
        String str = null;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("readStringFromInputStream.(Ljava/io/InputStream;)Ljava/lang/String;", new Object[]{inputStream});
        }
        InputStreamReader inputStreamReader = null;
        StringWriter stringWriter = new StringWriter();
        // Null input returns null at once; the StringWriter made above is closed and discarded.
        if (inputStream == null) {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException ignored) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        try {
            // No charset is passed, so bytes are decoded with the platform default charset.
            inputStreamReader = new InputStreamReader(inputStream);
            stringWriter = new StringWriter();
            // Reads up to 1024 chars at a time until read returns -1 at end of stream; an empty
            // stream yields an empty string, not null.
            char[] buffer = new char[1024];
            while (true) {
                int read = inputStreamReader.read(buffer);
                if (read == -1) {
                    break;
                }
                stringWriter.write(buffer, 0, read);
            }
            str = stringWriter.toString();
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException ignored) {
                }
            }
            try {
                // Closing the reader also closes the stream passed in, so the caller's stream is
                // closed once this returns.
                inputStreamReader.close();
            } catch (IOException ignored) {
            }
            return str;
        } catch (IOException e) {
            // A read failure ends here: resources are closed and the method returns null,
            // discarding any text read so far.
            e.printStackTrace();
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException ignored) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable th) {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException ignored) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ignored) {
                }
            }
            throw th;
        }
        return null;
    }
}
