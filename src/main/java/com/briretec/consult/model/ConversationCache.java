/*
 * Binds the shared ConvInfoCache to one session and context, so callers save and load without
 * passing the session id again. Load results come back through onGetCacheSuccess.
 */
package com.briretec.consult.model;

import android.content.Context;

import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.cache.ConvInfoCache;

/**
 * 读写会话信息缓存，读取结果通过 ResultCallback 回调。
 */
public class ConversationCache implements ConvInfoCache.GetConversationInfoCallback {

    private String sessionId;
    private ResultCallback callback;
    private Context context;

    public ConversationCache(Context context, String sessionId, ResultCallback callback) {
        this.context = context;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    public void loadCache() {
        ConvInfoCache.getInstance().getConversationInfo(context, sessionId, this);
    }

    public void saveCache(ConversationInfoDTO data) {
        ConvInfoCache.getInstance().updateConversationInfo(context, sessionId, data);
    }

    @Override
    public void onGetCacheSuccess(ConversationInfoDTO info) {
        // Only non-null hits are forwarded, with result code 2.
        if (info != null) {
            callback.onResult(2, info);
        }
    }

    /**
     * A failed read produces no callback, so the caller keeps whatever data it already had.
     */
    @Override
    public void onGetCacheFail() {
    }

}
