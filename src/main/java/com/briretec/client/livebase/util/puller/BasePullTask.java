/*
 * Base for a single pull request. run() marks the task busy, stamps the start time and hands off
 * to the subclass's onRequest(). The subclass later reports back through onPullSuccess or
 * onPullError, which end the request, notify each registered callback once and then drop them.
 * LivePullStreamHelper reads the response, the bad flag and the start time to decide whether a
 * cached result can be reused.
 */
package com.briretec.client.livebase.util.puller;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

public abstract class BasePullTask<RESPONSE> implements IPullTask<RESPONSE> {

    /**
     * Milliseconds when the last run() began; 0 until run() is first called.
     */
    private long requestTime = 0L;
    private boolean isRequesting = false;
    private boolean isBadRequest = false;
    @Nullable
    private RESPONSE response;
    /**
     * A set, so adding the same callback twice keeps one entry and addCallback returns false the
     * second time.
     */
    private final Set<IGetPullStreamCallback<RESPONSE>> callbacks = new HashSet<>();


    @Override
    @CallSuper
    public void run() {
        // A second run() while a request is in flight is ignored, so only one onRequest() is
        // outstanding at a time.
        if (isRequesting()) {
            return;
        }
        isRequesting = true;
        requestTime = System.currentTimeMillis();
        onRequest();
    }

    abstract void onRequest();

    @Override
    public boolean isBadRequest() {
        return isBadRequest;
    }

    @Override
    public boolean isRequesting() {
        return isRequesting;
    }

    protected void onPullError(String errorMsg) {
        onRequestEnd();
        for (IGetPullStreamCallback<RESPONSE> callback : callbacks) {
            callback.onPullError(errorMsg);
        }
        // Callbacks are one-shot: they are cleared after notification, so a later result reaches
        // only callbacks added afterwards.
        callbacks.clear();

        isBadRequest = true;
    }

    protected void onPullSuccess(RESPONSE response) {
        // Stored before the callbacks run, so getResponse() already returns it inside them.
        this.response = response;
        onRequestEnd();
        for (IGetPullStreamCallback<RESPONSE> callback : callbacks) {
            callback.onPullSuccess(response);
        }
        callbacks.clear();
    }

    @Override
    public long getRequestStamp() {
        return requestTime;
    }

    protected void onRequestEnd() {
        isRequesting = false;
    }

    @Nullable
    @Override
    public RESPONSE getResponse() {
        return response;
    }

    @Override
    public boolean addCallback(@NonNull IGetPullStreamCallback<RESPONSE> callback) {
        return callbacks.add(callback);
    }

    @Override
    public boolean removeCallback(@NonNull IGetPullStreamCallback<RESPONSE> callback) {
        return callbacks.remove(callback);
    }

    @Override
    public void removeAllCallback() {
        callbacks.clear();
    }
}
