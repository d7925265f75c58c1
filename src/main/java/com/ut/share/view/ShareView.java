/*
 * Builds a share view from a label and an app list, reporting through a ShareListener.
 */
package com.ut.share.view;

import com.ut.share.data.ShareAppInfo;

import java.util.List;

public interface ShareView {
	void setShareListener(ShareListener listener);
	void makeView(String label, List<ShareAppInfo> shareAppList);
}
