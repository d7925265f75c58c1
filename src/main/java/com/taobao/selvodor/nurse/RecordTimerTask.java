/*
 * Ticks once a second on RecordWindowManager's handler. Each tick refreshes the shown duration and
 * reposts itself until stopRecording clears the handler.
 */
package com.taobao.selvodor.nurse;

class RecordTimerTask implements Runnable {
    final RecordWindowManager owner;

    RecordTimerTask(RecordWindowManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateRecordDuration();
        // Reposting this same instance means each startRecording keeps a single chain going.
        owner.handler.postDelayed(this, 1000);
    }
}
