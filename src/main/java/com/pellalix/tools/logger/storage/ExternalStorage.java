/*
 * Persists small values as empty files under a hidden .pns directory on external storage: each key
 * is a subdirectory and the value is a file name inside it. Reads need read permission, mounted
 * media and an existing .pns directory, and return null otherwise. Writes need write permission
 * and create any missing directories.
 */
package com.pellalix.tools.logger.storage;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.permission.compat.PermissionChecker2;

import java.io.File;
import java.io.IOException;

/**
 * 使用外部存储文件的方式，对数据进行持久化
 */
class ExternalStorage {
    private Context context;

    public ExternalStorage(Context context) {
        this.context = context;
    }

    private boolean isStorageReady() {
        // A result of -1 from the checker counts as denied; any other value passes.
        if (PermissionChecker2.checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
            // 读文件没权限
            return false;
        } else {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 存储没有工作
                return false;
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), ".pns");
        if (!file.isDirectory() || !file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the first entry of .pns/key. File.list gives no guaranteed order, so a key meant to
     * hold one value should contain exactly one file.
     */
    public String getFirstFileName(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (!isStorageReady()) {
            return null;
        }
        File pnsDir = new File(Environment.getExternalStorageDirectory(), ".pns");
        File dir = new File(pnsDir, key);
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }
        String[] files = dir.list();
        if (files == null || files.length <= 0) {
            return null;
        }
        return files[0];
    }

    /**
     * Returns true if the entry already exists or was created; an empty key writes directly into
     * .pns. For example, key .uniqueId and name abc produce .pns/.uniqueId/abc.
     */
    public boolean createFile(String key, String fileName, boolean isDir) {
        String path = ".pns";
        if (!TextUtils.isEmpty(key)) {
            path += File.separator + key;
        }
        if (PermissionChecker2.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
            return false;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return false;
            }
        }
        File file = new File(dir, fileName);
        if (file.exists()) {
            return true;
        }
        try {
            if (isDir) {
                return file.mkdirs();
            } else {
                return file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
