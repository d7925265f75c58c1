/*
 * Scheduled by FilterManager.ensureLoaded to choose how filters load: already present, read from
 * the local cache when the version matches, reported done after an earlier download, or
 * downloaded.
 */
package com.briretec.video.framework.component.material.filter;

class FilterInitTask implements Runnable {
    final FilterManager manager;

    FilterInitTask(FilterManager filterManager) {
        manager = filterManager;
    }

    @Override
    public void run() {
        if (manager.filters != null && manager.filters.size() > 0) {
            manager.notifyInitState(3, true);
        } else if (!manager.loading) {
            // When the version has changed, the local file is not read at all. The loading flag is
            // set before the download, so a second run reports state 2 instead of starting another
            // download.
            if (!manager.isVersionChanged() && manager.loadLocalFilters()) {
                manager.notifyInitState(3, true);
                return;
            } else if (manager.loaded) {
                manager.notifyInitState(4, true);
                return;
            } else {
                manager.loading = true;
                manager.notifyInitState(2, true);
                manager.downloadFilters(manager.filterCallback);
            }

        } else {
            manager.notifyInitState(2, true);
        }

    }
}
