/*
 * Reports page views, clicks and custom events to the UT analytics default tracker. pageAppear and
 * pageDisAppear act only when GlobalConfig.enableTracking is on and a page object is given, and
 * they branch on whether that page is an Activity or a support Fragment. viewClicked and custom
 * check only for non-empty names or an event id, not the tracking flag. Each method hands its call
 * to ipc$dispatch when $ipChange is set.
 */
package com.briretec.client;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.analytics.core.model.LogField;
import com.briretec.client.config.provider.IUTProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/**
 * UT操作层
 */
public class AHUTProvider implements IUTProvider {
    public static transient IpChange $ipChange;

    @Override
    public void pageAppear(Object page, String pageName, Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("pageAppear.(Ljava/lang/Object;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, page, pageName, properties});
        } else if (GlobalConfig.enableTracking && page != null) {
            // Pages that are neither an Activity nor a support Fragment match neither branch, so
            // nothing is recorded for them.
            if (Activity.class.isInstance(page)) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, pageName);
                if (properties != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
                }
            } else if (Fragment.class.isInstance(page)) {
                // For a Fragment, the tracker is first told the page disappeared and is then told
                // it appears again through pageAppearDonotSkip. Properties are then attached as
                // for an Activity.
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(page, pageName);
                if (properties != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
                }
            }
        }
    }

    @Override
    public void pageDisAppear(Object page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("pageDisAppear.(Ljava/lang/Object;)V", new Object[]{this, page});
        } else if (GlobalConfig.enableTracking && page != null) {
            // Only Activity pages are closed here. A Fragment's disappearance is reported by the
            // next pageAppear call for it.
            if (Activity.class.isInstance(page)) {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
            }
        }
    }

    @Override
    public void viewClicked(String pageName, String controlName, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("viewClicked.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, pageName, controlName, params});
        } else if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(controlName)) {
            // The same params map is stored as properties for the next page and also set on the
            // click hit built below.
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, controlName);
            builder.setProperties(params);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    @Override
    public void custom(String page, String eventId, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("custom.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, page, eventId, params});
        } else if (!TextUtils.isEmpty(eventId)) {
            // When params is given, the caller's own map is changed: the event id, page and _bmbu
            // entries are written into it before it is sent.
            Map<String, String> event = params;
            if (event == null) {
                event = new HashMap<>();
            }
            // This overwrites any EVENTID entry the caller already put in params.
            event.put(LogField.EVENTID.toString(), "" + eventId);
            if (!TextUtils.isEmpty(page)) {
                // The PAGE key is written only for a non-empty page, so an empty page leaves any
                // PAGE entry already in params.
                event.put(LogField.PAGE.toString(), page);
            }
            event.put("_bmbu", "yes");
            UTAnalytics.getInstance().getDefaultTracker().send(event);
        }
    }
}
