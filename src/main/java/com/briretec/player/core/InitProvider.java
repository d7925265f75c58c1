/*
 * Content provider used as a startup hook: when Android creates it, onCreate logs and registers
 * the Aliyun player module with the component registry. Its data operations are stubs that return
 * null or 0, so queries and writes through this provider never return data or change anything.
 */
package com.briretec.player.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.briretec.player.registry.ComponentRegistry;
import com.briretec.player.core.aliyun.AliyunPlayerModule;
import com.briretec.player.util.PlayerLog;

/**
 * 初始化类
 */
public class InitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        initPlayerCore();
        // Returning true tells Android the provider loaded successfully.
        return true;
    }

    private void initPlayerCore() {
        PlayerLog.logInfo("player core", "aliyun player init");
        //阿里云播放器初始化入口
        ComponentRegistry.register(AliyunPlayerModule.class);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
