/*
 * Pairs a share target's display name and SharePlatform with the Executor that performs the share;
 * ShareAppProvider builds one of these for each target it offers.
 */
package com.ut.share.data;

import com.ut.share.SharePlatform;
import com.ut.share.executor.Executor;

public class ShareAppInfo {
    private String name;
    private SharePlatform spt;
    private Executor mExecutor;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public SharePlatform getSpt() {
        return spt;
    }
    public void setSpt(SharePlatform spt) {
        this.spt = spt;
    }
    public Executor getExecutor() {
        return mExecutor;
    }
    public void setExecutor(Executor executor) {
        mExecutor = executor;
    }
};
