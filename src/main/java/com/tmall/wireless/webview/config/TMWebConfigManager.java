/*
 * Holds the URL whitelist read from the "white_list" key of the OrangeConfig group
 * "url_white_list" and keeps it current. The constructor loads it once and registers a listener
 * that reloads it on fresh updates. TMWebConfigUtil reads mWhiteList directly.
 */
package com.tmall.wireless.webview.config;

import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.diandian.util.TaoLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

import java.util.ArrayList;

import org.json.JSONObject;

public final class TMWebConfigManager {

    /**
     * Holder class: the instance is built on the first getInstance call, and JVM class
     * initialization builds it only once.
     */
    private static final class TMSingletonHolder {
        public static final TMWebConfigManager INSTANCE = new TMWebConfigManager();
    }

    public static TMWebConfigManager getInstance() {
        return TMSingletonHolder.INSTANCE;
    }

    /**
     * Null until a load succeeds; after that it is only replaced, never cleared.
     */
    public ArrayList<TMWebWhiteList> mWhiteList;

    private TMWebConfigManager() {
        updateWebConfigData();
        String[] groups = {"url_white_list"};
        OrangeConfig.getInstance()
                .registerListener(
                        groups,
                        new OrangeConfigListenerV1() {
                            @Override
                            public void onConfigUpdate(String namespace, boolean isFromCache) {
                                // Updates served from cache do not trigger a reload.
                                if (!isFromCache) {
                                    updateWebConfigData();
                                }
                            }
                        });
    }

    private void updateWebConfigData() {
        ArrayList<TMWebWhiteList> tmpWhiteList = null;
        String data =
                JKOrangeConfigCenterUtil.getInstance().getConfig("url_white_list", "white_list");
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                tmpWhiteList = TMWebWhiteList.createListWithJSON(jsonObject);
            } catch (Exception e) {
                TaoLog.Loge("webview.config", "parse url white list config data from orange failed");
            }
        }
        // Missing or unparsable data keeps the previous list.
        if (tmpWhiteList != null) {
            mWhiteList = tmpWhiteList;
        }
    }
}
