/*
 * Runnable posted by notifyVideoLoaded; it behaves exactly like LoadResultNotifier, firing event
 * index with the item list and more-flag when run.
 */
package com.briretec.video.business.album;

import java.util.List;

class LoadResultNotifierCopy implements Runnable {
    final AHAlbumController controller;
    final int index;
    final List list;
    final boolean hasMore;

    LoadResultNotifierCopy(AHAlbumController controller, int index, List list, boolean hasMore) {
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
