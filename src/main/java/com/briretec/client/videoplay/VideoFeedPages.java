/*
 * A static registry of open community video feed activities, held through weak references, that
 * limits how many stay tracked. Adding a page while five entries are recorded removes and finishes
 * the oldest. removePage drops the matching entry, so pages must call it for the list to free
 * space.
 */
package com.briretec.client.videoplay;

import com.briretec.client.videoplay.community.CommunityVideoFeedActivity;
import com.briretec.player.util.PlayerLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps track of open video feed pages, finishing the oldest one when five are open.
 */

public class VideoFeedPages {
    private static ArrayList<WeakReference<CommunityVideoFeedActivity>> pages = new ArrayList<>();

    public static void addPage(CommunityVideoFeedActivity page) {
        // Each add evicts only one entry, and a cleared reference still counts toward the five, so
        // evicting it finishes nothing.
        if(pages.size() >= 5) {
            WeakReference<CommunityVideoFeedActivity> re = pages.remove(0);
            if(re == null || re.get() == null) {
                PlayerLog.logInfoMessage("activity no find?");
            } else {
                PlayerLog.logInfoMessage("video feed pages is too match(size = " + pages.size() + "), finish " + re.hashCode());
                re.get().finish();
            }
        }

        pages.add(new WeakReference(page));
    }

    public static void removePage(CommunityVideoFeedActivity page) {
        // Entries are matched by identity and only the first match is removed; a page that was
        // never registered changes nothing.
        for(int i = 0; i < pages.size(); i++) {
            WeakReference<CommunityVideoFeedActivity> re = pages.get(i);
            if (re == null) {
                continue;
            }

            CommunityVideoFeedActivity activity = re.get();
            if(activity == page) {
                pages.remove(i);
                PlayerLog.logInfoMessage("video feed pages is destroyed = " + pages.hashCode() + ", remain instance = " + pages.size());
                break;
            }
        }
    }
}
