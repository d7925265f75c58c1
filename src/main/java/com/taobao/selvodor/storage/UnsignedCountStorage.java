/*
 * Keeps a single int in a private SharedPreferences file, reached through a lazily created
 * singleton. saveCount writes the value, getCount reads it, and clearCount writes -1 back, so a
 * cleared value and one never written read the same. onDestroy clears both statics, so the next
 * getInstance opens the preferences again.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

public class UnsignedCountStorage {
    /**
     * When set, each method passes its signature string and arguments to this object and returns
     * its result, skipping the method's own body.
     */
    public static transient IpChange $ipChange;
    private static final String COUNT_STORAGE = "COUNT_PREFERENCE";
    private static final String UNSIGNED_PATIENT_COUNT = "unsigned_patient_id";
    private static SharedPreferences mSharedPreference;
    private static UnsignedCountStorage mCountStorage;

    private UnsignedCountStorage() {
        mSharedPreference = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences(COUNT_STORAGE, Context.MODE_PRIVATE);
    }

    public static UnsignedCountStorage getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UnsignedCountStorage) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/storage/UnsignedCountStorage;", new Object[0]);
        }
        // Created lazily on first call, with no lock around the check.
        if (mCountStorage == null) {
            mCountStorage = new UnsignedCountStorage();
        }
        return mCountStorage;
    }
    public void saveCount(int countId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveCount.(I)V", new Object[]{this, new Integer(countId)});
            return;
        }
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putInt(UNSIGNED_PATIENT_COUNT, countId);
        // commit writes to disk on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        // Returns -1 when the key was never written, the same value clearCount stores.
        return mSharedPreference.getInt(UNSIGNED_PATIENT_COUNT, -1);
    }

    public void clearCount () {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearCount.()V", new Object[]{this});
            return;
        }
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putInt(UNSIGNED_PATIENT_COUNT, -1);
        editor.commit();
    }

    public static void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[0]);
            return;
        }
        mSharedPreference = null;
        mCountStorage = null;
    }
}
