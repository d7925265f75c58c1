/*
 * Supplies device identifiers: one persistent unique ID, plus optional IDs from helper libraries
 * that return null when those are unavailable. getUniqueId checks app preferences first, then an
 * external-storage directory, and only then generates a new ID, writing it to storage and
 * preferences so later calls find the same value. The storage backend is created lazily on the
 * first call.
 */
package com.pellalix.tools.logger.storage;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pellalix.tools.logger.SupportHelper;
import com.pellalix.tools.logger.prefs.AppPrefs;
import com.pellalix.tools.utils.DeviceInfoUtil;
import com.pellalix.tools.utils.HashUtil;
import com.ut.device.UTDevice;

import java.util.UUID;

public class DeviceIdProvider {
    private Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
        // The helper is initialised only when it reports support, and getDeviceId checks the same
        // flag.
        if(SupportHelper.isSupported()){
            SupportHelper.init(context);
        }
    }
    private ExternalStorage storage;
    /**
     * Joins a random UUID, two device identifiers and the current time, then hashes the result; if
     * hashing throws it returns null instead.
     */
    private String generateUniqueId(Context context){
        StringBuilder builder = new StringBuilder(UUID.randomUUID().toString());
        builder.append(DeviceInfoUtil.getPrimaryIdentifier(context));
        builder.append(DeviceInfoUtil.getSecondaryIdentifier(context));
        builder.append(System.currentTimeMillis());
        String id = builder.toString();
        try {
            id = HashUtil.hash(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return id;
    }

    public String getUniqueId(){
        if(storage == null){
            // On API 29 and later the legacy wrapper is used, and it reads and writes nothing
            // unless the app runs in legacy external-storage mode.
            storage = Build.VERSION.SDK_INT >= 29 ? new LegacyExternalStorage(context) : new ExternalStorage(context);
        }
        // 先检查sp文件
        String uniqueId = AppPrefs.getString(context, "AUTH_APP_INFO", "uniqueId", "");
        if(TextUtils.isEmpty(uniqueId)){
            // 再检查外部存储文件
            uniqueId = storage.getFirstFileName(".uniqueId");
            // The ID is stored as a file name rather than as file content, so reading it means
            // taking the first name in the directory.
            if(TextUtils.isEmpty(uniqueId)){
                // 再生成一个新的
                uniqueId = generateUniqueId(context);
                // 储存到外部文件里
                storage.createFile(".uniqueId", uniqueId, false);
            }
            // 保存到sp文件
            AppPrefs.putString(context, "AUTH_APP_INFO", "uniqueId", uniqueId);
        }

        return uniqueId;
    }

    public String getUtdid(Context context){
        try {
            Class c = Class.forName("com.ut.device.UTDevice");
            if(c != null){
                return UTDevice.getUtdid(context);
            }
        }catch (Throwable e){
        }
        return null;
    }

    public String getDeviceId(Context context){
        if(SupportHelper.isSupported()){
            return SupportHelper.getDeviceId(context);
        }
        return null;
    }
}
