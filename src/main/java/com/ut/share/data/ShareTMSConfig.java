/*
 * Decides which share platforms may be offered, based on a caller-given set of disabled ones.
 */
package com.ut.share.data;

import android.app.Activity;

import com.ut.share.SharePlatform;

import java.util.HashSet;
import java.util.Set;

public class ShareTMSConfig {
    private Set<SharePlatform> mDisablePlatforms = new HashSet<SharePlatform>();
	private Activity mContext;

	/**
	 * Lower-case package names that getThirdPartsAppName maps to SinaWeibo; the package is
	 * lower-cased before lookup.
	 */
	public static Set<String> WEIBO_PACKAGES = new HashSet<String>();
	static {
	    WEIBO_PACKAGES.add("com.sina.weibo");
	    WEIBO_PACKAGES.add("com.sina.weibog3");
	}
	
	public ShareTMSConfig(Activity context, Set<SharePlatform> disablePlatforms) {
		mContext = context;
		// Copied into this object's own set, so later changes to the caller's set have no effect.
		if (disablePlatforms != null && !disablePlatforms.isEmpty()) {
		    mDisablePlatforms.addAll(disablePlatforms);
		}
	}

	/**
	 * Returns false for disabled platforms and for null; any other constant is supported.
	 */
	public boolean support(SharePlatform platform) {
	    if (mDisablePlatforms.contains(platform))
	        return false;
	    
	    for (SharePlatform p : SharePlatform.values()) {
	        if (p == platform)
	            return true;
	    }
	    
        return false;
	}
}
