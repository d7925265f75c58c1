/*
 * Pre-downloads images listed in a remote configuration. preload fetches the configuration through
 * UikitConfigHelper2, and the callback hands the JSON back to preloadImages. preloadImages walks
 * every array under predownload_media_urls. For each item whose policy equals the requested one
 * and whose type is image, it starts an image fetch and records the item's key and URL in
 * mediaUrls.
 */
package com.briretec.imuikit.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PreloadMediaManager {

    static final String TAG = "";
    /**
     * Static flag that preloadImages sets the first time its special-policy branch passes; later
     * calls with that policy return early.
     */
    private static boolean emptyPolicyLoaded = false;

    private static class SingletonHolder {
        private static final PreloadMediaManager INSTANCE = new PreloadMediaManager();
    }

    private PreloadMediaManager() { }

    public static PreloadMediaManager getInstance() {
        return PreloadMediaManager.SingletonHolder.INSTANCE;
    }

    private Map<String, String> mediaUrls = new HashMap<>();

    /**
     * An empty policy returns at once; otherwise the rest happens when the fetch reports back
     * through PreloadConfigCallback.
     */
    public void preload(String policy) {
        if (TextUtils.isEmpty(policy)) {
            return;
        }

        UikitConfigHelper2.getInstance().fetchPreDownloadConfig(new PreloadConfigCallback(this, policy));
    }

    final void preloadImages(String json, String policy) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(policy)) {
            return;
        }

        if (TextUtils.equals("", policy)) {
            if (emptyPolicyLoaded)
                return;

            emptyPolicyLoaded = true;
        }

        // Expected shape: an object under predownload_media_urls whose values are arrays of items
        // with url, policy, type and key fields. The group names are not used; only their arrays
        // are read.
        JSONObject object = JSON.parseObject(json);
        if (object != null) {
            object = object.getJSONObject("predownload_media_urls");
        }

        if (object == null)
            return;

        for (String key : object.keySet()) {
            JSONArray array = object.getJSONArray(key);
            if (array == null)
                continue;

            for (int index = 0; index < array.size(); index++) {
                JSONObject item = array.getJSONObject(index);
                if (item == null) {
                    continue;
                }

                String url = item.getString("url");
                String imagePolicy = item.getString("policy");
                String type = item.getString("type");
                // Items missing url, policy or type are skipped without logging.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(imagePolicy) || TextUtils.isEmpty(type)) {
                    continue;
                }

                if ((TextUtils.equals(policy, imagePolicy)) && (TextUtils.equals(type, "image"))) {
                    // 预下载图片并记录其地址
                    com.taobao.phenix.intf.Phenix.instance().load(url).fetch();
                    cacheMediaUrl(item);
                }
            }
        }
    }

    /**
     * Only items with both key and url fields are stored, and a repeated key overwrites the
     * earlier URL.
     */
    private void cacheMediaUrl(JSONObject item) {
        if (item != null && item.containsKey("key") && item.containsKey("url")) {
            String key = item.getString("key");
            String url = item.getString("url");
            mediaUrls.put(key, url);
        }
    }
}
