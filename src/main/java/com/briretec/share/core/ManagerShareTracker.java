/*
 * Tracker subclass that keeps its owning ShareManager; ShareManager.getTracker creates one when
 * none is set.
 */
package com.briretec.share.core;

import com.briretec.share.tracker.BaseShareTracker;

class ManagerShareTracker extends BaseShareTracker {
    final ShareManager manager;

    ManagerShareTracker(ShareManager manager) {
        this.manager = manager;
    }
}
