/*
 * Keeps the signed-in doctor's profile, departments, role, working mode, nurse config and a JSON
 * map of named boolean flags in the "DOCTOR_PREFERENCE" file, behind a lazily created singleton.
 * Each writer builds one editor per call and mostly uses apply, while the boolean map uses commit.
 * Storing a changed doctor ID first compares it with the stored one and sends a local broadcast
 * when they differ. The static prefs field is set only by the constructor, so getInstance must run
 * before the static getDoctorInfoJson, and again after resetInstances.
 */
package com.taobao.selvodor.session;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.NurseConfig;

import java.util.HashMap;

public class DoctorPrefs {
    /**
     * Static so getDoctorInfoJson can read it without an instance; null until the first
     * getInstance and again after resetInstances.
     */
    private static SharedPreferences prefs;
    private static DoctorPrefs instance;

    /**
     * In-memory copy of the last saved profile JSON, used only to skip repeat saves; it starts
     * null in each process, so the first save after start always writes.
     */
    private String cachedDoctorInfo;
    /**
     * Memo for getNurseConfig, set by setNurseConfig or by a parse that yields an object.
     */
    private NurseConfig nurseConfig;

    private DoctorPrefs() {
        prefs = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences("DOCTOR_PREFERENCE", 0);
    }

    public static DoctorPrefs getInstance() {
        if (instance == null) {
            instance = new DoctorPrefs();
        }
        return instance;
    }


    /**
     * jsonStr must be non-null because equals is called on it; JSON identical to the last saved
     * one returns without writing or broadcasting.
     */
    public void saveDoctorInfo(String jsonStr, long doctorId, String signedStatus, long tbUserId, String hospitalId, String firstStDepartId, boolean isvDoctor, String doctorName, String doctorPicUrl, String orgType,String settlePattern,String orgShortName,String orgServicePhone) {
        if (jsonStr.equals(cachedDoctorInfo)) {
            return;
        }
        cachedDoctorInfo = jsonStr;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("doctor_name", doctorName);
        editor.putString("docotor_pic_url", doctorPicUrl);
        editor.putString("orgType", orgType);
        editor.putString("settlePattern", settlePattern);
        editor.putString("orgShortName", orgShortName);
        editor.putString("orgServicePhone", orgServicePhone);
        // Runs before the new doctor_id is applied, so the comparison sees the previously stored
        // ID; e.g. stored "" and doctorId 123 broadcasts "123".
        notifyDoctorIdChanged(String.valueOf(doctorId));
        editor.putString("doctor_info_json", jsonStr);
        editor.putString("doctor_id", doctorId + "");
        editor.putString("signed_status", signedStatus);
        editor.putString("hospital_id", hospitalId);
        editor.putString("firstStDepartId", firstStDepartId);
        editor.putBoolean("isRevisitPrescribeIsvDoctor", isvDoctor);
        editor.putLong("tb_user_id", tbUserId);
        // Every field goes out in this one apply, so readers see the whole profile change
        // together.
        editor.apply();
    }

    /**
     * Only the second-level department ID is written here; the first-level ID comes from
     * saveDoctorInfo or setFirstStDepartId.
     */
    public void saveDepartments(String departName,String secondStDepartName, String firstStDepartName, String secondStDepartId) {
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString("departName", departName);
    	editor.putString("secondStDepartName", secondStDepartName);
    	editor.putString("secondStDepartId", secondStDepartId);
    	editor.putString("firstStDepartName", firstStDepartName);
    	editor.apply();
    }


    public String getDepartName() {
        return prefs.getString("departName", "");
    }

    public String getSecondStDepartName() {
        return prefs.getString("secondStDepartName", "");
    }

    public String getSecondStDepartId() { return prefs.getString("secondStDepartId", ""); }
    
    /**
     * Returns the memo or parses the stored JSON; any exception prints its trace and returns null.
     * A null parse result leaves the memo null, so the next call parses again.
     */
    public NurseConfig getNurseConfig() {
        try {
            if (nurseConfig != null){
                return nurseConfig;
            }
            
            nurseConfig  =  JSON.parseObject(prefs.getString(
                    "nurseConfig", ""), NurseConfig.class);
            return nurseConfig;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public void setNurseConfig(NurseConfig nurseConfig)
    {
        // Setting the memo first lets getNurseConfig return this object without parsing the stored
        // JSON.
        this.nurseConfig = nurseConfig;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("nurseConfig",
                JSON.toJSONString(nurseConfig));
        editor.apply();
    }

    public String getFirstStDepartName() {
        return prefs.getString("firstStDepartName", "");
    }


    /**
     * Blanks the profile, role, home page URL and working mode and sets tb_user_id to -1.
     * doctor_name, the picture URL, department names and nurseConfig keep their values, and no
     * ID-change broadcast is sent.
     */
    public void clearDoctorInfo() {
        // Resetting the memo lets saveDoctorInfo store the same non-empty JSON again after a
        // clear.
        cachedDoctorInfo = "";
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("doctor_info_json", "");
        editor.putString("doctor_id", "");
        editor.putString("signed_status", "");
        editor.putString("hospital_id", "");
        editor.putString("firstStDepartId", "");
        editor.putBoolean("isRevisitPrescribeIsvDoctor", false);
        editor.putLong("tb_user_id", -1L);
        editor.putString("orgType", "");
        editor.putString("settlePattern", "");
        editor.putString("orgShortName", "");
        editor.putString("orgServicePhone", "");
        editor.putString("working_mode", "");
        editor.putString("role", "");
        editor.putString("homePageUrl", "");
        editor.apply();
    }

    public void setWorkingMode(String workingMode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("working_mode", workingMode);
        editor.apply();
    }
    
    public void saveRoleAndHomePageUrl(String role, String homePageUrl) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("role", role);
        editor.putString("homePageUrl", homePageUrl);
        editor.apply();
    }

    public void setDoctorId(String doctorId) {
        // Broadcasts before storing, so the stored value compared is still the old ID.
        notifyDoctorIdChanged(doctorId);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("doctor_id",  doctorId);
        editor.apply();
    }

    public void setFirstStDepartId(String departId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("firstStDepartId", departId);
        editor.apply();
    }

    public void setRevisitPrescribeIsvDoctor(boolean isvDoctor) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isRevisitPrescribeIsvDoctor", isvDoctor);
        editor.apply();
    }

    public static String getDoctorInfoJson() {
        // prefs is null here until getInstance has run, and the call then throws
        // NullPointerException.
        return prefs.getString("doctor_info_json", "");
    }

    public String getDoctorId() {
        return prefs.getString("doctor_id", "");
    }
    
    public Pair<String, String> getRoleAndHomePageUrl() {
        // "doctor" is returned only when the key was never written; after clearDoctorInfo the role
        // is stored as "" and comes back as "".
        return Pair.create(prefs.getString("role", "doctor"),
                prefs.getString("homePageUrl", ""));
    }

    public String getWorkingMode() {
        return prefs.getString("working_mode", "");
    }

    public String getDoctorName() {
        return prefs.getString("doctor_name", "");
    }

    public String getDoctorPicUrl() {
        return prefs.getString("docotor_pic_url", "");
    }

    public String getSignedStatus() {
        String signedStatus = "";
        // Older data may hold signed_status as an int, which makes getString throw
        // ClassCastException so the int is read instead. E.g. a stored int 2 returns "2"; a
        // negative int returns "".
        try {
            signedStatus = prefs.getString("signed_status", "");
        } catch (ClassCastException e) {
            // 兼容原来数据为 int 的情况
            int status = prefs.getInt("signed_status", -1);
            if (status >= 0) {
                signedStatus = String.valueOf(status);
            }
        }
        return signedStatus;
    }

    public String getHospitalId() {
        return prefs.getString("hospital_id", "");
    }
    public String getFirstStDepartId() {
        return prefs.getString("firstStDepartId", "");
    }

    /**
     * 获取问诊开方 ISV 模式的 flag
     * 默认 false
     */
    public boolean isRevisitPrescribeIsvDoctor() {
        return prefs.getBoolean("isRevisitPrescribeIsvDoctor", false);
    }

    public void savePerfBoolean(String key, boolean value) {
        // Read-modify-write of one JSON map under "perf_boolean_map": with no map yet a new one is
        // created, otherwise the stored map is parsed, updated and stored again. E.g. {"a":true}
        // plus savePerfBoolean("b", false) gives {"a":true,"b":false}. If the stored text parses
        // to null, nothing is written.
        String mapString= prefs.getString("perf_boolean_map", "");
        Gson gson = new Gson();
        SharedPreferences.Editor editor = prefs.edit();
        if(TextUtils.isEmpty(mapString)) {
            HashMap<String, Boolean> booleanMap = new HashMap<>();
            booleanMap.put(key, value);
            editor.putString("perf_boolean_map", gson.toJson(booleanMap));
            editor.commit();
        } else {
            HashMap<String, Boolean> booleanMap = gson.fromJson(mapString, new PerfBooleanMapSaveType(this).getType());
            if(booleanMap != null) {
                booleanMap.put(key, value);
                editor.putString("perf_boolean_map", gson.toJson(booleanMap));
                editor.commit();
            }
        }
    }

    public boolean getPerfBoolean(String key,  boolean defaultValue) {
        // Gives defaultValue when no map is stored, when the map parses to null or when the key is
        // absent; otherwise gives the stored flag.
        String mapString= prefs.getString("perf_boolean_map", "");
        Gson gson = new Gson();
        if(TextUtils.isEmpty(mapString)) {
            return defaultValue;
        } else {
            HashMap<String, Boolean> booleanMap = gson.fromJson(mapString, new PerfBooleanMapLoadType(this).getType());
            if(booleanMap != null) {
                Boolean itemBoolean = booleanMap.get(key);
                if(itemBoolean == null) {
                    return defaultValue;
                } else {
                    return itemBoolean;
                }
            } else {
                return defaultValue;
            }
        }
    }
    
    /**
     * reset all instances
     */
    public static void resetInstances()
    {
        // The next getInstance builds a new instance and reopens the file; the old instance's
        // memos (cachedDoctorInfo, nurseConfig) go with it.
        prefs         = null;
        instance      = null;
    }

    /**
     * Sends "com.briretec.manager.DOCTOR_ID_CHANGE" with extra "doctorId" only when the new ID is
     * non-null and differs from the stored one; LocalBroadcastManager delivers it only inside this
     * app.
     */
    private void notifyDoctorIdChanged(String doctorId) {
        String originDoctorId = getDoctorId();
        if (doctorId != null && !doctorId.equals(originDoctorId)) {
            Intent intent = new Intent("com.briretec.manager.DOCTOR_ID_CHANGE");
            intent.putExtra("doctorId", doctorId);
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(intent);
        }
    }
}
