/*
 * Runnable that calls dispatch on its worker, so the call can be scheduled as a task.
 */
package com.taobao.pha.core.worker;

class WorkerDispatchTask implements Runnable {

    final PhaWorker worker;

    WorkerDispatchTask(PhaWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.dispatch();
    }
}
