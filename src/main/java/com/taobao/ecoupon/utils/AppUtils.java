package com.taobao.ecoupon.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.update.datasource.UpdateDataSource;

/**
 * App-wide keys of the home page's IM notices, and the scan-code hook for dynamic deployment.
 */
public class AppUtils {
    /**
     * Message domain of the doctor's notices.
     */
    public static final String baseTag = "ALIDOC";
    /**
     * Notice channel the home page listens on.
     */
    public static final String homePageTag = "HOME_PAGE";
    /**
     * bizType of a notice that plays a voice prompt.
     */
    public static final String voicePromptTag = "VOICE_PROMPT";

    /**
     * A scanned code of the form {"dynamicdeploy":{"url":...}} whose url names a dynamic bundle or an
     * instant patch is handed to the update data source. Returns false for anything else, so the
     * caller tries its other handlers.
     */
    public static boolean handleDynamicDeploy(String text) {
        if (TextUtils.isEmpty(text) || !text.trim().startsWith("{")) {
            return false;
        }
        try {
            JSONObject deploy = JSON.parseObject(text).getJSONObject("dynamicdeploy");
            String url = deploy == null ? null : deploy.getString("url");
            if (url != null && (url.contains("dynamicBundle") || url.contains("instant_patch"))) {
                UpdateDataSource.getInstance().addUpdateInfo(url);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
