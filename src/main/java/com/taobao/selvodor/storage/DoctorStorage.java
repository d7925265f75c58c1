/*
 * Keeps the signed-in doctor's profile (id, name, picture URL, signing status, hospital,
 * department, a revisit-prescription flag and a user id) in the "DOCTOR_PREFERENCE"
 * SharedPreferences file behind a lazily created singleton. Writes use commit, so they finish
 * before the method returns. Every change of the stored doctor id that goes through saveDoctorId
 * or saveInfo first compares the new id with the stored one and, if they differ, sends a local
 * broadcast with ACTION_DOCTOR_ID_CHANGE. onDestroy drops both statics, so the next getInstance
 * reopens the file.
 */
package com.taobao.selvodor.storage;

import android.content.Intent;
import android.content.SharedPreferences;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.selvodor.GlobalConfig;

public class DoctorStorage {


    private static DoctorStorage mDoctorStorage;

    /**
     * Static, and assigned by each new instance's constructor; onDestroy sets it to null together
     * with the instance.
     */
    private static SharedPreferences mSharedPreference;

    private static final String DOCTOR_STORAGE = "DOCTOR_PREFERENCE";
    /**
     * Receivers read the new id from the "doctorId" string extra.
     */
    public static final String ACTION_DOCTOR_ID_CHANGE = "com.briretec.manager.DOCTOR_ID_CHANGE";

    private static final String DOCTOR_PIC_URL = "docotor_pic_url";
    private static final String DOCTOR_ID = "doctor_id";
    private static final String DOCTOR_NAME = "doctor_name";

    private static final String SIGNED_STATUS = "signed_status";
    private static final String HOSPITAL_ID = "hospital_id";
    private static final String FIRST_ST_DEPART_ID = "firstStDepartId";
    private static final String IS_REVISIT_PRESCRIBE_ISV_DOCTOR = "isRevisitPrescribeIsvDoctor";
    private static final String TB_USER_ID = "tb_user_id";

    public static DoctorStorage getInstance(){
        if(mDoctorStorage == null){
            mDoctorStorage = new DoctorStorage();
        }
        return mDoctorStorage;
    }


    private DoctorStorage(){
        mSharedPreference = GlobalConfig.getApplication().getApplicationContext()
                .getSharedPreferences(DOCTOR_STORAGE, 0);
    }

    /**
     * The change check runs before the editor writes, so getDoctorId inside it still returns the
     * old id. For example, a stored "12" and a doctorId of 12 give "12", which matches, so no
     * broadcast is sent.
     */
    private void saveInfo(long doctorId,
                          String signedStatus,
                          long tbUserId,
                          String hospitalId,
                          String firstStDepartId,
                          boolean isRevisitPrescribeIsvDoctor){
        checkAndNotifyDoctorChange(String.valueOf(doctorId));
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(DOCTOR_ID,""+ doctorId);
        editor.putString(SIGNED_STATUS, signedStatus);
        editor.putString(HOSPITAL_ID, hospitalId);

        editor.putString(FIRST_ST_DEPART_ID, firstStDepartId);
        editor.putBoolean(IS_REVISIT_PRESCRIBE_ISV_DOCTOR, isRevisitPrescribeIsvDoctor);

        editor.putLong(TB_USER_ID, tbUserId);

        editor.commit();

    }

    /**
     * Commits name and picture URL first, then delegates to the private overload. That means
     * listeners of the id-change broadcast can already read the new name and picture.
     */
    public void saveInfo(long doctorId,
                         String signedStatus,
                         long tbUserId,
                         String hospitalId,
                         String firstStDepartId,
                         boolean isRevisitPrescribeIsvDoctor,
                         String doctorName,
                         String doctorPicUrl){

        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(DOCTOR_NAME, doctorName);
        editor.putString(DOCTOR_PIC_URL, doctorPicUrl);
        editor.commit();

        saveInfo(doctorId, signedStatus, tbUserId, hospitalId, firstStDepartId, isRevisitPrescribeIsvDoctor);

    }

    /**
     * Resets the id fields to "", the signing status to "-1" and the user id to -1. The name and
     * picture URL are left as they are, and no change broadcast is sent. A later save of any id
     * then differs from "" and triggers a broadcast.
     */
    public void clearInfo(){
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(DOCTOR_ID,"");
        editor.putString(SIGNED_STATUS, "-1");
        editor.putString(HOSPITAL_ID, "");

        editor.putString(FIRST_ST_DEPART_ID, "");
        editor.putBoolean(IS_REVISIT_PRESCRIBE_ISV_DOCTOR, false);

        editor.putLong(TB_USER_ID, -1);
        editor.commit();
    }

    /**
     * Sends the broadcast whenever docId differs from the stored id; a null docId is written
     * without a broadcast.
     */
    public void saveDoctorId(String docId){
        checkAndNotifyDoctorChange(docId);
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(DOCTOR_ID, docId);
        editor.commit();
    }

    public void saveFirstStDepartId(String firstStDepartId) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(FIRST_ST_DEPART_ID, firstStDepartId);
        editor.commit();
    }

    public void saveIsRevisitPrescribeIsvDoctor(boolean isRevisitPrescribeIsvDoctor) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putBoolean(IS_REVISIT_PRESCRIBE_ISV_DOCTOR, isRevisitPrescribeIsvDoctor);
        editor.commit();
    }

    public String getDoctorId(){
        return mSharedPreference.getString(DOCTOR_ID, "");
    }

    public String getDoctorName() {return mSharedPreference.getString(DOCTOR_NAME, "");}

    public String getDoctorPicUrl(){
        return mSharedPreference.getString(DOCTOR_PIC_URL, "");
    }

    public String getSignedStatus(){
        return mSharedPreference.getString(SIGNED_STATUS, "");
    }

    public String getHospitalIdId(){
        return mSharedPreference.getString(HOSPITAL_ID, "");
    }

    public String getFirstStDepartId() {
        return mSharedPreference.getString(FIRST_ST_DEPART_ID, "");
    }

    public boolean isRevisitPrescribeIsvDoctor() {
        return mSharedPreference.getBoolean(IS_REVISIT_PRESCRIBE_ISV_DOCTOR, false);
    }

    /**
     * Returns 0 when the key was never written, but -1 after clearInfo.
     */
    public long getTbUserId(){
        return mSharedPreference.getLong(TB_USER_ID, 0);
    }

    /**
     * After this call the next getInstance builds a new instance, which reassigns the static
     * preferences field.
     */
    public static void onDestroy(){
        mSharedPreference = null;
        mDoctorStorage = null;
    }

    /**
     * Equality is plain string comparison, so "012" and "12" count as different ids. The broadcast
     * goes only to receivers registered with LocalBroadcastManager in this process.
     */
    private void checkAndNotifyDoctorChange(String newDoctorId) {
        String oldDoctorId = getDoctorId();
        if (newDoctorId != null && !newDoctorId.equals(oldDoctorId)) {
            Intent i = new Intent(ACTION_DOCTOR_ID_CHANGE);
            i.putExtra("doctorId", newDoctorId);
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(i);
        }
    }

}
