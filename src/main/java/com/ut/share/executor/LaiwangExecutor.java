/*
 * Shares to Laiwang through its controller, sending a title, the text, the wrapped link, a local
 * thumbnail path, a thumbnail URL, a source name and a share type. The type is fixed at
 * construction: "SMS" for chat and "DYNAMIC2" otherwise. It is not a direct share, and any failure
 * is logged and returns false.
 */
package com.ut.share.executor;

import android.app.Activity;
import android.util.Log;

import com.ut.share.SharePlatform;
import com.ut.share.sdk.ShareLaiwangController;

public class LaiwangExecutor extends Executor {

    private ShareLaiwangController mLaiwang;
    private String laiwangShareType;

    public LaiwangExecutor(Activity context, SharePlatform spt, ShareLaiwangController laiwang, boolean isChat) {
        super(context, spt);
        mLaiwang = laiwang;
        if (isChat) {
            laiwangShareType = "SMS";
        } else {
            laiwangShareType = "DYNAMIC2";
        }
    }

    @Override
    public boolean isDirectly() {
        return false;
    }

    @Override
    public boolean doShare() {
        if (mLaiwang == null)
            return false;
        try {
            // The title is always read from LaiwangChat's custom parameters, whichever Laiwang
            // platform this executor serves.
            Object title = mShareData.getCustomParam(SharePlatform.LaiwangChat, "k_title");

            Object activity = mShareData.getCustomParam(SharePlatform.LaiwangShare, "k_share_activity");
            boolean is1212 = "1212".equals(mShareData.getCustomParam(SharePlatform.LaiwangShare, "k_1212"));
            if (activity != null)
                activity.toString();
            String msgTitle;
            // Without k_title, the share text is used as the title.
            msgTitle = title == null ? mShareData.getText() : title.toString();
            String thumbpicPath = null;
            // A local picture path wins over the QR code path; with neither, the path stays null.
            if (mShareData.getPicUri() != null) {
                thumbpicPath = mShareData.getPicUri().getPath();
            } else if (mShareData.getQRCodeUri() != null) {
                thumbpicPath = mShareData.getQRCodeUri().getPath();
            }
            String ifrom;

            // A missing k_from parameter falls back to a fixed default source name.
            Object lwfrom = mShareData.getCustomParam(mSpt, "k_from");
            if (lwfrom == null) {
                lwfrom = "手机淘宝";
            }
            ifrom = lwfrom.toString();
            // When mSpt's value equals the LaiwangActivity constant's name, a fixed title replaces
            // any earlier one.
            if (SharePlatform.LaiwangActivity.toString().equals(mSpt.getValue())) {
                msgTitle = "分享宝贝赢来往免单";
            }
            mLaiwang.share(msgTitle, mShareData.getText(), mShareData.getWrappedLink(), thumbpicPath,
                    mShareData.getThumbPicUrl(), ifrom, laiwangShareType);
            return true;
        } catch (Exception e) {
            Log.e("LaiwangExecutor", "share fail", e);
            return false;
        }
    }
}
