/*
 * Stores a flag for the logged-in user saying whether that user is a family doctor, in a private
 * SharedPreferences file. The key is the fixed prefix plus the current user id, so each account on
 * the device keeps its own value.
 */
package com.taobao.selvodor.dr.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.model.UserInfo;

public class FamilyDoctorManager {
    public static final String SP_FAMILY_DOCTOR = "SP_FAMILY_DOCTOR";
    public static final String SP_KEY_FAMILY_DOCTOR = "isFamilyDoctor";
    private SharedPreferences mSharedPreferences;
    private volatile static FamilyDoctorManager sInstance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static FamilyDoctorManager getInstance() {
        if (sInstance == null) {
            synchronized (FamilyDoctorManager.class) {
                if (sInstance == null) {
                    sInstance = new FamilyDoctorManager();
                }
            }
        }
        return sInstance;
    }

    private FamilyDoctorManager() {
        mSharedPreferences = GlobalConfig.getApplication()
                .getSharedPreferences(SP_FAMILY_DOCTOR, Context.MODE_PRIVATE);

    }

    public void setIsFamilyDoctor(boolean isFamilyDoctor) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SP_KEY_FAMILY_DOCTOR + UserInfo.getInstance().getUserId(), isFamilyDoctor);
        // commit writes synchronously and blocks until the value is saved.
        editor.commit();
    }

    public boolean isFamilyDoctor() {
        // Defaults to false when nothing was stored for this user id.
        return mSharedPreferences.getBoolean(SP_KEY_FAMILY_DOCTOR + UserInfo.getInstance().getUserId(), false);
    }
}
