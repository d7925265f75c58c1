/*
 * Fetches A/B-test bucket assignments from a remote API and passes each value to the listener
 * registered for that experiment key. It also copies the notice_channel and enable_engine values
 * into preferences, where the getters read them. Adding a listener registers an IM notice
 * subscription on first use and posts a fetch to a main-thread Handler. fetchBucket allows only
 * one ABTestBusiness request at a time through bucketRequest. Its callback clears that field and
 * then either stores the parsed map in bucketConfig and calls applyBuckets, or schedules a delayed
 * retry.
 */
package com.briretec.imkit.abtest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.briretec.im.AHIMEngine;
import com.briretec.im.AHIMServiceFactory;
import com.briretec.im.callback.NoticeListener;
import com.briretec.imkit.business.ABTestBusiness;
import com.taobao.diandian.util.LogFacade;
import com.uc.prefs.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class ABTestHelper implements Handler.Callback {

    //ab实验列表: impaas, notice_channel, enable_engine
    //enable_engine: 支持的im引擎，默认“0,1,2”

    Map<String, String> bucketConfig;
    /**
     * Keyed by experiment name, so a second addListener with the same key replaces the earlier
     * listener. Whether this map is empty decides when the IM notice subscription is added or
     * removed.
     */
    private Map<String, BucketListener> listeners = new HashMap<>();

    /**
     * Counts delayed retries after failed requests. scheduleRetry stops at 3, and only a
     * bucket-change notice resets it to 0.
     */
    int retryCount = 0;
    private Handler handler;
    private NoticeListener noticeListener = new BucketChangeListener(this);

    public interface BucketListener {
        void onBucketChanged(String value);
    }

    private static ABTestHelper _ins;

    public static ABTestHelper getInstance() {
        if (_ins == null) {
            synchronized (ABTestHelper.class) {
                if (_ins == null) {
                    _ins = new ABTestHelper();
                }
            }
        }
        return _ins;
    }

    public ABTestHelper() {
        // The Handler is bound to the main looper, so fetch tasks and retry messages run on the
        // main thread, where bucketRequest is checked and set.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == MSG_FETCH) {
            postFetch();
        }
        return true;
    }

    final void postFetch() {
        handler.post(new FetchBucketTask(this));
    }

    /**
     * Keeps at most one pending retry, queued 5000 ms ahead and replacing any earlier one. For
     * example, after three failed retries retryCount is 3 and later errors schedule nothing.
     */
    final void scheduleRetry() {
        if (retryCount >= 3) {
            return;
        }
        handler.removeMessages(MSG_FETCH);
        handler.sendEmptyMessageDelayed(MSG_FETCH, 5000);
        retryCount++;
    }

    final void fetchBucket() {
        LogFacade.warn("ABTestHelper", "requestTestBucket:isRunning=" + (null != bucketRequest));
        // A non-null bucketRequest means a request is still outstanding. BucketRequestCallback
        // nulls it on success or error, so this guard drops overlapping fetches.
        if (null != bucketRequest) {
            return;
        }
        if (null != handler) {
            // A pending retry is cancelled because this fetch takes its place.
            handler.removeMessages(MSG_FETCH);
        }
        bucketRequest = new ABTestBusiness();
        bucketRequest.setRemoteBusinessRequestListener(new BucketRequestCallback(this));
        bucketRequest.getABTestBucket();
    }

    ABTestBusiness bucketRequest;

    private static final int MSG_FETCH = 18;

    final void applyBuckets() {
        if (bucketConfig != null) {
            for (String key : bucketConfig.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    BucketListener listener = listeners.get(key);
                    if (listener != null) {
                        listener.onBucketChanged(bucketConfig.get(key));
                    }
                }
            }
        }

        // Both keys are written even when bucketConfig is null or lacks them; in that case the
        // stored value becomes the empty string.
        syncConfigKey("notice_channel");
        syncConfigKey("enable_engine");
    }


    private void syncConfigKey (String keyName) {

        String value = null;
        if (null != bucketConfig) {
            value = bucketConfig.get(keyName);
        }

        PreferenceHelper.putString(keyName, value == null ? "" : value);
    }

    public void addListener(String key, BucketListener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }
        // Only the first listener subscribes to the notice; removeListener unsubscribes when the
        // last key is removed.
        if (listeners.size() == 0) {//register on demand
            AHIMServiceFactory.getHandler()
                    .addNoticeListener("ALIDOC", "BUCKETCHANGE", noticeListener);
        }
        listeners.put(key, listener);
        // Every registration triggers a fetch, so the new listener receives its value once the
        // request succeeds.
        postFetch();
    }

    public void removeListener(String key) {
        listeners.remove(key);
        if (listeners.size() == 0) {
            AHIMServiceFactory.getHandler()
                    .removeNoticeListener("ALIDOC", "BUCKETCHANGE", noticeListener);
        }
    }

    public String getNoticeChannel() {
        // The default "1" applies only while the preference has never been written; after a sync
        // without this key the stored value is "".
        return PreferenceHelper.getString("notice_channel", "1");
    }

    public boolean isEngineEnabled(AHIMEngine.EngineType type) {
        // Compares the engine's numeric value, as a string, with each entry of the comma-separated
        // list. For example, "0,2" enables types 0 and 2 but not 1. An empty stored value splits
        // into a single empty entry, which matches no number.
        String[] support = PreferenceHelper.getString("enable_engine", "0,1,2").split(",");
        for (String s : support) {
            if (s.equals(String.valueOf(type.getValue()))) {
                return true;
            }
        }
        return false;
    }

}
