/*
 * Loads the "tmall_cache" configuration once, on first use, into a shared JSON object that callers
 * read through mJsonObj. Unless $ipChange is set, getInstance returns the instance held by a
 * nested holder class, so the private constructor runs on the first access. The constructor calls
 * updateWebConfigData, which asks the config center for the list and parses its first entry.
 * mJsonObj stays null if the list is null or that entry fails to parse.
 */
package com.tmall.wireless.cache.config;

import android.taobao.util.TaoLog;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.common.configcenter.TMConfigCenterManager;
import com.tmall.wireless.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TMACacheConfigManager {

    public static transient IpChange $ipChange;
    /**
     * When $ipChange is set the call goes to its ipc$dispatch; otherwise the JVM initializes the
     * holder class once, so the constructor runs a single time.
     */
    public static TMACacheConfigManager getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (TMACacheConfigManager) ipChange.ipc$dispatch("getInstance.()Lcom/tmall/wireless/cache/config/TMACacheConfigManager;", new Object[0]) : TMACacheConfigManager.TMSingletonHolder.INSTANCE;
    }

    /**
     * Parsed first entry of the "tmall_cache" config; null until a parse succeeds.
     */
    public JSONObject mJsonObj;
    private TMACacheConfigManager(){
        long start = System.currentTimeMillis();
        updateWebConfigData();
        if(BaseConfig.printLog){
            TaoLog.Loge("tma_cache_config", "webConfig init, updateWebConfigData finish! costTime= " + (System.currentTimeMillis()-start) + "ms");
        }
    }

    /**
     * Holder idiom: INSTANCE is created only when this class is first touched, which is the first
     * getInstance call.
     */
    private static final class TMSingletonHolder {
        public static final TMACacheConfigManager INSTANCE = new TMACacheConfigManager();
    }

    private void updateWebConfigData(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateWebConfigData.()V", new Object[]{this});
        } else {
            ArrayList<String> dataList = TMConfigCenterManager.getInstance().getAllConfigDataByName("tmall_cache");

            if (BaseConfig.printLog) {
                TaoLog.Loge("tma_cache_config", "dataList =" + dataList);
            }

            if (dataList != null) {
                try {
                    mJsonObj = new JSONObject(dataList.get(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
