/*
 * Orders tasks in place by ascending execute priority, lower values first; lists of zero or one
 * task are left untouched.
 */
package com.tmall.wireless.alpha;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlphaUtils {
    private static Comparator<Task> sTaskComparator = new Comparator<Task>() {

        @Override
        public int compare(Task lhs, Task rhs) {
            return lhs.getExecutePriority() - rhs.getExecutePriority();
        }
    };

    public static void sort(List<Task> taskList) {
        if (taskList.size() > 1) {
            Collections.sort(taskList, sTaskComparator);
        }
    }
}
