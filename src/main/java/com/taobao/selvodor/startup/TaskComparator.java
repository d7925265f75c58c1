/*
 * Orders tasks for TaskUtils.sortTasks by descending priority, then descending weight, then
 * descending cost.
 */
package com.taobao.selvodor.startup;

import java.util.Comparator;

final class TaskComparator implements Comparator<AsyncTask2> {
    @Override
    public int compare(AsyncTask2 one, AsyncTask2 two) {
        return compareTasks(one, two);
    }

    public int compareTasks(AsyncTask2 one, AsyncTask2 two) {
        int veryLeft;
        int veryRight;
        if (one.getPriority() == two.getPriority()) {
            if (one.getWeight() == two.getWeight()) {
                veryLeft = two.getCost();
                veryRight = one.getCost();
            } else {
                veryLeft = two.getWeight();
                veryRight = one.getWeight();
            }
        } else {
            veryLeft = two.getPriority();
            veryRight = one.getPriority();
        }
        // Second minus first puts larger values earlier; weights 5 and 3 give 3 - 5 = -2, so the
        // weight-5 task sorts before the weight-3 one.
        return veryLeft - veryRight;
    }
}
