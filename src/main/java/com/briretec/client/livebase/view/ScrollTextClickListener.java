/*
 * Sends a tap on any line of a VerticalScrollTextView to its item click listener, if one is set.
 * Both branches call onItemSelected with no argument, so the text list and the index don't change
 * what is reported.
 */
package com.briretec.client.livebase.view;

import android.view.View;

class ScrollTextClickListener implements View.OnClickListener {
    final VerticalScrollTextView switcher;

    ScrollTextClickListener(VerticalScrollTextView switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        if (switcher.itemClickListener != null) {
            if (switcher.texts.size() > 0 && switcher.currentIndex != -1) {
                switcher.itemClickListener.onItemSelected();
            } else {
                switcher.itemClickListener.onItemSelected();
            }
        }
    }
}
