/*
 * Runnable that, when run, clears the gallery's suppressSelectionChanged flag and then calls its
 * selectionChanged handling.
 */
package com.taobao.alijk.view.widget.wheel;

class ScrollEndRunnable implements Runnable {
    final TosGallery gallery;

    ScrollEndRunnable(TosGallery g) {
        gallery = g;
    }

    @Override
    public void run() {
        gallery.suppressSelectionChanged = false;
        gallery.selectionChanged();
    }
}
