/*
 * Stores the listener and share data that concrete share views use, and leaves makeView to
 * subclasses. Each setter first checks the static $ipChange hook: when a patch is installed, the
 * call and its argument go to the patch instead of into the field.
 */
package com.ut.share.view;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.share.data.ShareData;

public abstract class AbstractShareView implements ShareView{
    /**
     * Shared by all instances; while it is null the plain setter bodies run.
     */
    public static transient IpChange $ipChange;
    public ShareData mShareData;
    public ShareListener mShareListener;

    @Override
    public void setShareListener(ShareListener listener)
    {
        IpChange change = AbstractShareView.$ipChange;
        if (change != null) {

            Object[] objArray = new Object[]{this,listener};
            change.ipc$dispatch("setShareListener.(Lcom/ut/share/view/ShareListener;)V", objArray);

        }else {

            this.mShareListener = listener;
        }

    }

    public void setShareData(ShareData shareData)
    {
        IpChange change = AbstractShareView.$ipChange;
        if (change != null) {

            Object[] objArray = new Object[]{this,shareData};

            change.ipc$dispatch("setShareData.(Lcom/ut/share/data/ShareData;)V", objArray);

        } else {

            this.mShareData = shareData;
        }

    }
}
