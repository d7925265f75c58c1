/*
 * Implements WorkerCallback by pairing two workers: the first argument is stored as owner and the
 * second as peer.
 */
package com.taobao.pha.core.worker;

class WorkerLink implements WorkerCallback {

    final PhaWorker owner;
    final PhaWorker peer;

    WorkerLink(PhaWorker workerA, PhaWorker workerB) {
        this.owner = workerA;
        this.peer = workerB;
    }
}
