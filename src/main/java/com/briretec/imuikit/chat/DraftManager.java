/*
 * Stores the input box's draft through one shared instance: saveDraft checks the conversation and
 * app key, builds the preference key from them, then writes either an empty value or the text
 * wrapped in an InputDraftDO and serialized to JSON.
 */
package com.briretec.imuikit.chat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.im.model.AHIMCid;
import com.briretec.imuikit.data.InputDraftDO;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;
import com.taobao.selvodor.GlobalConfig;

/**
 * 输入框草稿：每个会话（domain、cid）和 app key 一份，存在输入栏恢复草稿用的 SharedPreferences 里
 * （键同 DefaultInputBarView："SP_KEY_CACHE_INPUT_DRAFT_domain_cid_appKey"）。空文字清除草稿。
 */
public class DraftManager {
    private static final DraftManager INSTANCE = new DraftManager();

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    public void saveDraft(AHIMCid cid, String text) {
        String appKey = AppInfoHelper.getAppKey();
        // Any missing key part (null cid, or empty domain, cid or app key) makes the call do
        // nothing, so a draft stored earlier stays as it was.
        if (cid == null || TextUtils.isEmpty(cid.domain) || TextUtils.isEmpty(cid.cid) || TextUtils.isEmpty(appKey)) {
            return;
        }
        // Example: domain a, cid b and app key k give SP_KEY_CACHE_INPUT_DRAFT_a_b_k.
        String key = "SP_KEY_CACHE_INPUT_DRAFT_" + cid.domain + "_" + cid.cid + "_" + appKey;
        if (TextUtils.isEmpty(text)) {
            SharedPrefsHelper.putPreference(GlobalConfig.getApplication(), key, "");
        } else {
            InputDraftDO draft = new InputDraftDO();
            draft.text = text;
            SharedPrefsHelper.putPreference(GlobalConfig.getApplication(), key, JSON.toJSONString(draft));
        }
    }
}
