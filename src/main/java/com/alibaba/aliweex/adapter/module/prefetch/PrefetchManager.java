/*
 * Schedules delayed background HTTP GET prefetches of page URLs and records the successful ones in
 * a process-wide LRU set, so a later page load can look up a matching entry. The Builder wires in
 * optional collaborators. doPrefetchWithDelay posts to the main-thread handler, optionally waits
 * for the queue to go idle, then runs doPrefetch on the executor. doPrefetch checks, in order, the
 * switch, the per-instance count, the wifi connection, the external cache and the freshness of an
 * earlier entry before sending the request; results reach the caller through
 * SafetyPrefetchResultListener on the main thread. The entry set and the per-instance counter are
 * static, so every manager shares them.
 */
package com.alibaba.aliweex.adapter.module.prefetch;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.alibaba.aliweex.adapter.module.net.IWXConnection;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.common.WXThread;
import com.taobao.weex.http.WXHttpUtil;
import com.taobao.weex.utils.WXLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"WeakerAccess", "unused", "UnusedReturnValue", "CanBeFinal", "NullableProblems"})
public final class PrefetchManager {

    // Shared by every manager instance: doPrefetch adds entries on a 200/304 response, and
    // getPrefetchEntries and findAlikeEntryInCache read them.
    static volatile Set<PrefetchEntry> mCachedEntries;

    static {
        // newSetFromMap turns the access-ordered, size-capped map into a set, so adding a 129th
        // entry evicts the least recently accessed one.
        mCachedEntries =
                Collections.newSetFromMap(new LruLinkedHashMap<PrefetchEntry, Boolean>(128));
    }

    // Only the HTTP adapter is required. Connection, cache checker, remote config and URI
    // processor go to the constructor, while listener and executor are applied through setters.
    public static class Builder {
        private OnPrefetchResultListener listener;
        private IWXConnection connection;
        private ExternalCacheChecker externalCacheChecker;
        private Executor executor;
        private IRemoteConfig remoteConfig;
        private UriProcessor processor;
        private IWXHttpAdapter httpAdapter;

        public Builder(@NonNull IWXHttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
        }

        public Builder withConnectionCheck(IWXConnection connection) {//检查网络连接
            this.connection = connection;
            return this;
        }

        public Builder withExternalCacheChecker(ExternalCacheChecker checker) {
            this.externalCacheChecker = checker;
            return this;
        }

        public Builder withRemoteConfig(IRemoteConfig remoteConfig) {
            this.remoteConfig = remoteConfig;
            return this;
        }

        public Builder withUriProcessor(UriProcessor processor) {
            this.processor = processor;
            return this;
        }

        public Builder withThreadExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder withListener(OnPrefetchResultListener listener) {
            this.listener = listener;
            return this;
        }

        public PrefetchManager build() {
            PrefetchManager prefetchManager = new PrefetchManager(connection, externalCacheChecker, httpAdapter, remoteConfig, processor);
            if (listener != null) {
                prefetchManager.setListener(listener);
            }
            // Without an executor, scheduled prefetches are silently dropped, because
            // doPrefetchWithDelay only runs work when mExecutor is non-null.
            if (executor != null) {
                prefetchManager.setExecutor(executor);
            }
            return prefetchManager;
        }
    }

    public static Builder create(@NonNull IWXHttpAdapter httpAdapter) {
        return new Builder(httpAdapter);
    }

    // Counts doPrefetch calls per instanceId, including calls that are later rejected; destroy
    // removes only the count of the last instanceId this manager saw.
    private static volatile Map<String, Integer> sPrefetchCounter = new HashMap<>();//统计预加载页面
    private final long mDelay;
    //mDelay默认1.5s
    private final int mMaxCacheNum;
    // Bound to the main looper; it delays the scheduling and also delivers listener callbacks.
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IWXConnection mConnection; // NOTE : should be wifi
    private ExternalCacheChecker mExternalCacheChecker; // NOTE : self defines cache pool for page
    private IRemoteConfig mRemoteConfig; // NOTE : provides switch and some params
    private UriProcessor mProcessor; // NOTE : parse final uri
    private IWXHttpAdapter mHttpAdapter;
    private Executor mExecutor;
    // Overwritten by every doPrefetch call, so destroy clears only the counter of the most recent
    // instance.
    private String mInstanceId;

    // Reset to false before each request is sent.
    public static volatile AtomicBoolean shouldReport = new AtomicBoolean(false);
    SafetyPrefetchResultListener mWrappedListener = null;

    private PrefetchManager(@Nullable IWXConnection connection,
                            @Nullable ExternalCacheChecker cacheChecker,
                            @NonNull IWXHttpAdapter httpAdapter,
                            @Nullable IRemoteConfig remoteConfig,
                            @Nullable UriProcessor processor) {
        this.mConnection = connection;
        this.mExternalCacheChecker = cacheChecker;
        this.mHttpAdapter = httpAdapter;
        this.mRemoteConfig = remoteConfig;
        this.mProcessor = processor;
        // A missing config, or a delay of zero or less, falls back to 1500 ms; for example,
        // getDelay() returning -1 gives mDelay = 1500.
        long delay = remoteConfig != null ? remoteConfig.getDelay() : 0;
        this.mDelay = delay > 0 ? delay : 1500;

        String module = "WXPrefetchModule";
        WXLogUtils.d(module, "delay millis:" + mDelay);
        // Same fallback rule: a non-positive or absent value gives a limit of 5 prefetches per
        // instanceId.
        int maxCacheNum = remoteConfig != null ? remoteConfig.getMaxCacheNum() : 0;
        this.mMaxCacheNum = maxCacheNum > 0 ? maxCacheNum : 5;
        this.mWrappedListener = new SafetyPrefetchResultListener(mHandler);
        WXLogUtils.d(module, "max cache num:" + mMaxCacheNum);
    }

    @NonNull
    public static Set<PrefetchEntry> getPrefetchEntries() {
        // The returned view is read-only but backed by the live set, so later additions and
        // evictions show through it.
        return mCachedEntries == null ? Collections.<PrefetchEntry>emptySet() : Collections.unmodifiableSet(mCachedEntries);
    }

    @NonNull
    @VisibleForTesting
    public static String removeSpecificQueryParamsInBaseUrl(@NonNull String baseUrl, @Nullable List<String> ignoreParams) {
        if (ignoreParams != null && !ignoreParams.isEmpty()) {
            String flag = "?";
            String seg = "&";
            int start = baseUrl.indexOf(flag.charAt(0));
            int fragmentIndex = baseUrl.indexOf('#');
            int paramsEndIndex = baseUrl.length();
            // A URL with no '?', or with '?' as its last character, has no parameters to strip and
            // is returned unchanged.
            if (start >= 0 && start != paramsEndIndex - 1) {
                // The fragment lies outside the parameter range, so the end of the last parameter
                // is the '#' position.
                if (fragmentIndex != -1) {
                    paramsEndIndex = fragmentIndex;
                }

                String ignore;
                int end;
                for (Iterator iterator = ignoreParams.iterator(); iterator.hasNext(); ) {
                    ignore = (String) iterator.next();
                    // Empty names are skipped, since "=" alone would match arbitrary text.
                    if (!"".equals(ignore)) {
                        ignore = ignore + "=";
                        int keyStartIndex = baseUrl.indexOf(ignore, start + 1);
                        if (keyStartIndex >= 0) {
                            end = baseUrl.indexOf(seg.charAt(0), keyStartIndex);
                            if (end < 0) {
                                end = paramsEndIndex;
                            } else {
                                ++end;
                            }

                            // When the removed parameter is the last one, the span is widened one
                            // character left to take the preceding '&' or '?'.
                            if (end == paramsEndIndex) {
                                --keyStartIndex;
                            }

                            ignore = baseUrl.substring(keyStartIndex, end);
                            // String.replace removes every occurrence of the span, not only the
                            // one found at keyStartIndex.
                            baseUrl = baseUrl.replace(ignore, "");
                            // Keeps the parameter end in step with the shortened string so later
                            // iterations compare against the right boundary.
                            paramsEndIndex -= ignore.length();
                        }
                    }
                }
            }

            return baseUrl;//移除了ignoreParams,但是url还是携带参数形式的
        } else {
            return baseUrl;
        }
    }

    // The runnable fires on the main thread after mDelay. With calledWhenIdle it then waits for
    // the next idle moment of that queue before handing doPrefetch to the executor. destroy
    // cancels the runnable only while it is still pending in the handler.
    public void doPrefetchWithDelay(@NonNull final String url, @Nullable final List<String> ignoreParams, @NonNull final String instanceId, final boolean calledWhenIdle) {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {//mDelay延时后开启
                @Override
                public void run() {
                    if (calledWhenIdle) {
                        // Looper.myQueue() is the main thread's queue here, because the runnable
                        // runs on the main-looper handler.
                        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                            @Override
                            public boolean queueIdle() {
                                if (mExecutor != null) {
                                    mExecutor.execute(WXThread.secure(new Runnable() {
                                        @Override
                                        public void run() {
                                            doPrefetch(url, ignoreParams, instanceId);
                                        }
                                    }));
                                }
                                // Returning false unregisters the idle handler, so the prefetch is
                                // submitted only once.
                                return false;
                            }
                        });
                    } else {
                        if (mExecutor != null) {
                            mExecutor.execute(WXThread.secure(new Runnable() {
                                @Override
                                public void run() {
                                    doPrefetch(url, ignoreParams, instanceId);
                                }
                            }));
                        }
                    }

                }
            }, mDelay);
        }
    }

    // Runs on an executor thread. Every early return reports onFailed with a reason code; only the
    // switch, exceed, connection and adapter failures also commit an AppMonitor failure, with
    // codes -1, -2, -3 and -5.
    private void doPrefetch(@NonNull String url, @Nullable List<String> ignoreParams, @NonNull final String instanceId) {
        final long begin = System.currentTimeMillis();
        mInstanceId = instanceId;

        String module = "WXPrefetchModule";
        String pointName = "task_success";
        final String errorPrefix = "-";
        String measureName = "Aliweex_JSPrefetch";
        // Built from the URL before processUri rewrites it, so monitoring records the caller's
        // original URL.
        String extendArgs = "{\"pageName\":\"" + url + "\"}";

        // A missing remote config counts as switched on.
        if (mRemoteConfig != null && !mRemoteConfig.isSwitchOn()) {//开关
            WXLogUtils.d(module, "switch is off.");
            mWrappedListener.onFailed(url, "switch_off");
            AppMonitor.Alarm.commitFail(measureName, pointName, extendArgs, errorPrefix + "1", "switch_off");
            return;
        }
        // If the processor throws, the error is logged and the unprocessed URL is used.
        if (mProcessor != null) {
            try {
                url = mProcessor.processUri(url);
                WXLogUtils.d(module, "process url success:" + url);
            } catch (Exception e) {
                WXLogUtils.e(module, e.getMessage());
            }
        }
        // The count is raised before the connection and cache checks, so rejected calls still use
        // up the limit. With the default of 5, the sixth call for one instanceId fails with
        // "exceed".
        Integer count = sPrefetchCounter.get(instanceId);
        int counter = 1;
        if (count == null) {
            sPrefetchCounter.put(instanceId, counter);
        } else {
            counter = count;
            counter++;
            sPrefetchCounter.put(instanceId, counter);
        }
        if (counter > mMaxCacheNum) {//超过上限,直接返回
            WXLogUtils.e(module, "exceed cache num : " + counter + ", maxCacheNum : " + mMaxCacheNum);
            mWrappedListener.onFailed(url, "exceed");
            AppMonitor.Alarm.commitFail(measureName, pointName, extendArgs, errorPrefix + "2", "exceed");
            return;
        }
        WXLogUtils.d(module, "current size : " + counter);

        // A missing connection checker skips this check; otherwise only the type string "wifi"
        // passes.
        if (mConnection != null && !"wifi".equals(mConnection.getType())) {//网络连接判定
            WXLogUtils.e(module, "wrong connection type");
            mWrappedListener.onFailed(url, "error_connection_type");
            AppMonitor.Alarm.commitFail(measureName, pointName, extendArgs, errorPrefix + "3", "error_connection_type");
            return;
        }

        if (mExternalCacheChecker != null && mExternalCacheChecker.isCachedAlready(url)) {//实现了ExternalCacheChecker,判断是否缓存过了,缓存了就跳过
            WXLogUtils.e(module, "page cached already(0)");
            mWrappedListener.onFailed(url, "been_cached");
            return;
        }

        // Removes blacklisted names from the caller's own list, so those parameters stay in the
        // URL and in the entry's identity. The config is expected to return a non-null list here.
        if (ignoreParams != null && !ignoreParams.isEmpty() && mRemoteConfig != null) {//黑名单中的参数不再忽略
            List<String> blackList = mRemoteConfig.getIgnoreParamsBlackList();
            if (!blackList.isEmpty()) {
                for (String ignored : blackList) {
                    ignoreParams.remove(ignored);
                }
            }
        }
        // If stripping throws, the exception is swallowed and the full URL becomes the entry URL.
        String tempUrl = null;
        try {
            tempUrl = removeSpecificQueryParamsInBaseUrl(url, ignoreParams);
        } catch (Exception e) {
        }
        final PrefetchEntry entry = new PrefetchEntry();
        entry.url = tempUrl == null ? url : tempUrl;
        // An entry's identity is the stripped URL plus this list, so the same URL prefetched with
        // different ignore lists yields separate entries.
        entry.ignoreParams = ignoreParams;
        PrefetchEntry existedEntry = isUrlRequestedBefore(entry);
        // A still-fresh earlier entry blocks the request; a stale one is removed and fetched again
        // below.
        if (existedEntry != null && existedEntry.isFresh()) {//已请求过且仍新鲜则跳过
            WXLogUtils.e(module, "page cached already(1). max_age : " + existedEntry.maxAge + ", fresh : " + existedEntry.isFresh());
            mWrappedListener.onFailed(url, "already_requested");
            return;
        }
        if (existedEntry != null) {//把已经请求的删除
            mCachedEntries.remove(existedEntry);
        }
        if (mHttpAdapter == null) {
            WXLogUtils.e(module, "http adapter is null");
            mWrappedListener.onFailed(url, "internal_error");
            AppMonitor.Alarm.commitFail(measureName, pointName, extendArgs, errorPrefix + "5", "internal_error");
            return;
        }

        final WXRequest request = new WXRequest();
        request.paramMap = new HashMap<String, String>(2);

        String assembleUA = WXHttpUtil.assembleUserAgent(WXEnvironment.getApplication(), WXEnvironment.getConfig());
        if (!TextUtils.isEmpty(assembleUA)) {
            request.paramMap.put("user-agent", assembleUA);
        }
        request.method = "GET";
        request.url = entry.url;//去除了ignoreParams
        shouldReport.set(false);
        // The entry is added to the shared set only when the finish callback sees 200 or 304; its
        // timestamp and max age come from the headers callback, not from send time.
        mHttpAdapter.sendRequest(request, new SimpleHttpListener() {
            @Override
            public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
                super.onHeadersReceived(statusCode, headers);
                entry.lastModified = System.currentTimeMillis();
                entry.maxAge = resolveMaxAgeFromHeaders(headers);
            }

            @Override
            public void onHttpFinish(WXResponse response) {
                WXLogUtils.d(module, "status code:" + response.statusCode + ", url : " + request.url);
                if ("200".equals(response.statusCode) || "304".equals(response.statusCode)) {
                    mCachedEntries.add(entry);
                    mWrappedListener.onSuccess(request.url);
                    AppMonitor.Alarm.commitSuccess(measureName, pointName, extendArgs);
                } else {
                    // The listener receives the raw status code, or "network_failed" when it is
                    // empty, while monitoring always records "network_failed" with code -4.
                    String msg = TextUtils.isEmpty(response.statusCode) ? "network_failed" : response.statusCode;
                    mWrappedListener.onFailed(request.url, msg);
                    AppMonitor.Alarm.commitFail(measureName, pointName, extendArgs, errorPrefix + "4", "network_failed");
                }
            }
        });

        if (WXEnvironment.isApkDebugable()) {
            WXLogUtils.d(module, "[doPrefetch] elapse time :" + (System.currentTimeMillis() - begin));
        }
    }

    // Returns the stored instance rather than the probe, because equals ignores maxAge and
    // lastModified and the caller needs the stored timing to judge freshness.
    private PrefetchEntry isUrlRequestedBefore(@NonNull PrefetchEntry entry) {
        if (mCachedEntries == null) {
            return null;
        }
        for (PrefetchEntry e : mCachedEntries) {
            if (e.equals(entry)) {
                return e;
            }
        }
        return null;
    }

    // Returns milliseconds. The first Cache-Control value that yields a max-age wins, and 300000
    // ms is used when no header or value gives one. Example: "max-age=60, must-revalidate" gives
    // 60000.
    static long resolveMaxAgeFromHeaders(Map<String, List<String>> headers) {
        long maxAge = 300 * 1000L; // 5 minutes default

        if (headers == null || headers.isEmpty()) {
            return maxAge;
        }
        List<String> sameValues = getHeaderFieldByKey(headers, "Cache-Control");
        if (sameValues.isEmpty()) {
            return maxAge;
        }

        long tempMaxAge;
        for (String value : sameValues) {
            tempMaxAge = parseMaxAgeFromSingleValue(value);
            if (tempMaxAge != -1) {
                maxAge = tempMaxAge * 1000L;
                break;
            }
        }
        return maxAge;
    }

    // Returns seconds, or -1 when none is found. A no-cache or no-store token before max-age ends
    // the scan, so "no-cache, max-age=60" gives -1. A non-numeric max-age is skipped and the scan
    // goes on.
    private static long parseMaxAgeFromSingleValue(@NonNull String value) {
        long sec = -1;
        String[] strings = value.split(",");
        for (int i = 0; i < strings.length; i++) {
            String s = strings[i].trim();
            if (s.equals("no-cache") || s.equals("no-store"))
                break;
            if (s.startsWith("max-age=")) {
                try {
                    // The offset 8 is the length of "max-age=", so only the number is parsed.
                    sec = Long.parseLong(s.substring(8));
                } catch (Exception e) {
                    continue;
                }
                break;
            }
        }
        return sec;
    }

    // header字段名不区分大小写
    @NonNull
    private static List<String> getHeaderFieldByKey(Map<String, List<String>> header, String key) {
        // Collects the values of every header whose name matches case-insensitively, in map
        // iteration order; null or empty value lists are skipped.
        if (header == null || header.isEmpty() || TextUtils.isEmpty(key)) {
            return Collections.emptyList();
        }
        List<String> value = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : header.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                // header value场景：Cache-Control: max-age=60, must-revalidate
                // 多个Cache-Control的header value，每项代表一组由逗号分隔的信息
                value.addAll(entry.getValue());
            }
        }
        return value;
    }

    @Nullable
    public static PrefetchEntry findAlikeEntryInCache(@NonNull String inputUrl, @NonNull Set<PrefetchEntry> caches) {
        if ("".equals(inputUrl)) {
            return null;
        }
        try {
            // Copying into a list before iterating keeps the descending walk off the live
            // LinkedHashMap.
            LinkedList<PrefetchEntry> stack = new LinkedList<>(caches);
            Iterator<PrefetchEntry> iterator = stack.descendingIterator();
            PrefetchEntry e;
            while (iterator.hasNext()) {
                e = iterator.next();
                String tmp = removeSpecificQueryParamsInBaseUrl(inputUrl, e.ignoreParams);
                if (e.url != null && e.url.equals(tmp)) {
                    return e;
                }
            }
        } catch (Exception e) {
            WXLogUtils.e("WXPrefetchModule", e.getMessage());
        }
        return null;
    }

    // A null listener is ignored here; destroy is what clears the listener.
    public void setListener(@Nullable OnPrefetchResultListener listener) {
        if (listener != null) {
            this.mWrappedListener.setListener(listener);
        }
    }

    public void setExecutor(@Nullable Executor executor) {
        this.mExecutor = executor;
    }

    // Drops collaborators and pending handler messages, and clears the listener so later callbacks
    // are dropped. The shared entry set is left untouched.
    public void destroy() {
        if (mConnection != null) {
            mConnection.destroy();
        }
        mExternalCacheChecker = null;
        mRemoteConfig = null;
        mProcessor = null;
        mHttpAdapter = null;
        mExecutor = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (sPrefetchCounter != null && !TextUtils.isEmpty(mInstanceId)) {
            sPrefetchCounter.remove(mInstanceId);
        }
        if (mWrappedListener != null) {
            mWrappedListener.setListener(null);
        }
    }

    // url is the stripped URL, ignoreParams the list used to strip it, and maxAge and lastModified
    // are milliseconds set when the response headers arrive.
    public static class PrefetchEntry {

        public String url;

        public List<String> ignoreParams;

        public long maxAge;

        public long lastModified;

        /**
         * Fresh while no more than maxAge ms have passed since the headers arrived; with maxAge
         * 60000 and lastModified T, it is fresh up to T+60000.
         */
        public boolean isFresh() {
            return System.currentTimeMillis() - lastModified <= maxAge;
        }

        /**
         * Compares only url and ignoreParams. Changing either after the entry is in the
         * hash-backed set would stop later lookups from finding it.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PrefetchEntry that = (PrefetchEntry) o;

            if (url != null ? !url.equals(that.url) : that.url != null) return false;
            return ignoreParams != null ? ignoreParams.equals(that.ignoreParams) : that.ignoreParams == null;

        }

        @Override
        public int hashCode() {
            int result = url != null ? url.hashCode() : 0;
            result = 31 * result + (ignoreParams != null ? ignoreParams.hashCode() : 0);
            return result;
        }
    }

    // Forwards results through the handler, so the wrapped listener runs on the main thread. A
    // callback is dropped when no listener is set at the moment it fires.
    public static class SafetyPrefetchResultListener implements OnPrefetchResultListener {
        private OnPrefetchResultListener listener;
        private Handler handler;//handler是主线程

        public SafetyPrefetchResultListener(@NonNull Handler handler) {
            this.handler = handler;
        }

        public void setListener(OnPrefetchResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(@NonNull final String url) {
            WXLogUtils.d("WXPrefetchModule", "onSuccess fired. listener:" + listener + ",url:" + url);
            if (listener == null || handler == null) {
                return;
            }
            handler.post(WXThread.secure(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(url);
                }
            }));
        }

        @Override
        public void onFailed(@NonNull final String url, @Nullable final String errorMsg) {
            WXLogUtils.d("WXPrefetchModule", "onFailed fired. listener:" + listener + ",url:" + url + ",msg:" + errorMsg);
            if (listener == null || handler == null) {
                return;
            }
            handler.post(WXThread.secure(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(url, errorMsg);
                }
            }));
        }
    }

    // Empty implementations of every callback, so doPrefetch overrides only the headers and finish
    // callbacks.
    public abstract class SimpleHttpListener implements IWXHttpAdapter.OnHttpListener {

        @Override
        public void onHttpStart() {
        }

        @Override
        public void onHeadersReceived(int statusCode, Map<String, List<String>> headers){
        }

        @Override
        public void onHttpUploadProgress(int uploadProgress) {

        }

        @Override
        public void onHttpResponseProgress(int loadedLength) {

        }

        @Override
        public void onHttpFinish(WXResponse response) {

        }
    }

    // Passing true as accessOrder makes iteration run from least to most recently accessed, which
    // gives the LRU order used here and in findAlikeEntryInCache.
    @VisibleForTesting
    public static class LruLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
        public int maxSize;

        public LruLinkedHashMap(int maxSize) {
            super(16, 0.75f/*默认值*/, true/*默认值是false,true表示按照访问的顺序遍历*/);
            this.maxSize = maxSize;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > maxSize;
        }
    }

    // A true result makes doPrefetch skip the request with "been_cached".
    interface ExternalCacheChecker {
        boolean isCachedAlready(@NonNull String url);
    }

    // Maps the incoming URL to the one actually fetched; doPrefetch keeps the input if this
    // throws.
    interface UriProcessor {
        @NonNull
        String processUri(@NonNull String uri);
    }

    // Receives the final URL on success and, on failure, a reason code such as "switch_off",
    // "exceed" or an HTTP status.
    interface OnPrefetchResultListener {
        void onSuccess(@NonNull String url);

        void onFailed(@NonNull String url, @Nullable String errorMsg);
    }
}
