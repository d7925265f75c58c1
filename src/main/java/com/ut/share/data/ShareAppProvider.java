package com.ut.share.data;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.ut.share.SharePlatform;
import com.ut.share.executor.ExecutorFactory;
import com.ut.share.executor.ThirdpartsExecutor;
import com.ut.share.sdk.ShareLaiwangController;
import com.ut.share.sdk.ShareWangxinController;
import com.ut.share.sdk.ShareWeixinController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ShareAppProvider{

	private Activity mContext;
	/**
	 * Each controller stays null unless a constructor or create method got usable ids, and a null
	 * controller keeps all of its platforms out of getShareAppList.
	 */
	private ShareWeixinController weixinController;
	private ShareWangxinController shareWangxinController;
	private ShareLaiwangController shareLaiwangController;
	private ShareTMSConfig tmsConfig ;

	/**
	 * The Weixin and Wangxin controllers need only a non-null id, so an empty string still creates
	 * one. The Laiwang controller needs both the app id and the secret to be non-empty.
	 * disablePlatforms goes to the ShareTMSConfig that gates every entry.
	 */
	public ShareAppProvider(Activity context, String weixinAppID, String wangxinAppID,
			String laiwangAppID, String laiwangScretID, String pakageName, String appName,
			Set<SharePlatform> disablePlatforms) {
		mContext = context;
		if (weixinAppID != null) {
			weixinController = new ShareWeixinController(context, weixinAppID);
		}
		if (wangxinAppID != null) {
			shareWangxinController = new ShareWangxinController(context, wangxinAppID);
		}

		if (!TextUtils.isEmpty(laiwangAppID) && !TextUtils.isEmpty(laiwangScretID)) {
			shareLaiwangController = new ShareLaiwangController(context, laiwangAppID, laiwangScretID, pakageName, appName);
		}
		tmsConfig = new ShareTMSConfig(context, disablePlatforms);
	}

	/**
	 * Creates no controllers; call the create methods afterwards to offer the controller-backed
	 * platforms.
	 */
	public ShareAppProvider(Activity context, Set<SharePlatform> disablePlatforms) {
		mContext = context;
		tmsConfig = new ShareTMSConfig(context, disablePlatforms);
	}

	/**
	 * A null id leaves any existing controller in place rather than clearing it; the same holds
	 * for the other create methods.
	 */
	public void createWeixinController(String weixinAppID) {
	    if (weixinAppID != null) {
            weixinController = new ShareWeixinController(mContext, weixinAppID);
        }
	}

    public void createWangxinController(String wangxinAppID) {
        if (wangxinAppID != null) {
            shareWangxinController = new ShareWangxinController(mContext, wangxinAppID);
        }
    }

    public void createLaiwangController(String appId, String scretId,
            String packageName, String appName) {
        // Both ids must be non-empty, as in the full constructor; packageName and appName are
        // passed through unchecked.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(scretId)) {
            shareLaiwangController = new ShareLaiwangController(mContext, appId,
                    scretId, packageName, appName);
        }
    }

	/**
	 * Returns a new list on each call: slots 0 to 8 of the slot array in order, then SMS, Copy and
	 * LaiwangActivity. For example, suppose there is only a Weixin controller whose app supports
	 * session and timeline, no recognised third-party package and nothing disabled. The list is
	 * then Weixin, WeixinPengyouquan, SMS when the API level allows, and Copy.
	 */
	public ArrayList<ShareAppInfo> getShareAppList()
	{
        final Intent intent=new Intent(Intent.ACTION_SEND, null);
        intent.setType("image/*");
        final ArrayList<ShareAppInfo> ret=new ArrayList<ShareAppInfo>();
        final PackageManager packageManager=mContext.getPackageManager();
        final List<ResolveInfo> activities=packageManager.queryIntentActivities(intent, 0);

        // Parallel to activities: index i holds the entry for activity i, or stays null when its
        // package is not recognised or its platform is disabled.
        final ShareAppInfo[] thirdAppName = new ShareAppInfo[activities.size()];
        for(int i=0;i<activities.size();++i) {
        	ShareAppInfo temp = getThirdPartsAppName(activities.get(i).activityInfo.packageName, activities.get(i).activityInfo.name);
        	if (temp != null) {
        		thirdAppName[i] = temp;
        	}
        }

        // Slots fix the display order regardless of query order: 0 SinaWeibo, 1 LaiwangChat, 2
        // LaiwangShare, 3 Weixin, 4 WeixinPengyouquan, 5 Wangxin, 6 TencentWeibo, 7 QZone, 8 SMS.
        ShareAppInfo[] ShareAppNameInfo = new ShareAppInfo[SharePlatform.values().length];

        // Laiwang entries pass their controller as the factory's last argument, while the Weixin
        // and Wangxin entries pass theirs as the second and third.
        if(shareLaiwangController!=null
            && tmsConfig.support(SharePlatform.LaiwangChat)
                && shareLaiwangController.isLWAppSupportSession()) {
        	
        	ShareAppInfo laiwangInfo = new ShareAppInfo();
        	laiwangInfo.setSpt(SharePlatform.LaiwangChat);
        	laiwangInfo.setName("来往");
        	laiwangInfo.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.LaiwangChat,
        			null, null, shareLaiwangController));
        	ShareAppNameInfo[1] = laiwangInfo;
        }
        
        if(shareLaiwangController!=null
                && tmsConfig.support(SharePlatform.LaiwangShare)
                    && shareLaiwangController.isLWAppSupportSession()) {
            
            ShareAppInfo laiwangInfo = new ShareAppInfo();
            laiwangInfo.setSpt(SharePlatform.LaiwangShare);
            laiwangInfo.setName("来往动态");
            laiwangInfo.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.LaiwangShare,
                    null, null, shareLaiwangController));
            ShareAppNameInfo[2] = laiwangInfo;
        }

        if(weixinController!=null && weixinController.isWXAppSupportSession()
            && tmsConfig.support(SharePlatform.Weixin)) {

        	ShareAppInfo weixinInfo = new ShareAppInfo();
        	weixinInfo.setSpt(SharePlatform.Weixin);
        	weixinInfo.setName("微信");
        	weixinInfo.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.Weixin,
        			weixinController, null, null));
        	ShareAppNameInfo[3] = weixinInfo;

        }
        // Timeline support is checked separately from session support, so the Weixin and
        // WeixinPengyouquan entries can appear independently.
        if(weixinController!=null && weixinController.isWXAppSupportTimeline()
                && tmsConfig.support(SharePlatform.WeixinPengyouquan)) {

            ShareAppInfo weixin_penyouInfo = new ShareAppInfo();
            weixin_penyouInfo.setSpt(SharePlatform.WeixinPengyouquan);
            weixin_penyouInfo.setName("朋友圈");
            weixin_penyouInfo.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.WeixinPengyouquan,
                    weixinController, null, null));
            ShareAppNameInfo[4] = weixin_penyouInfo;
        }

        if(shareWangxinController!=null && shareWangxinController.isWWAppAvaliable()
                && tmsConfig.support(SharePlatform.Wangxin)) {

        	ShareAppInfo wangxinInfo = new ShareAppInfo();
        	wangxinInfo.setSpt(SharePlatform.Wangxin);
        	wangxinInfo.setName("旺信");
        	wangxinInfo.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.Wangxin,
					null, shareWangxinController, null));

        	ShareAppNameInfo[5] = wangxinInfo;
        }

        

        ArrayList<ShareAppInfo> nameList = new ArrayList<ShareAppInfo>();
        // If several activities map to one platform, such as two activities from WEIBO_PACKAGES,
        // each overwrites the slot and the last in query order is kept.
        for (int i = 0 ; i < thirdAppName.length; ++i) {
        	if (null != thirdAppName[i]) {
        		if (thirdAppName[i].getSpt() == SharePlatform.SinaWeibo) {
        			ShareAppNameInfo[0] = thirdAppName[i];
        		} else if (thirdAppName[i].getSpt() == SharePlatform.TencentWeibo) {
        			ShareAppNameInfo[6] = thirdAppName[i];
        		} else if (thirdAppName[i].getSpt() == SharePlatform.QZone) {
        			ShareAppNameInfo[7] = thirdAppName[i];
        		} else if (thirdAppName[i].getSpt() == SharePlatform.SMS) {
        			ShareAppNameInfo[8] = thirdAppName[i];
        		}
        	}
        }

        // Empty slots are skipped, so absent platforms leave no gaps in the list.
        for (int i = 0 ; i < ShareAppNameInfo.length; ++i) {
        	if (null != ShareAppNameInfo[i]) {
        		nameList.add(ShareAppNameInfo[i]);
        	}
        }

        // set sms at the end of the third group; skipped on API levels 11 to 13
        if(android.os.Build.VERSION.SDK_INT < 11 || android.os.Build.VERSION.SDK_INT >= 14) {
            if (tmsConfig.support(SharePlatform.SMS)) {
            	// Built without looking at installed apps, so it depends only on the API level and
            	// the configuration.
            	ShareAppInfo messageInfo = new ShareAppInfo();
            	messageInfo.setName("短信");
            	messageInfo.setSpt(SharePlatform.SMS);
            	messageInfo.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.SMS, null, null, null));
            	nameList.add(messageInfo);
            }
        }

        // add copy
        if (tmsConfig.support(SharePlatform.Copy)) {
        	ShareAppInfo copyInfo = new ShareAppInfo();
        	copyInfo.setName("复制");
        	copyInfo.setSpt(SharePlatform.Copy);
        	copyInfo.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.Copy, null, null, null));
        	nameList.add(copyInfo);
        }

        // Placed last, after Copy, and gated by the same session check as the other Laiwang
        // entries.
        if(shareLaiwangController!=null && tmsConfig.support(SharePlatform.LaiwangActivity)
                && shareLaiwangController.isLWAppSupportSession()) {
            ShareAppInfo laiwangInfo = new ShareAppInfo();
            laiwangInfo.setSpt(SharePlatform.LaiwangActivity);
            laiwangInfo.setName("来往免单");
            laiwangInfo.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.LaiwangActivity,
                    null, null, shareLaiwangController));
            nameList.add(laiwangInfo);
        }
		return nameList;
	}

	/**
	 * Maps an activity's package to one of three third-party platforms. Returns null for null
	 * input, an unrecognised package or a disabled platform, and only the first matching branch
	 * applies.
	 */
	private ShareAppInfo getThirdPartsAppName(String packageName,String activityName){
		if(null == packageName || null == activityName) {
			return null;
		}

		ShareAppInfo info = null;
		// Matching ignores case, so an upper-case form of a listed package still matches, while
		// the package name stored below keeps its original case.
		String tempPackageName = packageName.toLowerCase();
		if (ShareTMSConfig.WEIBO_PACKAGES.contains(tempPackageName) && tmsConfig.support(SharePlatform.SinaWeibo)) {
			info = new ShareAppInfo();
			info.setSpt(SharePlatform.SinaWeibo);
			info.setName("新浪微博");
			info.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.SinaWeibo,
					null, null, null));
		} else if (tempPackageName.equals("com.qzone") && tmsConfig.support(SharePlatform.QZone)) {
			info = new ShareAppInfo();
			info.setSpt(SharePlatform.QZone);
			info.setName("QQ空间");
			info.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.QZone,
					null, null, null));
		} else if (tempPackageName.equals("com.tencent.wblog") && tmsConfig.support(SharePlatform.TencentWeibo)) {
			info = new ShareAppInfo();
			info.setSpt(SharePlatform.TencentWeibo);
			info.setName("腾讯微博");
			info.setExecutor(ExecutorFactory.makeExecutor(mContext, SharePlatform.TencentWeibo,
					null, null, null));
		}

		// Records which package and activity the executor should target; the cast requires the
		// factory to return a ThirdpartsExecutor for these three platforms.
		if (info != null) {
			ThirdpartsExecutor.ThirdPartsInfo tpinfo = new ThirdpartsExecutor.ThirdPartsInfo();
			tpinfo.packageName = packageName;
			tpinfo.activityName = activityName;
			((ThirdpartsExecutor) info.getExecutor()).setThirdPartsInfo(tpinfo);
		}
		return info;
	}
};
