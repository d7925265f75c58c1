/*
 * Shares by launching one named third-party activity with an ACTION_SEND intent carrying the
 * subject, text and link, plus one image when the data has one. For SinaWeibo the text is
 * shortened so that text and link fit a length limit. The target must be set with
 * setThirdPartsInfo before share.
 */
package com.ut.share.executor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.ut.share.SharePlatform;
import com.ut.share.utils.ShareLinkWrapper;

import java.util.ArrayList;

public class ThirdpartsExecutor extends Executor {

	/**
	 * Package and activity class names of the activity the send intent is aimed at.
	 */
	public static class ThirdPartsInfo {
		public String packageName;
		public String activityName;
	}

	private ThirdPartsInfo mThirdPartsInfo;

	public ThirdpartsExecutor(Activity context, SharePlatform spt) {
		super(context, spt);
	}

	public void setThirdPartsInfo(ThirdPartsInfo info) {
		mThirdPartsInfo = info;
	}

	@Override
	public boolean isDirectly() {
		return false;
	}

	@Override
	public boolean doShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);

		// A null mThirdPartsInfo throws here; share() catches it and returns false.
		intent.setComponent(new ComponentName(mThirdPartsInfo.packageName, mThirdPartsInfo.activityName));
		intent.putExtra(Intent.EXTRA_SUBJECT, mShareData.getSubject());
		intent.putExtra(Intent.EXTRA_TEXT, genShareContent());

		if (mShareData.getPicUri() == null && mShareData.getQRCodeUri() == null) {
			intent.setType("text/plain");
		} else {
			intent.setType("image/*");
			if (mShareData.getQRCodeUri() != null) {
				intent.putExtra(Intent.EXTRA_STREAM, mShareData.getQRCodeUri());
			} else {
				intent.putExtra(Intent.EXTRA_STREAM, mShareData.getPicUri());
			}
		}
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			return false;
		}

		return true;
	}


	private String genShareContent() {
		if (mSpt == SharePlatform.SinaWeibo) {
			String ctext = mShareData.getText();
			String clink = chooseLink();
			int textLen = ShareLinkWrapper.weiboStringLen(ctext);
			int linkLen = ShareLinkWrapper.weiboStringLen(clink);
			// In weiboStringLen units, a 40-unit link with a combined length of 280 or more cuts
			// the text to 240 - 41 = 199, so text, space and link total 240.
			if ((textLen + linkLen) >= 280) {
				ctext = ShareLinkWrapper.cutWeiboString(ctext, 240 - (linkLen + 1));
			}
			return ctext + " " + clink;
		}
		return mShareData.getText() + " " + chooseLink();
	}

	private String chooseLink() {
		// Only a Boolean TRUE selects the raw link; any other value, or none, gives the wrapped
		// link.
		Object nowrapURL = mShareData.getCustomParam(mSpt, "weibo_k_nowrap_url");
		if (nowrapURL != null) {
			if (nowrapURL instanceof Boolean) {
				if (Boolean.TRUE.equals(nowrapURL)) {
					return mShareData.getLink();
				}

			}
		}
		return mShareData.getWrappedLink();
	}

	private ArrayList<Uri> getpics() {
		ArrayList<Uri> pics = new ArrayList<Uri>();
		pics.add(mShareData.getPicUri());
		pics.add(mShareData.getQRCodeUri());
		return pics;
	}

}
