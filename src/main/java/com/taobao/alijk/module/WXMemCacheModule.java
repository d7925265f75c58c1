/*
 * Gives Weex JavaScript read, save and remove access to the shared WXMemCache singleton, keyed by
 * the string under "key" in the argument object. Results go to the optional JSCallback as an
 * object whose "ret" is "success" or "failure", and read adds the cached value under "data".
 * Exceptions, including one from a null argument object, are caught and turned into a failure
 * reply. When $ipChange is set, each method passes its call to ipc$dispatch and skips its body.
 */
package com.taobao.alijk.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.WXMemCache;
import com.taobao.diandian.util.TaoLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

public class WXMemCacheModule extends WXModule implements Destroyable {
    public static transient IpChange $ipChange;
    private static final String TAG = "weex.module.cache";

    @JSMethod
    public void read(JSONObject data, JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("read.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this, data, callback});
            return;
        }
        TaoLog.Logd(TAG, "read:" + data);
        try {
            String key = data.getString("key");
            // A missing or empty key answers failure without touching the cache, while a present
            // key with nothing cached still answers success, with "data" holding whatever read
            // returns.
            if (TextUtils.isEmpty(key)) {
                failure(callback);
            } else {
                JSONObject result = new JSONObject();
                result.put("data", WXMemCache.getInstance().read(key));
                success(result, callback);
            }
        } catch (Exception e) {
            failure(callback);
        }
    }

    @JSMethod
    public void save(JSONObject data, JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("save.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this, data, callback});
            return;
        }
        try {
            String key = data.getString("key");
            Object cacheData = data.get("data");
            // getBooleanValue gives false when "saveToLocal" is absent, so by default the entry is
            // saved with that flag false.
            boolean saveToLocal = data.getBooleanValue("saveToLocal");
            // Both a non-empty key and a non-null value are required; for example {"key":"a"} with
            // no "data" answers failure and leaves the cache unchanged.
            if (TextUtils.isEmpty(key) || cacheData == null) {
                failure(callback);
            } else {
                WXMemCache.getInstance().save(key, cacheData,saveToLocal);
                TaoLog.Logi(TAG, "save:key=" + key + " data=" + cacheData);
                success(null, callback);
            }
        } catch (Exception e) {
            failure(callback);
        }
    }

    @JSMethod
    public void remove(JSONObject data, JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("remove.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this, data, callback});
            return;
        }
        try {
            // Unlike read and save, remove does not check the key, so a missing key reaches delete
            // as null and the reply is success unless delete throws.
            String key = data.getString("key");
            TaoLog.Logi(TAG, "remove:key=" + key);
            WXMemCache.getInstance().delete(key);
            success(null, callback);
        } catch (Exception e) {
            failure(callback);
        }
    }

    private void success(JSONObject result, JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("success.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this, result, callback});
            return;
        }
        // A null callback makes the reply a no-op. A null result is replaced by a new object so
        // "ret" can be added, giving {"ret":"success"} for save and remove.
        if (callback != null) {
            if (result == null) {
                result = new JSONObject();
            }
            result.put("ret", "success");
            callback.invoke(result);
        }
    }

    private void failure(JSCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("failure.(Lcom/taobao/weex/bridge/JSCallback;)V",new Object[]{this, callback});
            return;
        }
        // The failure reply carries only "ret", so JavaScript cannot tell an empty key from an
        // exception.
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("ret", "failure");
            callback.invoke(result);
        }
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // destroy has no cleanup of its own; it only forwards when $ipChange is set.
            ipChange.ipc$dispatch("destroy.()V",new Object[]{this});
        }
    }
}
