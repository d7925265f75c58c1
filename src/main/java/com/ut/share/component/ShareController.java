/*
 * Ties a ShareView to a ShareProcessor over the same ShareData. The constructor creates the
 * processor and registers a listener, so each app the user picks in the view is handed to
 * ShareProcessor.share. App IDs and disabled platforms are passed through to the processor. They
 * should be set before openMenu, which builds the list of available apps from them.
 */
package com.ut.share.component;

import android.app.Activity;

import com.ut.share.SharePlatform;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;
import com.ut.share.view.ShareListener;
import com.ut.share.view.ShareView;

import java.util.List;
import java.util.Set;

public class ShareController {
    private ShareView mShareView;
    private ShareData mShareData;
    private ShareProcessor sProcessor;

    public ShareController(Activity context, ShareView shareViewImpl, ShareData data) {
        mShareData = data;
        sProcessor = new ShareProcessor(context, mShareData);

        mShareView = shareViewImpl;
        mShareView.setShareListener(new ShareListener() {
            @Override
            public void onShare(ShareAppInfo info) {
                sProcessor.share(info);
            }
        });
    }

    public void setLaiwangAppID(String laiwangAppID) {
        if (sProcessor != null) {
            sProcessor.setLaiwangAppID(laiwangAppID);
        }
    }

    public void setLaiwangSecretID(String laiwangSecretID) {
        if (sProcessor != null) {
            sProcessor.setLaiwangSecretID(laiwangSecretID);
        }
    }

    public void setWeixinAppID(String weixinAppID) {
        if (sProcessor != null) {
            sProcessor.setWeixinAppID(weixinAppID);
        }
    }

    public void setWangxinAppID(String wangxinAppID) {
        if (sProcessor != null) {
            sProcessor.setWangxinAppID(wangxinAppID);
        }
    }

    public void setDisableSharePlatforms(Set<SharePlatform> platforms) {
        sProcessor.setDisableSharePlatforms(platforms);
    }

    /**
     * Nothing is shown when no app is available. Otherwise the view gets the share title and the
     * app list, and each entry's executor already carries its data from retrieveShareAppList.
     */
    public void openMenu() {
        List<ShareAppInfo> sInfoList = sProcessor.retrieveShareAppList();
        if (sInfoList == null || sInfoList.size() == 0) {
            return;
        }

        mShareView.makeView(mShareData.getTitle(), sInfoList);
    }


}
