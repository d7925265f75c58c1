/*
 * Runnable posted to ABTestHelper's main-thread Handler that starts a bucket request when it runs.
 */
package com.briretec.imkit.abtest;

class FetchBucketTask implements Runnable {

    final ABTestHelper manager;

    FetchBucketTask(ABTestHelper manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.fetchBucket();
    }
}
