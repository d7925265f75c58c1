/*
 * Keeps a single on/off switch in a private SharedPreferences file, shared through a lazily
 * created singleton. open and close set the cached value and write it back through save. isOpen
 * reads the stored value only while the cache is empty, and defaults to false. Whenever $ipChange
 * is set, each method hands its call to it and skips its own body.
 */
package com.taobao.selvodor.test;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

public class BackupEnvStorage {
    public static transient  IpChange $ipChange;
    private static final String SP_NAME = "backup_evn_sp";
    private static final String KEY_ENV_SWITCH = "env_switch";

    /**
     * Null means not yet loaded from storage. After the first isOpen, open or close, it holds the
     * current switch state, so later reads skip the preferences file.
     */
    private Boolean isOpen = null;

    private static BackupEnvStorage sBackupEnvStorage;

    private SharedPreferences mEnvPref;

    public static BackupEnvStorage getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (BackupEnvStorage) change.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/test/BackupEnvStorage;", new Object[0]);
        }

        // Created on first request, so GlobalConfig's application must already be non-null by
        // then, or the constructor fails.
        if (sBackupEnvStorage == null) {
            sBackupEnvStorage = new BackupEnvStorage();
        }

        return sBackupEnvStorage;
    }

    public BackupEnvStorage() {
        mEnvPref = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void open() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("open.()V", new Object[]{this});
            return;
        }

        isOpen = true;
        save();
    }

    public void close() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("close.()V", new Object[]{this});
            return;
        }

        isOpen = false;
        save();
    }

    public boolean isOpen() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isOpen.()Z", new Object[]{this});
        }

        if (isOpen == null) {
            isOpen = mEnvPref.getBoolean(KEY_ENV_SWITCH, false);
        }

        return isOpen;
    }

    private void save() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("save.()V", new Object[]{this});
            return;
        }

        SharedPreferences.Editor editor = mEnvPref.edit();
        // Only open and close call save, and both set isOpen first, so the false fallback never
        // applies from them. apply writes to disk asynchronously.
        editor.putBoolean(KEY_ENV_SWITCH, isOpen != null ? isOpen : false);
        editor.apply();
    }
}
