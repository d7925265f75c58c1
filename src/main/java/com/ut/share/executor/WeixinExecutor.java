/*
 * Weixin chat executor that sends its share through the shared Weixin logic, where mSpt being not
 * WeixinPengyouquan selects a chat share.
 */
package com.ut.share.executor;

import android.app.Activity;

import com.ut.share.SharePlatform;
import com.ut.share.sdk.ShareWeixinController;

public class WeixinExecutor extends AbstractWeixinExecutor {

    

    public WeixinExecutor(Activity context, SharePlatform spt, ShareWeixinController weixin) {
        super(context, spt, weixin);
    }

    @Override
    public boolean isDirectly() {
        return false;
    }

    @Override
    public boolean doShare() {
        return doWeixinShare();
    }
   
}
