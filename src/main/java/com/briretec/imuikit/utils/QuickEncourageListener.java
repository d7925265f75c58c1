/*
 * Adapts the generic config callback to the quick-encourage callback by parsing the fetched JSON
 * into interaction emoji items through the helper.
 */
package com.briretec.imuikit.utils;

import android.text.TextUtils;

import com.briretec.imuikit.model.InteractionEmojiItem;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

class QuickEncourageListener implements UikitConfigHelper.ConfigCallback {
    final UikitConfigHelper2 helper;
    final UikitConfigHelper2.QuickEncourageCallback callback;

    QuickEncourageListener(UikitConfigHelper2 helper, UikitConfigHelper2.QuickEncourageCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String emojisJson) {
        // An empty string leaves items null, so the callback gets null both for empty config and
        // for failure. parseEmojiItems has no catch, so malformed JSON throws out of onSuccess
        // before the callback runs.
        List<InteractionEmojiItem> items = null;
        if (!TextUtils.isEmpty(emojisJson)) {
            LogFacade.warn("UikitConfigHelper", "quick_interactive_encourages onGetConfigSuccess");
            items = helper.parseEmojiItems(emojisJson);
        }
        callback.getLightsInteractionItems(items);
    }

    @Override
    public void onFailure() {
        LogFacade.warn("UikitConfigHelper", "quick_interactive_encourages onGetConfigFailed");
        callback.getLightsInteractionItems(null);
    }
}
