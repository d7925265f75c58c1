/*
 * Keeps conversation info in memory per session id, guarding the map with its own lock. Updates
 * store or remove entries, and lookups answer synchronously through a callback. The shared
 * INSTANCE and any separately constructed object each hold their own map.
 */
package com.briretec.consult.cache;

import android.content.Context;

import com.briretec.consult.business.out.ConversationInfoDTO;

import java.util.HashMap;
import java.util.Map;

public class ConvInfoCache {

    private static final ConvInfoCache INSTANCE = new ConvInfoCache();

    /**
     * Created empty in the constructor; keyed by session id.
     */
    private Map<String, ConversationInfoDTO> mConversationInfos;

    public ConvInfoCache() {
        mConversationInfos = new HashMap<>();
    }

    public static ConvInfoCache getInstance() {
        return INSTANCE;
    }

    /**
     * A hit is reported through onGetCacheSuccess, a miss (or empty session id) through onGetCacheFail.
     */
    public void getConversationInfo(Context context, String sessionId, GetConversationInfoCallback callback) {
        ConversationInfoDTO info;
        synchronized (mConversationInfos) {
            // Only the map read is locked; the callback runs outside the lock, on the caller's
            // thread, before this method returns. The context parameter is not used.
            info = sessionId == null ? null : mConversationInfos.get(sessionId);
        }
        if (callback == null) {
            return;
        }
        if (info != null) {
            callback.onGetCacheSuccess(info);
        } else {
            callback.onGetCacheFail();
        }
    }

    /**
     * A null info removes the session's entry.
     */
    public void updateConversationInfo(Context context, String sessionId, ConversationInfoDTO info) {
        // A null session id is ignored, so it can never become a key.
        if (sessionId == null) {
            return;
        }
        synchronized (mConversationInfos) {
            if (info == null) {
                mConversationInfos.remove(sessionId);
            } else {
                mConversationInfos.put(sessionId, info);
            }
        }
    }

    public interface GetConversationInfoCallback {
        void onGetCacheSuccess(ConversationInfoDTO info);

        void onGetCacheFail();
    }
}
