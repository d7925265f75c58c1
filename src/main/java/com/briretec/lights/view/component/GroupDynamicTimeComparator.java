/*
 * Orders group dynamic items newest first by comparing publish times.
 */
package com.briretec.lights.view.component;

import com.briretec.lights.notice.GroupDynamicItem;

import java.util.Comparator;

class GroupDynamicTimeComparator implements Comparator {
    final GroupNoticeComponent owner;

    GroupDynamicTimeComparator(GroupNoticeComponent component) {
        this.owner = component;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByPublishTime((GroupDynamicItem) o1, (GroupDynamicItem) o2);
    }

    public int compareByPublishTime(GroupDynamicItem g1, GroupDynamicItem g2) {
        // With g1 at 100 and g2 at 200, t is 100, so 1 is returned and g1 sorts after g2; only the
        // sign is used, so the long difference is never truncated to int.
        long t = g2.getGroupDynamicPublishTime() - g1.getGroupDynamicPublishTime();
        if (t > 0l) {
            return 1;
        }

        if (t == 0l) {
            return 0;
        }

        return -1;
    }
}
