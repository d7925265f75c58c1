/*
 * Keeps badge counts keyed by source name, sums them and pushes the total to the launcher badge
 * through DialogActions.setBadgeNum. registerListeners feeds red-dot updates into the workbench
 * entry and adds a refresh when the app goes to the background.
 */
package com.taobao.ecoupon.orderprompt;

import android.text.TextUtils;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.badge.DialogActions;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.dr.business.out.RedDotNumOutData;
import com.taobao.alijk.dr.db.business.ContactsListController;

import java.util.HashMap;
import java.util.Map;

public class BadgeManager {
    public static String workbenchKey = "workbench";
    public static String notiCenterKey = "notiCenter";

    private static BadgeManager instance = new BadgeManager();

    public static BadgeManager getInstance() {
        return instance;
    }

    private Map<String, Integer> badgeCounts;
    /**
     * Starts at -1 so the first refresh with a non-negative total is logged.
     */
    private int lastBadgeCount = -1;

    /**
     * Also creates badgeCounts, so it must run before updateCount or refreshBadge; a second call
     * returns early and adds no duplicate listeners.
     */
    public void registerListeners() {
        if (badgeCounts != null) {
            return;
        }
        badgeCounts = new HashMap<>();
        ContactsListController.getInstance().addOnRedDotNumChangeListener(data -> onRedDotNumChanged(data));
        ActivityStack.getInstance().addListener(new BadgeLifecycleListener(this));
    }

    private void onRedDotNumChanged(RedDotNumOutData data) {
        int count = data.advicingCount + data.waitAdviceCount + data.recheckPrescribeUnreadCount;
        updateCount(workbenchKey, count);
    }

    public void updateCount(String key, int count) {
        if (!TextUtils.isEmpty(key)) {
            badgeCounts.put(key, count);
            refreshBadge();
        }
    }

    /**
     * Pushes the sum on every call but logs only changes; e.g. workbench 3 and notiCenter 2 push 5
     * and log "workbench:3 notiCenter:2 " in map iteration order.
     */
    final void refreshBadge() {
        StringBuffer buffer = new StringBuffer();
        int total = 0;
        for (String key : badgeCounts.keySet()) {
            int count = badgeCounts.get(key);
            total += count;
            buffer.append(key).append(":").append(count).append(" ");
        }
        DialogActions.setBadgeNum(GlobalConfig.getApplication().getApplicationContext(), total);
        // only log when the total actually changed
        if (lastBadgeCount != total) {
            AHMonitor.log("BASE", "badge", "updateBadgeNum", buffer.toString());
            lastBadgeCount = total;
        }
    }

}
