// Stand-in for the UC user-tracking SDK's tracker: each page and event call becomes a hit of the
// app's analytics tracker (UTAnalytics' default tracker), which keeps page properties and logs
// every hit. A Flutter page has no Android page object, so its PageViewInfo stands for the page.
package com.uc.base.usertrack;

import android.text.TextUtils;

import com.uc.base.usertrack.stat.StatInfoBuilder;
import com.uc.base.usertrack.viewtracker.pageview.PageViewInfo;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class UserTracker {
    private static final UserTracker INSTANCE = new UserTracker();
    private PageViewInfo currentPage;

    public static UserTracker getInstance() {
        return INSTANCE;
    }

    private static UTTracker tracker() {
        return UTAnalytics.getInstance().getDefaultTracker();
    }

    /** The page becomes the current one, with its properties; the flag asks to skip a back-step check. */
    public synchronized void pageAppear(PageViewInfo info, Map<String, String> params, boolean skipBack) {
        if (info == null) {
            return;
        }
        currentPage = info;
        tracker().pageAppear(info, TextUtils.isEmpty(info.pageName) ? info.tag : info.pageName);
        if (params != null && !params.isEmpty()) {
            tracker().updatePageProperties(info, params);
        }
    }

    public void pageEnter(PageViewInfo info, Map<String, String> params, boolean skipBack) {
        pageAppear(info, params, skipBack);
    }

    public synchronized void pageDisappear(boolean current) {
        if (currentPage != null) {
            tracker().pageDisAppear(currentPage);
            currentPage = null;
        }
    }

    public void updateNextPageProps(Map<String, String> props) {
        if (props != null) {
            tracker().updateNextPageProperties(props);
        }
    }

    /** A click on the page: the page id names the control. */
    public void clickEvent(StatInfoBuilder builder, Map<String, String> params) {
        UTHitBuilders.UTHitBuilder hit = new UTHitBuilders.UTControlHitBuilder(builder.getPageName(), builder.getPageId());
        if (params != null) {
            hit.setProperties(params);
        }
        tracker().send(hit.build());
    }

    public void customEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> params) {
        tracker().send(new UTOriginalCustomHitBuilder(page, eventId, arg1, arg2, arg3, params).build());
    }

    /** Properties sent with every later hit. */
    public void updateGlobalParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            tracker().setGlobalProperty(entry.getKey(), entry.getValue());
        }
    }
}
