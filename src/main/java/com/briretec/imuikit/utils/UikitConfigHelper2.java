/*
 * Fetches three named configs through UikitConfigHelper and converts each result for its caller.
 * Each fetch method passes a config key and a package-private listener that wraps the caller's
 * callback. The listeners call back into this class to parse JSON, so parsing stays here while the
 * request itself is handled by UikitConfigHelper.
 */
package com.briretec.imuikit.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.business.out.IMUikitConfig;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.model.InteractionEmojiItem;

import java.util.List;

public class UikitConfigHelper2 {

    public interface SwitchConfigCallback {
        public void onConfigLoaded(IMUikitConfig config);
    }
    public interface QuickEncourageCallback {
        public void getLightsInteractionItems(List<InteractionEmojiItem> list);
    }
    public interface PreDownloadCallback {
        public void onSuccess(String str);
        public void onFailure();
    }
    public interface FeatureConfigCallback {
        public void onFeaturesLoaded(List<FeatureItemVO> list);
    }

    private UikitConfigHelper2() {}

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes creating the instance thread-safe.
     */
    private static class SingletonHolder {
        private static final UikitConfigHelper2 instance = new UikitConfigHelper2();
    }

    public static UikitConfigHelper2 getInstance() {
        return SingletonHolder.instance;
    }

    //预拉取开关配置
    public void fetchSwitchConfig(SwitchConfigCallback configCallback) {
        UikitConfigHelper.getInstance().fetchBaseConfig("switch_config",new SwitchConfigListener(this,configCallback));
    }
 	//预拉取快捷鼓励点赞配置
    public void fetchQuickEncourages(QuickEncourageCallback callback) {
        UikitConfigHelper.getInstance().fetchBaseConfig("quick_interactive_encourages",new QuickEncourageListener(this,callback));
    }
    //预拉取下载配置
    public void fetchPreDownloadConfig(PreDownloadCallback preDownloadCallback) {
        UikitConfigHelper.getInstance().fetchBaseConfig("pre_download_resource_config",new PreDownloadListener(this,preDownloadCallback));
    }

    // 供包内回调解析开关配置
    static IMUikitConfig parseConfigOf(UikitConfigHelper2 helper, String configJson) {
        return helper.parseConfig(configJson);
    }

    /**
     * Returns null rather than throwing for empty or malformed JSON, so SwitchConfigListener
     * always reaches its callback.
     */
    private IMUikitConfig parseConfig(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return null;
        }
        try {
            return JSONObject.parseObject(configJson, IMUikitConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike parseConfig, parse errors are not caught here and propagate to the caller.
     */
    final List<InteractionEmojiItem> parseEmojiItems(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return JSON.parseArray(str, InteractionEmojiItem.class);
    }
}
