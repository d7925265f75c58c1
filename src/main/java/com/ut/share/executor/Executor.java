/*
 * Base for all share executors, holding the activity, the target platform and the share data that
 * subclasses read. Callers set the data with setData, then call share, which runs the subclass's
 * doShare. Any exception from doShare is logged and turned into false.
 */
package com.ut.share.executor;

import android.app.Activity;
import android.util.Log;

import com.ut.share.SharePlatform;
import com.ut.share.data.ShareData;

public abstract class Executor {
    public Activity mContext;
    public ShareData mShareData;
    public SharePlatform mSpt;
    
    public Executor(Activity context, SharePlatform spt) {
        mContext = context;
        mSpt = spt;
    }
    
    public SharePlatform getSharePlatform() {
        return mSpt;
    }
    
    public void setData(ShareData data) {
        mShareData = data;
    }
    
    public abstract boolean isDirectly();
    
    /**
     * Because doShare failures are caught here, a missing setData call ends in false rather than a
     * crash.
     */
    public boolean share() {
        beforeShare();
        boolean result = false;
        try {
            result = doShare();
        } catch (Exception e) {
            Log.e("Executor", "doShare fail", e);
        }
        return result;
    }

    private void beforeShare() {
    }
    


    public abstract boolean doShare();
}
