package com.briretec.livestreamer.activity;

import androidx.lifecycle.Observer;

/**
 * Observer that ignores every change; the activity is held but unused.
 */
class NoopObserver implements Observer {

    final StreamerActivity activity;

    NoopObserver(StreamerActivity subject) {
        this.activity = subject;
    }

    @Override
    public void onChanged(Object obj) {
    }
}
