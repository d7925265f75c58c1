/*
 * Handles a finished filter download: result 0 with a readable local file stores the version and
 * reports state 3, and anything else reports state 4.
 */
package com.briretec.video.framework.component.material.filter;

import com.briretec.video.framework.util.PrefsUtils;

class FilterStateTask implements Runnable {
    final FilterCallback callback;
    final int state;

    FilterStateTask(FilterCallback filterCallback, int state) {
        callback = filterCallback;
        this.state = state;
    }

    @Override
    public void run() {
        if (state == 0 && callback.manager.loadLocalFilters()) {
            PrefsUtils.putString("filters_ver_str", callback.manager.source.getVersion());
            callback.manager.notifyInitState(3, true);
        } else {
            callback.manager.notifyInitState(4, true);
        }
        // Result 2 marks the manager loaded, so later FilterInitTask runs report state 4 rather
        // than download again. The loading flag is cleared last in every case.
        if (state == 2) {
            callback.manager.loaded = true;
        }
        callback.manager.loading = false;
    }
}
