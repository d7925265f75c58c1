/*
 * Runnable that, when run, hands a finished page and its done flag to the originating LoadTask's
 * callback.
 */
package com.briretec.video.business.music.audio;

import java.util.List;

class ResultNotifier implements Runnable {
    final LoadTask task;
    final List data;
    final boolean done;

    ResultNotifier(LoadTask task, List data, boolean done) {
        this.task = task;
        this.data = data;
        this.done = done;
    }

    @Override
    public void run() {
        task.callback.onResult(data, done);
    }
}
