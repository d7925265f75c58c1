/*
 * Contract for requesting an AB-test bucket, reading the current one and being notified when it
 * changes.
 */
package com.briretec.lights.abtest;

public interface LightsAbTestManager {

    /**
     * 实验桶--请求
     */
    void requestBucket();

    String getBucket();

    void setBucketChangeListener(BucketChangeListener listener);

    interface BucketChangeListener {
        void onBucketChange(String bucket);
    }
}
