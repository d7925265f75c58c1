/*
 * Shares to Wangxin through its controller. Without a picture or wrapped link it sends a text
 * message, and otherwise a media message with title, text, picture, link and an optional layout.
 * It is not a direct share, and exceptions are logged and return false.
 */
package com.ut.share.executor;

import android.app.Activity;
import android.util.Log;

import com.ut.share.SharePlatform;
import com.ut.share.sdk.ShareWangxinController;

public class WangxinExecutor extends Executor {
    
    private ShareWangxinController mWangxin;
    
    public WangxinExecutor(Activity context, SharePlatform spt,ShareWangxinController wangxin) {
        super(context, spt);
        mWangxin = wangxin;
    }

    @Override
    public boolean isDirectly() {
        return false;
    }

    @Override
    public boolean doShare() {
        if (mWangxin == null) {
            return false;
        }
		try {
			// With no picture, a text message is sent whatever the wrapped link is.
			if (mShareData.getPic() == null) {
				mWangxin.shareTextMessage(mShareData.getText(), mShareData.getWrappedLink());
			} else {
				String wlink = mShareData.getWrappedLink();
				// A picture with a null or empty link still falls back to a text message, passing
				// that empty link on.
				if (wlink == null || wlink.length() == 0) {
					mWangxin.shareTextMessage(mShareData.getText(), wlink);
				} else {
					Object title = mShareData.getCustomParam(SharePlatform.Wangxin, "k_" +
							"title");
					Object layout = mShareData.getCustomParam(SharePlatform.Wangxin,
							"k_layout");

					// Without k_title the text doubles as the title, and a missing k_layout is
					// passed as null.
					mWangxin.shareMediaMessage(title == null ? mShareData
							.getText() : title.toString(), mShareData.getText
							(), mShareData.getPic(), wlink, layout == null ? null : layout.toString());
				}
			}
			return true;
		} catch (Exception e) {
			Log.e("WangxinExecutor", "share fail", e);
			return false;
		}
    }
}
