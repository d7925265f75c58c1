/*
 * Holds at most one in-memory CacheWrap describing the last successful login, shared through a
 * lazily created singleton. setCache replaces the entry. isCacheValid accepts it only for the same
 * session id within 600000 ms of its timeStamp, and shouldRefreshCookie reports once it is older
 * than 300000 ms.
 */
package com.alipay.android.msp.ui.webview.auth;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class AuthCacheManager {
    public static transient IpChange $ipChange;
    private static AuthCacheManager sIns;
    /**
     * Null until the first setCache; while it is null, both checks return false.
     */
    private CacheWrap mCache;

    private AuthCacheManager() {
    }

    public static AuthCacheManager inst() {
        IpChange change = $ipChange;
        if (change != null) {
            return (AuthCacheManager) change.ipc$dispatch("inst.()Lcom/alipay/android/msp/ui/webview/auth/AuthCacheManager;", new Object[0]);
        }
        if (sIns == null) {
            synchronized (AuthCacheManager.class) {
                if (sIns == null) {
                    sIns = new AuthCacheManager();
                }
            }
        }
        return sIns;
    }

    public void setCache(CacheWrap cacheWrap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCache.(Lcom/alipay/android/msp/ui/webview/auth/CacheWrap;)V", new Object[]{this, cacheWrap});
            return;
        }
        this.mCache = cacheWrap;
    }

    public CacheWrap getCache() {
        IpChange change = $ipChange;
        return change != null ? (CacheWrap) change.ipc$dispatch("getCache.()Lcom/alipay/android/msp/ui/webview/auth/CacheWrap;", new Object[]{this}) : this.mCache;
    }

    public boolean shouldRefreshCookie() {
        IpChange change = $ipChange;
        boolean z = false;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("shouldRefreshCookie.()Z", new Object[]{this})).booleanValue();
        }
        // Refresh once the cached login is older than five minutes
        if (this.mCache != null && System.currentTimeMillis() - this.mCache.timeStamp > 300000) {
            z = true;
        }
        return z;
    }

    /**
     * Example: an entry stamped seven minutes ago for the same id is still valid, although
     * shouldRefreshCookie already returns true. At ten minutes or more, or for a different id, the
     * entry is not valid.
     */
    public boolean isCacheValid(String taobaoSid) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isCacheValid.(Ljava/lang/String;)Z", new Object[]{this, taobaoSid})).booleanValue();
        } else if (this.mCache != null && TextUtils.equals(this.mCache.taobaoSid, taobaoSid) && System.currentTimeMillis() - this.mCache.timeStamp < 600000) {
            return true;
        } else {
            return false;
        }
    }
}
