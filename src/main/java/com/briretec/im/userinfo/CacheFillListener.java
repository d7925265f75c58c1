/*
 * Completes a user-info load that needed the network: the users returned by the request are
 * checked, stored in the loader's shared cache and appended to the list of users already found in
 * the cache, and the combined list goes to the caller's callback. On a failed request the callback
 * still gets the cached users alone, so the caller always receives onLoaded and never an error.
 */
package com.briretec.im.userinfo;

import android.text.TextUtils;

import com.briretec.imkit.business.outData.AHIMUserInfo;

import java.util.List;

class CacheFillListener implements UserInfoLoader.UserInfoListener {

    final UserInfoLoader loader;
    /**
     * The same list instance the loader filled with cache hits; valid fetched users are appended
     * to it, so results list cached users first.
     */
    final List pending;

    final UserInfoLoader.UserInfoCallback callback;

    CacheFillListener(UserInfoLoader loader, List pending, UserInfoLoader.UserInfoCallback callback) {
        this.loader = loader;
        this.pending = pending;
        this.callback = callback;
    }

    @Override
    public void onLoaded(Object token, List<AHIMUserInfo> users) {
        // A null users list throws here; entries failing the check below are neither cached nor
        // returned.
        for (AHIMUserInfo info : users) {
            // verify if the response information is correct
            if (info.uid != null && !TextUtils.isEmpty(info.uid.encryptAppUid) && !TextUtils.isEmpty(info.uid.role)) {
                // add to cache
                loader.userInfoCache.put(info.uid.toString(), info);
                // add to pending list
                pending.add(info);
            }

        }
        callback.onLoaded(token, pending);
    }

    @Override
    public void onError2(Object token) {
        // Delivers only the cached users, which may be an empty list when every requested user
        // missed the cache.
        callback.onLoaded(token, pending);
    }
}
