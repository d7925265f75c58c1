/*
 * Finishes an ABTestHelper bucket request. Both outcomes destroy and clear the in-flight request
 * so a later fetch can start. An error then schedules a retry, while success parses the JSON
 * string into the bucket map and applies it.
 */
package com.briretec.imkit.abtest;

import com.alibaba.fastjson.JSON;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

class BucketRequestCallback implements RequestListener {

    final ABTestHelper manager;

    BucketRequestCallback(ABTestHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse response) {
        LogFacade.error("ABTestHelper", "requestTestBucket error:" + response.getRetMsg());
        manager.bucketRequest.destroy();
        manager.bucketRequest = null;
        manager.scheduleRetry();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        LogFacade.warn("ABTestHelper", "requestTestBucket success:" + o1);
        manager.bucketRequest.destroy();
        manager.bucketRequest = null;

        // A null or non-string result keeps the previous bucketConfig, yet applyBuckets still runs
        // and notifies listeners again with the old values.
        if (null != o1 && o1 instanceof String) {
            String resultJson = (String) o1;
            manager.bucketConfig = JSON.parseObject(resultJson, Map.class);
        }
        manager.applyBuckets();
    }
}
