// Stand-in for the update SDK's data source: hands update information to the listener of each
// update type it holds. There is no update server here, so a check (startUpdate) finds nothing;
// information given by url (addUpdateInfo, from a scanned code) is fetched and dispatched as coming
// from a scan (UpdateConstant.SCAN).
package com.taobao.update.datasource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.update.datasource.http.HttpUpdateApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateDataSource {
    public static String sGroup;
    private static final UpdateDataSource INSTANCE = new UpdateDataSource();
    private final Map<String, UpdateListener> listeners = new ConcurrentHashMap<>();

    public static UpdateDataSource getInstance() {
        return INSTANCE;
    }

    public void registerListener(String type, UpdateListener listener) {
        listeners.put(type, listener);
    }

    /** Drops the update information kept for a type; this stand-in keeps none (it dispatches at once). */
    public void invalidUpdateInfo(String type) {
    }

    /** Asks for updates; without an update server there is nothing to dispatch. */
    public void startUpdate(boolean background, boolean fromForeground) {
    }

    /** Fetches {"data":{type:info,...}} from the url and gives each info to its type's listener. */
    public void addUpdateInfo(String url) {
        new Thread(() -> {
            String response = new HttpUpdateApi().getResponse(url);
            if (response == null) {
                return;
            }
            JSONObject body = JSON.parseObject(response);
            JSONObject data = body == null ? null : body.getJSONObject("data");
            if (data == null) {
                return;
            }
            for (String type : data.keySet()) {
                UpdateListener listener = listeners.get(type);
                if (listener != null) {
                    listener.onUpdate(true, data.getJSONObject(type), UpdateConstant.SCAN);
                }
            }
        }, "update-info").start();
    }
}
