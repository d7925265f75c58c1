/*
 * Keeps a single shared registry of prefetch handlers, a 20-entry LRU cache of their results, and
 * a map of readers waiting on requests still in flight. prefetchData asks handlers in order until
 * one answers, derives a storage key from the URL's host and path plus an optional external key,
 * marks that key as pending and starts the handler. The handler's callback caches the result and
 * replays each waiting reader through getData. getData serves a cached entry that is fresh and
 * within its use limit, queues the reader while the key is pending, and otherwise fails with
 * NO_PREFETCH_DATA.
 */
package com.taobao.weaver.prefetch;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WMLPrefetch {

    /**
     * When set, each method forwards its call and arguments here and skips its own body.
     */
    public transient static IpChange $ipChange;

    /**
     * Optional; when set, getData maps the URL part of each key through it before the cache
     * lookup.
     */
    public IExternalUrlObtain externalUrlImpl;

    public interface IExternalUrlObtain {

        /**
         * A null or empty return leaves the key unchanged in getData.
         */
        public String getExternalUrl(String originUrl);
    }


    /**
     * Created lazily, once, by getInstance.
     */
    private static WMLPrefetch sInstance;

    /**
     * Copy-on-write lets prefetchData iterate while other threads register handlers; registration
     * order decides which handler is asked first.
     */
    private final List<PrefetchHandler> mPrefetchHandlerRegistry = new CopyOnWriteArrayList<PrefetchHandler>();
    /**
     * 维护最多20条记录，最近最少使用算法，确保本地缓存依然健康。
     */
    private LruCache<String, PrefetchDataResponse> mPrefetchDataCache = new LruCache<String, PrefetchDataResponse>(20);

    /**
     * 需要等待callback回调的列表，当callback回调完成以后，将轮询本列表，并且通知每一个callback数据已经返回。
     */
    private Map<String, List<GetPrefetchCallback>> mPaddingRequestCallbacks = new ConcurrentHashMap<>();

    private WMLPrefetch() {
    }

    public static WMLPrefetch getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WMLPrefetch) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/weaver/prefetch/WMLPrefetch;", new Object[0]);
        }
        // The second null test inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (sInstance == null) {
            synchronized (WMLPrefetch.class) {
                if (sInstance == null) {
                    sInstance = new WMLPrefetch();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册prefetchHandler
     *
     * @param handler
     */
    public void registerHandler(PrefetchHandler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerHandler.(Lcom/taobao/weaver/prefetch/PrefetchHandler;)V", new Object[]{this, handler});
            return;
        }
        // Duplicates are kept.
        mPrefetchHandlerRegistry.add(handler);
    }


    /**
     * 从注册的prefetchHandler中找到支持该url的handler并发起预取，返回该handler的结果
     *
     * @param url
     * @param parameters
     * @return
     */
    public String prefetchData(final String url, final Map<String, Object> parameters) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("prefetchData.(Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;", new Object[]{this, url, parameters});
        }
        PrefetchHandler targetHandler = null;
        WMLPrefetchDecision candidateResult = null;
        // Stops at the first SUPPORTED or CUSTOMIZED answer and skips NOT_SUPPORTED; CUSTOMIZED
        // leaves targetHandler null, so nothing is fetched.
        for (PrefetchHandler handler : mPrefetchHandlerRegistry) {
            candidateResult = handler.isSupported(url, parameters);
            if (candidateResult.status == PrefetchType.NOT_SUPPORTED) {
                continue;
            }
            if (candidateResult.status == PrefetchType.CUSTOMIZED) {
                break;
            }
            if (candidateResult.status == PrefetchType.SUPPORTED) {
                targetHandler = handler;
                break;
            }
        }
        // This returns null when no handler is registered or none answered SUPPORTED.
        if (targetHandler == null || candidateResult == null) {
            return null;
        } else {
            //存在有效的handler, 并且candidate结果不为空
            final String storageKey;
            if (TextUtils.isEmpty(candidateResult.externalKey)) {
                storageKey = getMatchingUrl(url);
            } else {
                storageKey = getMatchingUrl(url) + "#" + candidateResult.externalKey;
            }
            // The key is registered before the handler starts, so getData calls made in the
            // meantime queue instead of failing; a second prefetch of the same key replaces this
            // list.
            mPaddingRequestCallbacks.put(storageKey, new CopyOnWriteArrayList<GetPrefetchCallback>());
            // Base for requestTime, measured when onComplete runs.
            final long start = System.currentTimeMillis();
            final PrefetchHandler handler = targetHandler;
            PrefetchDataCallback prefetchDataCallback = new BasePrefetchDataCallback(storageKey) {

                public transient static IpChange $ipChange;


                @Override
                public void onComplete(PrefetchDataResponse data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onComplete.(Lcom/taobao/weaver/prefetch/PrefetchDataResponse;)V", new Object[]{this, data});
                        return;
                    }
                    // The result is stored before waiting readers are replayed so their getData
                    // calls find it; performanceData is set on the same object afterwards, so the
                    // cached entry carries it too.
                    storePrefetchData(getStorageKey(), data);
                    PerformanceData performanceData = new PerformanceData();
                    performanceData.handler = handler.getClass().getSimpleName();
                    performanceData.requestTime = System.currentTimeMillis() - start;
                    data.performanceData = performanceData;
                    // Removing the pending list makes later getData calls go to the cache instead
                    // of queueing. Each replayed reader uses one read, so with usageLimit 1 the
                    // first reader gets the data, the entry is evicted, and a second waiting
                    // reader gets NO_PREFETCH_DATA.
                    List<GetPrefetchCallback> getCallbacks = mPaddingRequestCallbacks.remove(getStorageKey());
                    if (getCallbacks != null) {
                        for (GetPrefetchCallback callback : getCallbacks) {
                            getData(getStorageKey(), callback);
                        }
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                        return;
                    }
                    // Nothing is cached on failure; each waiting reader gets its own EXCEPT
                    // response carrying the handler's code and message.
                    List<GetPrefetchCallback> getCallbacks = mPaddingRequestCallbacks.remove(getStorageKey());
                    if (getCallbacks != null) {
                        for (GetPrefetchCallback callback : getCallbacks) {
                            PrefetchDataResponse prefetchDataResponse = new PrefetchDataResponse();
                            prefetchDataResponse.performanceData = new PerformanceData();
                            prefetchDataResponse.performanceData.url = url;
                            prefetchDataResponse.performanceData.status = PerformanceData.PFResult.EXCEPT;
                            prefetchDataResponse.performanceData.status.setCode(code);
                            prefetchDataResponse.performanceData.status.setMsg(msg);
                            callback.onError(prefetchDataResponse);
                        }
                    }
                }
            };
            // The handler decides when the callback fires; its return value is passed back
            // unchanged.
            return targetHandler.prefetchData(url, parameters, prefetchDataCallback);
        }
    }

    /**
     * 预取数据的存储
     *
     * @param storageKey
     * @param dataResponse
     */
    private void storePrefetchData(String storageKey, PrefetchDataResponse dataResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("storePrefetchData.(Ljava/lang/String;Lcom/taobao/weaver/prefetch/PrefetchDataResponse;)V", new Object[]{this, storageKey, dataResponse});
            return;
        }
        // A null result is not cached.
        if (dataResponse == null) {
            return;
        }
        // The deadline counts from store time, not from when the request began.
        dataResponse.updateExpiredTime();
        mPrefetchDataCache.put(storageKey, dataResponse);
    }

    /**
     * 取出url的host与path拼接作为匹配用的key
     *
     * @param url
     * @return
     */
    private String getMatchingUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMatchingUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        }
        Uri uri = Uri.parse(url);
        return uri.getHost() + uri.getPath();
    }

    /**
     * @param key      缓存的key，由host与path组成，可带有"#externalKey"后缀
     * @param callback
     */
    public void getData(String key, GetPrefetchCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getData.(Ljava/lang/String;Lcom/taobao/weaver/prefetch/GetPrefetchCallback;)V", new Object[]{this, key, callback});
            return;
        }
        if (externalUrlImpl != null) {
            String[] split = key.split("#");
            String url = externalUrlImpl.getExternalUrl(split[0]);
            if (!TextUtils.isEmpty(url)) {
                if (split.length > 1) {
                    key = getMatchingUrl(url).concat("#").concat(split[1]);
                } else {
                    key = getMatchingUrl(url);
                }
            }
        }
        // The lookup also marks the entry as most recently used in the LRU order.
        PrefetchDataResponse prefetchDataResponse = mPrefetchDataCache.get(key);
        if (prefetchDataResponse != null) {
            // readTime covers only the steps between here and onComplete, not the lookup itself.
            long start = System.currentTimeMillis();
            if (prefetchDataResponse.performanceData == null) {
                prefetchDataResponse.performanceData = new PerformanceData();
            }
            // The url is overwritten with the lookup key on every read of this entry.
            prefetchDataResponse.performanceData.url = key;
            // A stale or used-up entry is reported to this reader and then evicted, so the next
            // reader gets NO_PREFETCH_DATA unless a new request is pending.
            if (prefetchDataResponse.hasExpired() || prefetchDataResponse.overLimit()) {
                prefetchDataResponse.performanceData.status = PerformanceData.PFResult.DATA_EXPIRED;
                callback.onError(prefetchDataResponse);
                mPrefetchDataCache.remove(key);
                Log.w("Prefetch", "prefetch failed : data expired, key=[" + key + "]");
                return;
            } else {
                Log.i("Prefetch", "prefetch success, key=[" + key + "]");
                prefetchDataResponse.performanceData.status = PerformanceData.PFResult.SUCCESS;
                prefetchDataResponse.performanceData.readTime = System.currentTimeMillis() - start;
                // The callback runs before markHit, so the count drops only after delivery; with
                // usageLimit -1 the entry stays until it expires or the LRU pushes it out.
                callback.onComplete(prefetchDataResponse);
                prefetchDataResponse.markHit();
                // Evicting the entry as soon as the count reaches zero frees its slot in the
                // 20-entry cache.
                if (prefetchDataResponse.overLimit()) {
                    mPrefetchDataCache.remove(key);
                }
            }
        } else {
            //如果找不到缓存的对应数据，则需要先判断是否已经发送请求，并且正在等待数据返回
            if (mPaddingRequestCallbacks.containsKey(key)) {
                // The entry can vanish between containsKey and get if a callback removes it, hence
                // the null check; the reader then falls through to the error below.
                List<GetPrefetchCallback> getPrefetchCallbacks = mPaddingRequestCallbacks.get(key);
                if (getPrefetchCallbacks != null) {
                    getPrefetchCallbacks.add(callback);
                    return;
                }
            }
            //如果没有找到对应数据，并且也没有请求获取对应的数据，则回调错误
            PrefetchDataResponse prefetchDataResponse2 = new PrefetchDataResponse();
            prefetchDataResponse2.performanceData = new PerformanceData();
            prefetchDataResponse2.performanceData.url = key;
            prefetchDataResponse2.performanceData.status = PerformanceData.PFResult.NO_PREFETCH_DATA;
            callback.onError(prefetchDataResponse2);
            Log.w("Prefetch", "prefetch failed : no prefetch data");
        }
    }

    /**
     * 通用回调方法，保存key
     */
    public abstract class BasePrefetchDataCallback implements PrefetchDataCallback {

        /**
         * When set, getStorageKey forwards its call here and skips its own body.
         */
        public transient static IpChange $ipChange;


        /**
         * Set once from prefetchData; it names both the cache slot and the entry for pending
         * readers.
         */
        private String storageKey;

        public BasePrefetchDataCallback(String storageKey) {
            this.storageKey = storageKey;
        }

        public String getStorageKey() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getStorageKey.()Ljava/lang/String;", new Object[]{this});
            }
            return storageKey;
        }
    }
}
