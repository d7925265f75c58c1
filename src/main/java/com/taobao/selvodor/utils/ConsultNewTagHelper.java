/*
 * Tracks, for each patient id and tag key, whether a "new" marker should still be shown,
 * persisting dismissals in a SharedPreferences file. Reads go through isShowNewTag and writes
 * through closeNewTag. Both build the same storage key, share a lazily opened preferences handle,
 * and share an in-memory map that caches each answer after its first read. Both act only while a
 * remote config switch reads exactly "true"; with the switch off, the marker is never shown and
 * closing does nothing. A single instance is created at class load and handed out by getInstance.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;

public class ConsultNewTagHelper {
    public static transient IpChange $ipChange;
    /**
     * Name of the preferences file; the same literal is repeated where the file is opened.
     */
    private static final String SP_NAME =
 "selvodor.consult.new_tag";
    /**
     * Short tag keys appended to the patient id; the input-add and prescribe wrappers pass these
     * literals directly.
     */
    public static final String TAG_KEY_INPUT_ADD =
 "i_a";
    public static final String TAG_KEY_MENU_PRESCRIBE =
 "m_p";
    /**
     * Same string as the config key read in isOpen.
     */
    public static final String ORANGE_SWITCH_KEY =
 "consult_detail_show_new";
    private static ConsultNewTagHelper mInstance = new ConsultNewTagHelper();
    private SharedPreferences mPreferences;
    /**
     * Maps each storage key to its shown flag. It is filled on the first read and set to false on
     * close, so later reads skip the preferences file.
     */
    private HashMap<String, Boolean> mTagCacheMap = new HashMap();

    public ConsultNewTagHelper() {
    }

    public static ConsultNewTagHelper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsultNewTagHelper)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/utils/ConsultNewTagHelper;", new Object[0]);
        } else {
            return mInstance;
        }
    }

    public boolean isShowInputAddNewTag(String patientId) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Boolean)ipChange.ipc$dispatch("isShowInputAddNewTag.(Ljava/lang/String;)Z", new Object[]{this, patientId}) : this.isShowNewTag(patientId, "i_a");
    }

    public boolean isShowPrescribeNewTag(String patientId) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Boolean)ipChange.ipc$dispatch("isShowPrescribeNewTag.(Ljava/lang/String;)Z", new Object[]{this, patientId}) : this.isShowNewTag(patientId, "m_p");
    }

    public void closeInputAddNewTag(String patientId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("closeInputAddNewTag.(Ljava/lang/String;)V", new Object[]{this, patientId});
        } else {
            this.closeNewTag(patientId, "i_a");
        }
    }

    public void closePrescribeAddNewTag(String patientId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("closePrescribeAddNewTag.(Ljava/lang/String;)V", new Object[]{this, patientId});
        } else {
            this.closeNewTag(patientId, "m_p");
        }
    }

    private boolean isOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("isOpen.()Z", new Object[]{this});
        } else {
            // Reads the switch from the selvodor_consult_config namespace; any value other than
            // exactly "true", including null, counts as off.
            String config = JKOrangeConfigCenterUtil.getInstance().getConfig("selvodor_consult_config", "consult_detail_show_new");
            return TextUtils.equals("true", config);
        }
    }

    public boolean isShowNewTag(String patientId, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("isShowNewTag.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, patientId, key});
        } else if (!TextUtils.isEmpty(patientId) && !TextUtils.isEmpty(key)) {
            Boolean result;
            try {
                if (this.isOpen()) {
                    String cacheKey = this.oldKey(patientId, key);
                    Boolean cached = (Boolean)this.mTagCacheMap.get(cacheKey);
                    if (cached == null) {
                        if (this.mPreferences == null) {
                            Context context = GlobalConfig.getApplication();
                            this.mPreferences = context.getSharedPreferences("selvodor.consult.new_tag", 0);
                        }

                        // A key never written defaults to true, so a tag shows until closeNewTag
                        // records false.
                        cached = this.mPreferences.getBoolean(cacheKey, true);
                        this.mTagCacheMap.put(cacheKey, cached);
                    }

                    // After the put above, cached is never null, so this branch always returns;
                    // the false below is reached only when the switch is off.
                    if (cached != null) {
                        result = cached;
                        return result;
                    }
                }
            } catch (Exception e) {
                return false;
            }

            result = false;
            return result;
        } else {
            return false;
        }
    }

    public void closeNewTag(String patientId, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("closeNewTag.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, patientId, key});
        } else if (!TextUtils.isEmpty(patientId) && !TextUtils.isEmpty(key)) {
            try {
                if (this.isOpen()) {
                    String cacheKey = this.oldKey(patientId, key);
                    // The cache is updated before the write, so a read right after closing sees
                    // false even while apply() is still persisting in the background.
                    this.mTagCacheMap.put(cacheKey, false);
                    if (this.mPreferences == null) {
                        Context context = GlobalConfig.getApplication();
                        this.mPreferences = context.getSharedPreferences("selvodor.consult.new_tag", 0);
                    }

                    SharedPreferences.Editor editor = this.mPreferences.edit();
                    editor.putBoolean(cacheKey, false);
                    editor.apply();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Plain concatenation with no separator: patient "p1" and key "i_a" give "p1i_a".
     */
    private String oldKey(String patientId, String key) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("oldKey.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, patientId, key}) : patientId + key;
    }
}
