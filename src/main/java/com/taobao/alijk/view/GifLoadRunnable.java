/*
 * Defers a call to initCache on the given JkImageGifView, passing the stored context, until the
 * runnable is run.
 */
package com.taobao.alijk.view;

import android.content.Context;

class GifLoadRunnable implements Runnable {

    final JkImageGifView owner;
    final Context context;

    GifLoadRunnable(JkImageGifView view, Context context) {
        this.owner = view;
        this.context = context;
    }

    @Override
    public void run() {
        owner.initCache(context);
    }
}
