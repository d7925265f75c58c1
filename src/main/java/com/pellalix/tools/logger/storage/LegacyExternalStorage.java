/*
 * Gates external storage on API 29 and later: reads return null and writes return false unless the
 * platform reports legacy external-storage mode.
 */
package com.pellalix.tools.logger.storage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 处理AndroidQ以上版本，开启兼容模式的情况下，读写外部存储
 */
@TargetApi(Build.VERSION_CODES.Q)
class LegacyExternalStorage extends ExternalStorage {
    private boolean legacyStorage = false;

    public LegacyExternalStorage(Context context) {
        super(context);
        readLegacyFlag();
    }

    private void readLegacyFlag() {
        try {
            // The flag is read by reflection, and any reflection failure leaves it false, which
            // turns storage off.
            Method method = Environment.class.getDeclaredMethod("isExternalStorageLegacy");
            // The method is static, so the receiver passed to invoke is ignored.
            legacyStorage = (Boolean) method.invoke(Environment.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getFirstFileName(String key) {
        if (!legacyStorage) {
            return null;
        }
        return super.getFirstFileName(key);
    }

    @Override
    public boolean createFile(String key, String fileName, boolean isDir) {
        if (!legacyStorage) {
            return false;
        }
        return super.createFile(key, fileName, isDir);
    }
}
