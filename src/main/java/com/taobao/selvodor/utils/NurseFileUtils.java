/*
 * Builds and parses local audio recording paths under the app's external "nurse" directory and
 * maps them to upload paths. createRecordFilePath names a file android_<str>_<str2>_<index>.aac,
 * and getUploadParam splits that name on underscores to read back str2 as order id and index as a
 * number. getOssPath puts the bare file name under a directory chosen by environment. deleteFile
 * and hasEnoughSpace cover cleanup and a free-space check.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.ab.UploadParam;
import com.taobao.alijk.common.EnvUtils;
import com.taobao.diandian.util.LogFacade;

import java.io.File;

public class NurseFileUtils {
    public static String getNurseDir(Context context) {
        return context.getExternalFilesDir("nurse").getAbsolutePath();
    }

    /**
     * Synchronized on the class, so concurrent callers read the stored index one at a time;
     * returns the full path paired with the index it contains.
     */
    public static synchronized Pair<String, Long> createRecordFilePath(Context context, String str, String str2) {
        Long l;
        StringBuilder sb = new StringBuilder();
        sb.append("audio_record_file_index");
        sb.append(str2);
        // An empty or non-numeric stored index falls back to the current time in milliseconds.
        String recordIndex = RecordIndexProvider.getRecordIndex(sb.toString());
        if (TextUtils.isEmpty(recordIndex)) {
            l = Long.valueOf(System.currentTimeMillis());
        } else {
            try {
                l = Long.valueOf(Long.parseLong(recordIndex));
            } catch (NumberFormatException unused) {
                l = Long.valueOf(System.currentTimeMillis());
            }
        }
        // With dir /x/nurse, str "a", str2 "42" and index 7 the result is
        // /x/nurse/android_a_42_7.aac.
        String nurseDir = getNurseDir(context);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(nurseDir);
        sb2.append("/");
        sb2.append("android");
        sb2.append("_");
        sb2.append(str);
        sb2.append("_");
        sb2.append(str2);
        sb2.append("_");
        sb2.append(l);
        sb2.append(".");
        sb2.append("aac");
        return Pair.create(sb2.toString(), l);
    }

    /**
     * A file that is already absent counts as deleted and returns true; a failed delete or an
     * exception returns false.
     */
    public static boolean deleteFile(String str) {
        try {
            File file = new File(str);
            if (file.exists()) {
                return file.delete();
            }
            return true;
        } catch (Exception e) {
            LogFacade.errorWithThrowable("NurseFileUtils", "deleteFile error", e);
            return false;
        }
    }

    public static UploadParam getUploadParam(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String str2 = str;
        int lastIndexOf = str2.lastIndexOf("/");
        if (lastIndexOf != -1) {
            str2 = str2.substring(lastIndexOf + 1);
        }
        int lastIndexOf2 = str2.lastIndexOf(".");
        if (lastIndexOf2 == -1) {
            return null;
        }
        // "/x/nurse/android_a_42_7.aac" becomes ["android","a","42","7"], giving order id "42" and
        // index 7; an underscore inside str would shift these fields.
        String[] split = str2.substring(0, lastIndexOf2).split("_");
        StringBuilder sb = new StringBuilder();
        sb.append("getUploadParam fileNameArray:");
        sb.append(JSON.toJSONString((Object) split));
        LogFacade.warn("NurseFileUtils", sb.toString());
        // Names with fewer than four underscore-separated parts yield null.
        if (split.length < 4) {
            return null;
        }
        UploadParam uploadParam = new UploadParam();
        uploadParam.setFilePath(str);
        uploadParam.setOssPath(getOssPath(str));
        uploadParam.setOrderId(split[2]);
        // A non-numeric index is only logged, and the param is still returned without setIndex
        // having been called.
        try {
            uploadParam.setIndex(Long.parseLong(split[3]));
        } catch (NumberFormatException e) {
            LogFacade.errorWithThrowable("NurseFileUtils", "getUploadParam parse index error, fileName:" + str2, e);
        }
        return uploadParam;
    }

    public static boolean hasEnoughSpace(Context context, long j) {
        return hasEnoughSpace(getNurseDir(context), j);
    }

    /**
     * StatFs needs an existing path, so the directory is created first and a failed mkdirs returns
     * false.
     */
    public static boolean hasEnoughSpace(String str, long j) {
        File file = new File(str);
        if (!file.exists() && !file.mkdirs()) {
            LogFacade.error("NurseFileUtils", "hasEnoughAudioRecordSpace mkdirs error");
            return false;
        }
        StatFs statFs = null;
        try {
            statFs = new StatFs(file.getAbsolutePath());
        } catch (Exception e) {
            LogFacade.errorWithThrowable("NurseFileUtils", "hasEnoughAudioRecordSpace error", e);
        }
        // A StatFs failure counts as zero free bytes, so any positive requirement fails. The long
        // casts stop overflow: 1,000,000 blocks of 4096 bytes is 4,096,000,000, beyond int range.
        return (statFs != null ? ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize()) : 0) >= j;
    }

    /**
     * For "/x/nurse/f.aac" online this gives "nurseaudio/f.aac"; a path without a slash gives an
     * empty string.
     */
    public static String getOssPath(String str) {
        StringBuilder sb = new StringBuilder(getOssDir());
        int lastIndexOf = str.lastIndexOf("/");
        if (lastIndexOf == -1) {
            LogFacade.error("NurseFileUtils", "getOssPath invalid filePath, no slash found:" + str);
            return "";
        }
        String substring = str.substring(lastIndexOf + 1);
        sb.append("/");
        sb.append(substring);
        String sb2 = sb.toString();
        LogFacade.warn("NurseFileUtils", "getOssPath finalPath:" + sb2 + " filePath:" + str);
        return sb2;
    }

    /**
     * Non-online environments upload under a separate test directory.
     */
    public static String getOssDir() {
        if (EnvUtils.isNotOnline()) {
            return "nurseaudioTest";
        }
        return "nurseaudio";
    }
}
