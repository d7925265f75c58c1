/*
 * Caches user info in memory and fetches only what the cache lacks. loadUserInfos splits the
 * requested uids into cache hits and misses; if everything hits it calls the callback at once,
 * otherwise it starts one ProfileBusiness request for the misses. The request reports to a
 * CacheFillListener, which stores valid fetched users in userInfoCache and completes the callback
 * with hits and fetched users together. The cache grows without bound until clearCache is called.
 */
package com.briretec.im.userinfo;

import com.briretec.im.business.ProfileBusiness;
import com.briretec.imkit.business.outData.AHIMUserInfo;
import com.briretec.imkit.business.outData.AHIMUserInfoOutData;
import com.briretec.im.dc.business.out.DCIMUid;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class UserInfoLoader {

    /**
     * Package-private so CacheFillListener can write fetched users into it; keyed by the uid's
     * toString.
     */
    Map<String, AHIMUserInfo> userInfoCache = new HashMap<>();
    private static UserInfoLoader instance = null;

    /**
     * Creates the single loader on first use; the synchronized block keeps two first callers from
     * each building one.
     */
    public static UserInfoLoader getInstance() {
        if (instance == null) {
            synchronized (UserInfoLoader.class) {
                if (instance == null) {
                    instance = new UserInfoLoader();
                }
            }
        }
        return instance;
    }

    private UserInfoLoader() {

    }

    /**
     * Null or empty uids, or a null callback, return without invoking any callback. For uids A, B
     * and C with only A cached, the cached list holds A's info and B and C are requested; a uid
     * listed twice is looked up, and possibly requested, twice.
     */
    public void loadUserInfos(String bizDomain, List<DCIMUid> uids, Object token, final UserInfoCallback callback) {
        if (uids == null || uids.size() == 0 || callback == null) {
            return;
        }

        // Read user information from cache
        List<AHIMUserInfo> resultList = new ArrayList<>();
        List<DCIMUid> requestList = new ArrayList<>();
        for (DCIMUid uid : uids) {
            AHIMUserInfo userInfo = userInfoCache.get(uid.toString());
            if (userInfo == null) {
                // add to need request list
                requestList.add(uid);
            } else {
                // add to result list
                resultList.add(userInfo);
            }
        }
        // Every uid was cached, so no request is made and the callback runs synchronously on the
        // calling thread.
        if (requestList.size() == 0) {
            // full load from cache, return
            callback.onLoaded(token, resultList);
            return;
        }

        // request data from network
        UserInfoListener listener = new CacheFillListener(this, resultList, callback);
        // Each load builds its own request and listener, so concurrent loads do not share pending
        // lists.
        new UserInfoRequest(bizDomain, requestList, listener, token).execute();
    }

    public void clearCache() {
        userInfoCache.clear();
    }

    /**
     * Wraps one ProfileBusiness call for the uncached uids and turns its success or failure into
     * calls on the UserInfoListener.
     */
    private class UserInfoRequest implements RequestListener {

        private List<DCIMUid> uids;
        private String domain;
        private Object token;
        private UserInfoListener listener;

        private ProfileBusiness business;

        UserInfoRequest(String bizDomain, List<DCIMUid> uids, UserInfoListener listener, Object token) {
            this.token = token;
            this.domain = bizDomain;
            this.uids = uids;
            this.listener = listener;
        }

        /**
         * Destroys any business left from an earlier execute before creating a new one; on a fresh
         * request business is still null, so this only creates and starts the call.
         */
        void execute() {
            if (business != null) {
                business.destroy();
                business = null;
            }
            business = new ProfileBusiness();
            business.setRemoteBusinessRequestListener(this);
            business.getUserInfo(domain, uids);
        }

        @Override
        public void onError(RemoteRequest remoteRequest, Object userData, int totalCount, MtopResponse errorResponse) {
            // request failed: notify listener
            listener.onError2(token);
            business.destroy();
            business = null;
        }

        @Override
        public void onSuccess(RemoteRequest remoteRequest, Object userData, int totalCount, Object retData) {
            // success
            business.destroy();
            business = null;
            if (retData != null) {
                listener.onLoaded(token, ((AHIMUserInfoOutData)retData).userInfoList);
            } else {
                // no data
                listener.onError2(token);
            }
        }

    }

    /**
     * The callback loadUserInfos callers implement; it has no error method, so failures arrive as
     * a shorter list.
     */
    public interface UserInfoCallback {
        void onLoaded(Object token, List<AHIMUserInfo> users);
    }

    /**
     * Internal bridge between UserInfoRequest and CacheFillListener, with a separate onError2 for
     * a failed request or an empty response.
     */
    public interface UserInfoListener {
        void onLoaded(Object token, List<AHIMUserInfo> users);

        void onError2(Object token);
    }

}
