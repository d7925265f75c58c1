/*
 * Runnable posted by notifyImageLoaded that, when run, fires a controller event whose id is index,
 * with the item list and more-flag as arguments.
 */
package com.briretec.video.business.album;

import java.util.List;

class LoadResultNotifier implements Runnable {
    final AHAlbumController controller;
    final int index;
    final List list;
    final boolean hasMore;

    LoadResultNotifier(AHAlbumController controller, int index, List list, boolean hasMore) {
        this.controller = controller;
        this.index = index;
        this.list = list;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        controller.fireEvent(index, list, hasMore);
    }
}
