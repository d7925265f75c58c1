/*
 * Extracts a 7z archive that ships as a native library file into a private directory, at most once
 * per group hash. unzipGroup works only in the main process and serializes each group through a
 * lock from getLock. It skips extraction when the md5 saved in preferences under the group name
 * matches. It finds the archive by the library name groupName plus "_zip". It records the md5 only
 * after extraction succeeds and reports each outcome through AHMonitor.
 */
package com.briretec.client.solid;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.diandian.util.LogFacade;

import dalvik.system.PathClassLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public class SoUnzipper {

    /**
     * One lock per group name, never removed; getLock is synchronized on the class, so callers
     * asking for the same name get the same object.
     */
    private static Map<String, Object> lockMap = new HashMap<>();

    private synchronized static Object getLock(String groupName) {
        Object lock = lockMap.get(groupName);
        if (lock == null) {
            lock = new Object();
            lockMap.put(groupName, lock);
        }
        return lock;
    }

    public static boolean unzipGroup(Context context, SoZipGroup soGroup) {
        // Only the main process extracts; other processes log and return true.
        if (com.tmall.wireless.common.util.TMProcessUtil.isInMainProcess(context)) {
            // A second caller for the same group waits here until the first has extracted and
            // saved the md5, then sees the match and returns true.
            synchronized (getLock(soGroup.groupName)) {
                LogFacade.error("ZipSoService", "soMd5:" + soGroup.md5);
                File unzipDir = new File(getUnzipDir(context));
                if (!unzipDir.exists()) {
                    unzipDir.mkdirs();
                }

                // With no md5 to compare, the group counts as ready without extracting.
                if (TextUtils.isEmpty(soGroup.md5)) {
                    return true;
                }

                String localMd5 = com.uc.prefs.PreferenceHelper.getString(soGroup.groupName, null);
                if (soGroup.md5.equals(localMd5)) {
                    return true;
                }

                AHMAlarm reportAlarm = new AHMAlarm("BASE","so_zip");
                reportAlarm.addExtension("name",soGroup.groupName);
                boolean unzipped = false;
                try {
                    // For group "foo" this asks the class loader for library "foo_zip", a file
                    // named libfoo_zip.so in its native library directories.
                    String zipFilePath = findLibraryPath(context, soGroup.groupName + "_zip");
                    if (TextUtils.isEmpty(zipFilePath)) {
                        LogFacade.error("ZipSoService", "local so path null " + soGroup.groupName);
                        AHMonitor.log(new AHMLog("BASE", "so_zip", "unzip", "fail").setInfo("not font").setExt1(soGroup.groupName));
                        reportAlarm.setErrorCode("not_fond");
                        reportAlarm.setErrorMsg(soGroup.groupName+"not fond");
                        AHMonitor.commitFail(reportAlarm);
                        return false;
                    }

                    AHMonitor.log(new AHMLog("BASE", "so_zip", "unzip", "start").setExt1(soGroup.groupName));
                    LogFacade.warn("ZipSoService", "local so uncompress start " + soGroup.groupName);
                    unzipFile(new File(zipFilePath), unzipDir);
                    LogFacade.warn("ZipSoService", "local so uncompress end " + soGroup.groupName);
                    AHMonitor.log(new AHMLog("BASE", "so_zip", "unzip", "success").setExt1(soGroup.groupName));
                    // The md5 is saved only after unzipFile returns, so a failed extraction is
                    // tried again on the next call.
                    com.uc.prefs.PreferenceHelper.putString(soGroup.groupName, soGroup.md5);
                    // This listing only feeds the log.
                    File[] libFiles = unzipDir.listFiles();
                    for (File file : libFiles) {
                        LogFacade.warn("ZipSoService", "local so  " + file.getName());
                    }
                    unzipped = true;
                    AHMonitor.commitSuccess(reportAlarm);
                    return true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogFacade.error("ZipSoService", "uncompress error " + e.getMessage());
                    AHMonitor.log(new AHMLog("BASE", "so_zip", "unzip", "exception").setExt1(soGroup.groupName).setInfo(e.getMessage()));
                    reportAlarm.setErrorCode("exception");
                    reportAlarm.setErrorMsg(e.getMessage());
                    AHMonitor.commitFail(reportAlarm);
                }
                // the files were already unpacked if only the success report failed
                return unzipped;
            }
        } else {
            LogFacade.error("ZipSoService", "unzip skipped not in main process:" + com.tmall.wireless.common.util.TMProcessUtil.getCurrProcessName(context));
            return true;
        }
    }


    /**
     * Writes each file entry into destPath under the entry's name, replacing any existing file;
     * read returns the current entry's data until -1, so each inner loop copies one entry.
     */
    public static void unzipFile(File zipFilePath, File destPath) throws Exception {
        SevenZFile zip7z = new SevenZFile(zipFilePath);
        SevenZArchiveEntry zipEntryIn = null;
        //每次读取的缓冲区大小
        int byteLen = 1024;
        byte[] buffer = new byte[byteLen];
        while ((zipEntryIn = zip7z.getNextEntry()) != null) {
            // directory entries are skipped
            if (!zipEntryIn.isDirectory()) {
                File file = new File(destPath, zipEntryIn.getName());
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream out = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(out);
                int byteCount = 0;
                while ((byteCount = zip7z.read(buffer)) != -1) {
                    bos.write(buffer, 0, byteCount);
                }
                bos.close();
                out.close();
            }
        }
    }

    public static String getUnzipDir(Context context) {
        // The directory unzipGroup creates and extracts into.
        return context.getFilesDir() + "/libs_unzip";
    }

    /**
     * 获取so路径
     */
    protected static String findLibraryPath(Context ctx, String libName) {
        if (ctx == null) {
            return null;
        }
        if (TextUtils.isEmpty(libName)) {
            return null;
        }
        // The application class loader must be a PathClassLoader for this cast; findLibrary
        // returns null when no such library exists, which unzipGroup treats as not found.
        ClassLoader classLoader = ctx.getApplicationContext().getClassLoader();
        return ((PathClassLoader) classLoader).findLibrary(libName);
    }

    public static String readAssetFile(Context context, String fileUrl) {
        InputStream ins = null;
        try {
            ins = context.getAssets().open(fileUrl);
            // The asset is read into one buffer sized by available(); on any exception it logs and
            // returns an empty string.
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            return new String(buffer, "utf8");
        } catch (Exception e) {
            LogFacade.error("ZipSoService", "readAssetsFile error: " + e.getMessage());
            return "";
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
