/*
 * Maps each share platform to the executor that handles it, passing on only the SDK controller
 * that executor needs. QZone, SinaWeibo and TencentWeibo share one generic intent executor, and
 * platforms without a case get null, so callers must check for null. The ThirdpartsExecutor comes
 * back without its target component, so callers must call setThirdPartsInfo before share.
 */
package com.ut.share.executor;

import android.app.Activity;

import com.ut.share.SharePlatform;
import com.ut.share.sdk.ShareLaiwangController;
import com.ut.share.sdk.ShareWangxinController;
import com.ut.share.sdk.ShareWeixinController;

public class ExecutorFactory {

    public static Executor makeExecutor(Activity context, SharePlatform spt, ShareWeixinController weixin,
                                        ShareWangxinController wangxin, ShareLaiwangController laiwang) {
        Executor exe = null;
        switch (spt) {
            // Only LaiwangChat passes true, which selects the chat share type; LaiwangShare and
            // LaiwangActivity both use the other type.
            case LaiwangChat:
                exe = new LaiwangExecutor(context, spt, laiwang, true);
                break;
            case LaiwangShare:
                exe = new LaiwangExecutor(context, spt, laiwang, false);
                break;
            case LaiwangActivity:
                exe = new LaiwangExecutor(context, spt, laiwang, false);
                break;
            case Wangxin:
                exe = new WangxinExecutor(context, spt, wangxin);
                break;
            case QZone:
            case SinaWeibo:
            case TencentWeibo:
                exe = new ThirdpartsExecutor(context, spt);
                break;
            case Weixin:
                exe = new WeixinExecutor(context, spt, weixin);
                break;
            case WeixinPengyouquan:
                exe = new WeixinPengyouExecutor(context, spt, weixin);
                break;
            case SMS:
                exe = new MessageExecutor(context, spt);
                break;
            case Copy:
                exe = new CopyExecutor(context, spt);
                break;
            // Any platform not listed above leaves exe null.
            default:
                break;
        }
        return exe;
    }
}
