/*
 * Base for the two Weixin executors, which turns the share data into one call on the shared Weixin
 * controller. Title, text, wrapped link and picture decide whether a text message or a link is
 * sent. The same code serves both platforms and differs only by whether mSpt is WeixinPengyouquan.
 * Any exception is logged and reported as a false result.
 */
package com.ut.share.executor;

import android.app.Activity;
import android.util.Log;

import com.ut.share.SharePlatform;
import com.ut.share.sdk.ShareWeixinController;

public abstract class AbstractWeixinExecutor extends Executor {

    /**
     * Thumbnail size passed on every link share; it stays 80 unless setThumbNailSize is called
     * before sharing.
     */
    private int mThumbNailSize = 80;

    private ShareWeixinController mWeixin;

    public AbstractWeixinExecutor(Activity context, SharePlatform spt, ShareWeixinController weixin) {
        super(context, spt);
        mWeixin = weixin;
    }

    public void setThumbNailSize(int size) {
        mThumbNailSize = size;
    }

    /**
     * Returns false without a controller; otherwise true once the controller call returns without
     * throwing.
     */
    public boolean doWeixinShare() {
        if (mWeixin == null) {
            return false;
        }
        try {
            boolean isPengyou = false;

            if (mSpt == SharePlatform.WeixinPengyouquan) {
                isPengyou = true;
            }
            Object title = mShareData.getCustomParam(mSpt, "k_title");
            // With no picture, an empty or whitespace-only wrapped link gives a text share and any
            // other link gives a link share with no image.
            if (mShareData.getPicUri() == null) {
                // no picture: share as text, or as link without image
                if (mShareData.getWrappedLink() == null || mShareData.getWrappedLink().trim().length() == 0) {
                    mWeixin.shareText(title == null ? null : title.toString(), mShareData.getText(),
                            isPengyou);
                } else {
                    // With no k_title, the Pengyouquan share uses the text as its title, while
                    // plain Weixin passes a null title.
                    mWeixin.shareHypeLink((title == null) ? (isPengyou ? mShareData.getText() : null)
                            : title.toString(), mShareData.getText(), null,
                            mShareData.getWrappedLink(), mThumbNailSize, isPengyou);
                }
            } else {
                //share as link

                String mWechatShareTitle =(title == null ? null : title.toString());
                String mWechatShareContent = mShareData.getText();
                String mWechatShareImgUrl = mShareData.getPicUri().toString().substring(7);
                String mWechatShareUrl = mShareData.getWrappedLink();

                mWeixin.shareHypeLink(mWechatShareTitle, mWechatShareContent, mWechatShareImgUrl,
                        mWechatShareUrl, mThumbNailSize, isPengyou);

            }
            return true;
        } catch (Exception e) {
            Log.e("doWeixinShare", "share fail", e);
            return false;
        }
    }

}
