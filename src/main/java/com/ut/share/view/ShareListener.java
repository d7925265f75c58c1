/*
 * Callback that receives a ShareAppInfo when a share happens.
 */
package com.ut.share.view;

import com.ut.share.data.ShareAppInfo;

public interface ShareListener {
	void onShare(ShareAppInfo info);
}
