/*
 * Implements WorkerCallback by holding one final reference to a worker.
 */
package com.taobao.pha.core.worker;

class WorkerHolder implements WorkerCallback {

    final PhaWorker worker;

    WorkerHolder(PhaWorker worker) {
        this.worker = worker;
    }
}
