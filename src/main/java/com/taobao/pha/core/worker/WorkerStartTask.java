/*
 * Runnable that calls startWorker on its worker, so starting can be scheduled as a task.
 */
package com.taobao.pha.core.worker;

class WorkerStartTask implements Runnable {

    final PhaWorker worker;

    WorkerStartTask(PhaWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.startWorker();
    }
}
