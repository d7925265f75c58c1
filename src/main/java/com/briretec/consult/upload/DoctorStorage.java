/*
 * Holds a static handle to the app's private "DOCTOR_PREFERENCE" SharedPreferences, opened from
 * the application context when the private constructor runs.
 */
package com.briretec.consult.upload;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.selvodor.GlobalConfig;

/**
 * 基于SharedPreferences的存储类
 */

public class DoctorStorage {

    private static SharedPreferences mSharedPreference;

    private DoctorStorage(){
        mSharedPreference = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences("DOCTOR_PREFERENCE", Context.MODE_PRIVATE);
    }
}
