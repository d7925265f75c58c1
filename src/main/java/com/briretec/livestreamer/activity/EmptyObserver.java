/*
 * Observer that ignores every value it receives; the held streamer activity is never read.
 */
package com.briretec.livestreamer.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class EmptyObserver implements Observer {

    final StreamerActivity activity;

    EmptyObserver(StreamerActivity subject) {
        this.activity = subject;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
    }
}
