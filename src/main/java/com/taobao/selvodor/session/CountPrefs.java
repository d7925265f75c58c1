/*
 * Persists one unsigned patient ID in the "COUNT_PREFERENCE" file through a lazily created
 * singleton. -1 means "none": it is the read default and the value written on clear.
 */
package com.taobao.selvodor.session;

import android.content.SharedPreferences;

import com.taobao.selvodor.GlobalConfig;

public class CountPrefs {
	private static CountPrefs instance;
	private static SharedPreferences prefs;

	private CountPrefs(){

		prefs = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences("COUNT_PREFERENCE", 0);

	}

	public static CountPrefs getInstance(){
		if(instance == null){
			instance = new CountPrefs();
		}
		return instance;
	}

	public void setUnsignedPatientId(int id) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("unsigned_patient_id", id);
		// commit writes to disk before returning, unlike apply.
		editor.commit();
	}

	public int getUnsignedPatientId() {
		return prefs.getInt("unsigned_patient_id", -1);
	}

	public void clearUnsignedPatientId() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("unsigned_patient_id", -1);
		editor.commit();
	}
}
