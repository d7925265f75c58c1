/*
 * Weixin Pengyouquan executor that sends its share through the shared Weixin logic, which picks
 * the Pengyouquan branch when mSpt is WeixinPengyouquan.
 */
package com.ut.share.executor;

import android.app.Activity;

import com.ut.share.SharePlatform;
import com.ut.share.sdk.ShareWeixinController;

public class WeixinPengyouExecutor extends AbstractWeixinExecutor {

    public WeixinPengyouExecutor(Activity context, SharePlatform spt, ShareWeixinController weixin) {
        super(context, spt, weixin);
    }

    @Override
    public boolean doShare() {
        return doWeixinShare();
    }


    @Override
    public boolean isDirectly() {
        return false;
    }

    
}
