// Stand-in for the user-tracking analytics SDK's tracker: keeps global and page properties, logs
// every hit it is sent.
package com.ut.mini;

import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {
    private static final String TAG = "UTTracker";
    private final Map<String, String> globalProperties = new HashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();
    private final Map<String, String> nextPageProperties = new HashMap<>();

    public synchronized void send(Map<String, String> hit) {
        Log.d(TAG, "send " + hit);
    }

    public synchronized void setGlobalProperty(String key, String value) {
        globalProperties.put(key, value);
    }

    public synchronized String getGlobalProperty(String key) {
        return globalProperties.get(key);
    }

    public synchronized void pageAppear(Object page) {
        pageAppear(page, null);
    }

    /**
     * The properties set for the next page are moved onto this one.
     */
    public synchronized void pageAppear(Object page, String pageName) {
        if (page == null) {
            return;
        }
        Map<String, String> props = propertiesOf(page);
        props.putAll(nextPageProperties);
        nextPageProperties.clear();
        UTPageHitHelper.getInstance().pageAppear(page, pageName);
    }

    public void pageAppearDonotSkip(Object page) {
        pageAppear(page, null);
    }

    public void pageAppearDonotSkip(Object page, String pageName) {
        pageAppear(page, pageName);
    }

    public synchronized void pageDisAppear(Object page) {
        UTPageHitHelper.getInstance().pageDisAppear(page);
    }

    public synchronized void skipPage(Object page) {
        pageProperties.remove(page);
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page != null && properties != null) {
            propertiesOf(page).putAll(properties);
        }
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        return page == null ? null : new HashMap<>(propertiesOf(page));
    }

    public void updatePageUtparam(Object page, String utparam) {
        Map<String, String> map = new HashMap<>();
        map.put("utparam-cnt", utparam);
        updatePageProperties(page, map);
    }

    public void updateNextPageUtparam(String utparam) {
        Map<String, String> map = new HashMap<>();
        map.put("utparam-cnt", utparam);
        updateNextPageProperties(map);
    }

    public void setExposureTag(View view, String block, String viewId, Map<String, String> args) {
        // the view's own tag belongs to the app (row holders): the exposure is only logged
        Log.d(TAG, "exposure " + block + "_" + viewId + " " + args);
    }

    public void refreshExposureData() {
    }

    public void refreshExposureData(String block) {
    }

    public void refreshExposureDataByViewId(String block, String viewId) {
    }

    private Map<String, String> propertiesOf(Object page) {
        Map<String, String> props = pageProperties.get(page);
        if (props == null) {
            props = new HashMap<>();
            pageProperties.put(page, props);
        }
        return props;
    }
}
