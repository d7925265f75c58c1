/*
 * Keeps up to 2000 user profiles in memory, keyed by keyId, in front of the user-info database.
 * Writes go to the cache first and then to AHIMUserInfoDBHelper, skipping stale or unchanged
 * entries. Reads answer from the cache when they can; otherwise they query the database and store
 * any row found. Each lookup result is delivered through a callback.
 */
package com.briretec.im.db;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.briretec.im.db.UserInfoCallbacks.UserInfoCallback;
import com.briretec.im.db.UserInfoCallbacks.UserListCallback;

import java.util.ArrayList;
import java.util.List;

public class AHIMDBUserInfoCache {
    public LruCache<String, AHIMDBUserInfo> userInfoCache = new LruCache<>(2000);

    public static AHIMDBUserInfoCache getInstance() {
        return AHIMDBUserInfoCache.InstanceHolder.INSTANCE;
    }

    private AHIMDBUserInfoCache() {
    }

    public void cacheAll(List<AHIMDBUserInfo> userInfoList) {
        if (userInfoList == null || userInfoList.isEmpty()) {
            return;
        }
        for (AHIMDBUserInfo userInfo : userInfoList) {
            cacheUserInfo(userInfo);
        }
    }

    /**
     * userInfo must not be null, because its keyId is read before any check. An entry with an
     * older updateTime than the cached one is dropped. Equal times go on to the content check, so
     * cached 100 and incoming 100 with a new nickname is replaced.
     */
    public void cacheUserInfo(AHIMDBUserInfo userInfo) {
        AHIMDBUserInfo curCache = userInfoCache.get(userInfo.keyId);
        if (curCache != null) {
            if (curCache.updateTime > userInfo.updateTime) {
                return;
            }

            if (userInfo.isSame(curCache)) {
                return;
            }
        }

        // The database save runs even when putInCache ignores an empty keyId; saveUserInfo applies
        // its own field checks.
        putInCache(userInfo);
        AHIMUserInfoDBHelper.getInstance().saveUserInfo(userInfo);
    }

    private void putInCache(AHIMDBUserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.keyId)) {
            return;
        }
        userInfoCache.put(userInfo.keyId, userInfo);
    }

    public AHIMDBUserInfo getCachedUserInfo(String cid, String uid) {
        return userInfoCache.get(AHIMDBUserInfo.createPrimaryKeyValue(cid, uid));
    }

    /**
     * A cache hit calls back directly on the calling thread. A miss calls back later from the
     * database helper, after the row found has been cached.
     */
    public void queryUserInfo(String cid, String uid, UserInfoCallback callback) {
        AHIMDBUserInfo userInfo = userInfoCache.get(AHIMDBUserInfo.createPrimaryKeyValue(cid, uid));
        if (userInfo != null) {
            if (callback != null) {
                callback.onQueryUserInfo(userInfo);
            }
        } else {
            AHIMUserInfoDBHelper.getInstance()
                    .queryUserInfo(cid, uid, result -> AHIMDBUserInfoCache.this.notifyUserInfo(callback, result));
        }
    }

    private void notifyUserInfo(UserInfoCallback callback, AHIMDBUserInfo userInfo) {
        if (userInfo != null) {
            putInCache(userInfo);
        }

        if (callback != null) {
            callback.onQueryUserInfo(userInfo);
        }
    }

    public void queryUserList(List<String> ids, String cid, UserListCallback callback) {
        AHIMUserInfoDBHelper.getInstance().queryUserList(ids, cid, result -> notifyUserList(callback, result));
    }

    /**
     * When a callback is given, a null database result is turned into an empty list, so it never
     * receives null from here.
     */
    private static void notifyUserList(UserListCallback callback, List<AHIMDBUserInfo> result) {
        if (callback != null) {
            if (result == null) {
                callback.onQueryUserList(new ArrayList<AHIMDBUserInfo>());
            } else {
                callback.onQueryUserList(result);
            }
        }
    }

    private static class InstanceHolder {
        private static final AHIMDBUserInfoCache INSTANCE = new AHIMDBUserInfoCache();
    }
}
