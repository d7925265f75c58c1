/*
 * Runnable that delivers one init state to the listener snapshot taken by notifyInitState, so
 * listeners removed after the snapshot still receive it.
 */
package com.briretec.video.framework.component.material.filter;

import java.util.List;

class FilterNotifyTask implements Runnable {
    final FilterManager manager;
    final List listeners;
    final int state;

    FilterNotifyTask(FilterManager filterManager, List list, int state) {
        manager = filterManager;
        listeners = list;
        this.state = state;
    }

    @Override
    public void run() {
        for (FilterManager.FilterInitListener l : (List<FilterManager.FilterInitListener>) listeners) {
            l.onFilterInitState(state);
        }
    }
}
