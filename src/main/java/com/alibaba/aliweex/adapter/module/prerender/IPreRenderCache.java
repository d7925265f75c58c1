/*
 * Declares a string-keyed store of pre-rendered Weex instances. Each instance is wrapped in an
 * Entry that records its timestamp, lifetime, version and ignored parameters, and can report
 * whether it is still fresh.
 */
package com.alibaba.aliweex.adapter.module.prerender;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;

import java.util.List;

/**
 * Store cached instance.
 */
public interface IPreRenderCache {

    Entry get(String key);

    void put(String key, Entry entry);

    Entry remove(String key);

    int size();

    class Entry {
        public static transient IpChange $ipChange;
        public boolean used;
        public WXSDKInstance data;
        public long lastModified;
        public long ttl;
        public String version;
        public List<String> ignoreParams;


        /**
         * An entry becomes stale only once more than ttl milliseconds have passed since
         * lastModified. With lastModified 1000 and ttl 300000, a call at 301000 is still fresh and
         * one at 301001 is not.
         */
        public boolean isFresh() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                return ((Boolean) ipChange.ipc$dispatch("isFresh.()Z", objArr)).booleanValue();
            } else if (System.currentTimeMillis() - lastModified > ttl) {
                return false;
            } else {
                return true;
            }
        }
    }

}
