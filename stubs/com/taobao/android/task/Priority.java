// Stand-in for the task SDK's priorities: UI ones run ahead of background ones.
package com.taobao.android.task;

public enum Priority {
    UI_TOP, UI_NORMAL, UI_LOW, BG_TOP, BG_NORMAL, BG_LOW;

    /** Thread priority the pool thread runs the task with. */
    int threadPriority() {
        switch (this) {
            case UI_TOP:
            case UI_NORMAL:
                return Thread.NORM_PRIORITY;
            case BG_LOW:
                return Thread.MIN_PRIORITY;
            default:
                return Thread.NORM_PRIORITY - 1;
        }
    }
}
