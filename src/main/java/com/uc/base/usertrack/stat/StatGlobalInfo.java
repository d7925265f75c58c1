/*
 * Process-wide store of tracking state. It holds global parameters shared by every page, plus page
 * info and parameters for whichever activity was last passed to setActivity. Page and param calls
 * look up that activity's StatActivityInfo by its hashCode. Writes create the entry when it is
 * missing; reads only look it up. While no activity is set, or after that activity has been
 * garbage-collected, reads return null and writes log and do nothing. An entry stays in the map
 * until removeActivityInfo is called for its activity.
 */
package com.uc.base.usertrack.stat;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.uc.base.usertrack.listener.StatListener;
import com.uc.base.usertrack.viewtracker.pageview.PageViewInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatGlobalInfo {

    /**
     * Keyed by Activity.hashCode() rather than by the Activity itself, so the map keeps no strong
     * reference to any activity.
     */
    private Map<Integer, StatActivityInfo> activityInfos = new ConcurrentHashMap<>();
    private Map<String, String> globalParams = new ConcurrentHashMap<>();
    /**
     * Weak, so tracking does not keep a finished activity alive; get() returns null once the
     * activity is collected.
     */
    private WeakReference<Activity> activityRef;
    private StatListener listener;


    /**
     * Holder idiom: the JVM builds the single instance once, on the first getInstance call, under
     * class-initialization locking.
     */
    private static class InstanceHolder {
        private static StatGlobalInfo instance = new StatGlobalInfo();
    }

    public static StatGlobalInfo getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Drops the activity's entry together with its page info and params; a null activity is
     * ignored.
     */
    public void removeActivityInfo(Activity activity) {
        if (activity != null) {
            int hash = activity.hashCode();
            activityInfos.remove(hash);
        }
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    /**
     * Only reads: returns null instead of creating an entry when the current activity has none
     * yet.
     */
    public PageViewInfo getPageInfo() {
        Activity activity = getActivity();
        if (activity == null) {
            Log.w("StatGlobalInfo", "empty activity");
            return null;
        }
        StatActivityInfo statActivityInfo = activityInfos.get(activity.hashCode());
        if (statActivityInfo != null) {
            return statActivityInfo.getPageInfo();
        }
        return null;
    }

    public void setPageInfo(PageViewInfo pageInfo) {
        StatActivityInfo statActivityInfo = getOrCreateActivityInfo();
        if (statActivityInfo == null) {
            Log.d("StatGlobalInfo", "empty StatActivityInfo");
            return;
        }
        statActivityInfo.setPageInfo(pageInfo);
    }

    @NonNull
    private StatActivityInfo getOrCreateActivityInfo() {
        Activity activity = getActivity();
        if (activity == null) {
            Log.w("StatGlobalInfo", "empty activity");
            return null;
        }
        StatActivityInfo statActivityInfo = activityInfos.get(activity.hashCode());
        if (statActivityInfo == null) {
            statActivityInfo = new StatActivityInfo();
            activityInfos.put(activity.hashCode(), statActivityInfo);
        }
        return statActivityInfo;
    }

    public Map<String, String> getGlobalParams() {
        return globalParams;
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so a null here throws NullPointerException.
     * The same holds for a null map, or a map with null entries, passed to putGlobalParams.
     */
    public void putGlobalParam(String key, String value) {
        globalParams.put(key, value);
    }

    public void putGlobalParams(Map<String, String> map) {
        globalParams.putAll(map);
    }

    public void clearGlobalParams() {
        globalParams.clear();
    }

    public Map<String, String> getParams() {
        Activity activity = getActivity();
        if (activity == null) {
            Log.w("StatGlobalInfo", "empty activity");
            return null;
        }
        StatActivityInfo statActivityInfo = activityInfos.get(activity.hashCode());
        if (statActivityInfo != null) {
            return statActivityInfo.getParams();
        }
        return null;
    }

    public void addParams(Map<String, String> map) {
        StatActivityInfo statActivityInfo = getOrCreateActivityInfo();
        if (statActivityInfo == null) {
            Log.d("StatGlobalInfo", "empty StatActivityInfo");
            return;
        }
        statActivityInfo.addParams(map);
    }

    /**
     * Empties the params of the current activity only; its page info and the global params are
     * kept.
     */
    public void clearParams() {
        Activity activity = getActivity();
        if (activity == null) {
            Log.w("StatGlobalInfo", "empty activity");
            return;
        }
        StatActivityInfo statActivityInfo = activityInfos.get(activity.hashCode());
        if (statActivityInfo != null) {
            statActivityInfo.clearParams();
        }
    }

    public StatListener getListener() {
        return listener;
    }
}
