/*
 * Sends privacy events to the analytics SDK as custom hits.
 */
package com.alibaba.wireless.aliprivacyext.adapter;

import com.alibaba.wireless.aliprivacy.adapter.Tracker;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;

public class UtAnalyticsTracker implements Tracker {
    private static final String TAG = "c";

    @Override
    public void track(String pageName, int eventId, String arg1, HashMap<String, String> arg2) {
        // Every Throwable is swallowed, so a tracking failure never reaches the caller; the two
        // middle hit fields are passed as null.
        try {
            UTOriginalCustomHitBuilder customHitBuilder = new UTOriginalCustomHitBuilder(pageName, eventId, arg1, null, null, arg2);
            UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
        } catch (Throwable e) {
        }
    }

}
