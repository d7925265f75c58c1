/*
 * Runnable that, when run, asks the gallery it holds to notify its current selection.
 */
package com.taobao.alijk.view.widget.wheel;

class SelectionRunnable implements Runnable {
    final TosGallery gallery;

    SelectionRunnable(TosGallery g) {
        gallery = g;
    }

    @Override
    public void run() {
        gallery.notifySelection();
    }
}
