/*
 * Static helpers over the app-private 'configcenter' directory where downloaded config files live:
 * they report its path and file names, delete single files, a list of entries or the whole
 * directory together with 'configcenter_copy', and check whether an entry appears in a list by
 * name. Deletions by name pass through a canonical-path containment check, so a name resolving
 * outside the directory is left alone. The class holds no state and cannot be instantiated.
 */
package com.tmall.wireless.common.configcenter.file;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.common.configcenter.utils.TMConfigFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 进行全部文件的管理
 */

public final class TMConfigFileManager {
    public static transient IpChange $ipChange;

    private TMConfigFileManager() {}

    /**
     * Context.getDir creates the directory when absent, so the returned path exists after this
     * call.
     */
    public static String getDownloadDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDownloadDir.(Landroid/content/Context;)Ljava/lang/String;",
                    new Object[]{context});
        }
        File dir = context.getDir("configcenter", Context.MODE_PRIVATE);
        return dir.getAbsolutePath();
    }

    /**
     * 获取文件名列表
     */
    public static List<String> getDownloadFileList(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getDownloadFileList.(Landroid/content/Context;)Ljava/util/List;",
                    new Object[]{context});
        }
        // Returns entry names only, not paths; an empty list when the directory has no entries.
        return getAllFileInDir(context, "configcenter");
    }

    /**
     * 获取绝对路径
     */
    private static String getFullPath(Context context, String dirName, String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getFullPath.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{context, dirName, fileName});
        }
        File dir = context.getDir(dirName, Context.MODE_PRIVATE);
        // No check on fileName happens here; deleteFile applies isFileInDir to the result before
        // acting.
        return dir.getPath() + File.separator + fileName;
    }

    /**
     * 清空全部下载配置文件
     */
    public static void cleanAllFiles(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cleanAllFiles.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }

        File dir = context.getDir("configcenter", Context.MODE_PRIVATE);
        // Removes both the download directory and its 'configcenter_copy' counterpart; return
        // values are ignored.
        TMConfigFileUtils.deleteFile(dir.getAbsolutePath());

        File copyDir = context.getDir("configcenter_copy", Context.MODE_PRIVATE);
        TMConfigFileUtils.deleteFile(copyDir.getAbsolutePath());
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(Context context, String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("deleteFile.(Landroid/content/Context;Ljava/lang/String;)Z",
                    new Object[]{context, fileName})).booleanValue();
        }
        boolean ret = false;
        File file = new File(getFullPath(context, "configcenter", fileName));
        File dir = context.getDir("configcenter", Context.MODE_PRIVATE);
        // For fileName '../other' the path resolves outside 'configcenter' and false is returned
        // without touching the disk; an empty name, resolving to the directory itself, is rejected
        // the same way.
        if (!isFileInDir(dir, file)) {
            return false;
        }
        ret = TMConfigFileUtils.deleteFile(file.getAbsolutePath());
        return ret;
    }

    /**
     * Same containment rule as the download manager's check but taking File objects: the target
     * must start with base plus separator and be strictly longer. An IOException during
     * canonicalization yields false.
     */
    private static boolean isFileInDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Linear scan using isSameFile, so a match means an entry with an equal name, whatever its url
     * or version; an empty list gives false.
     */
    public static boolean isFileInList(@NonNull TMConfigFile file, @NonNull List<TMConfigFile> files) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isFileInList.(Lcom/tmall/wireless/common/configcenter/file/TMConfigFile;Ljava/util/List;)Z",
                    new Object[]{file, files})).booleanValue();
        }
        Iterator<TMConfigFile> iterator = files.iterator();
        while (iterator.hasNext()) {
            TMConfigFile configFile = iterator.next();
            if (file.isSameFile(configFile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isFileInList but against bare names, comparing file.name with equals.
     */
    public static boolean isFileNameInList(@NonNull TMConfigFile file, @NonNull List<String> fileNameList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isFileNameInList.(Lcom/tmall/wireless/common/configcenter/file/TMConfigFile;Ljava/util/List;)Z",
                    new Object[]{file, fileNameList})).booleanValue();
        }
        Iterator<String> iterator = fileNameList.iterator();
        while (iterator.hasNext()) {
            String fileName = iterator.next();
            if (file.name.equals(fileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加dirName目录的所有文件
     */
    private static List<String> getAllFileInDir(Context context, String dirName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getAllFileInDir.(Landroid/content/Context;Ljava/lang/String;)Ljava/util/List;",
                    new Object[]{context, dirName});
        }
        List<String> fileList = new ArrayList<String>();
        String path = context.getDir(dirName, Context.MODE_PRIVATE).getPath();
        File file = new File(path);
        // The exists and isDirectory checks leave the list empty when the path is not a directory.
        // File.list gives only direct children, including subdirectory names, in no guaranteed
        // order.
        if (file != null && file.exists() && file.isDirectory()) {
            String[] all = file.list();
            Collections.addAll(fileList, all);
        }
        return fileList;
    }

    public static void deleteIllegalFiles(Context context, List<TMConfigFile> filesToDelete) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteIllegalFiles.(Landroid/content/Context;Ljava/util/List;)V",
                    new Object[]{context, filesToDelete});
            return;
        }
        // Each entry is deleted by name through deleteFile, so names escaping the directory are
        // skipped and individual failures are ignored.
        for (int i = 0;i < filesToDelete.size();++i) {
            deleteFile(context, filesToDelete.get(i).name);
        }
    }
}
