/*
 * Ties analytics to an activity's lifecycle. On creation it makes a PageViewHookImpl for the page
 * and starts exposure tracking if the page asks for it. On resume and pause it reports page appear
 * and disappear for tracked pages, logs enter and leave for monitoring, and resumes or pauses the
 * click hook. On destroy it shuts the hook down and drops it. The hook field is the state these
 * callbacks share, so onPageCreated has to run before resume and pause for clicks to be hooked.
 */
package com.taobao.selvodor.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.briretec.client.base.IPageDelegate;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.monitor.ActivityMonitorInfo;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.selvodor.utHelper.UTHelper;
import com.ut.mini.internal.UTTeamWork;

public class StaActivityDelegate implements IPageDelegate<Activity> {
    public transient static IpChange $ipChange;
    /**
     * Set in onPageCreated and cleared in onPageDestroyed; the null checks make resume, pause and
     * destroy calls outside that span skip the click hook.
     */
    private PageViewHookImpl mViewClickHook;

    public StaActivityDelegate() {
    }

    @Override
    public void onPageCreated(Activity page, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, page, savedInstanceState});
            return;
        }
        mViewClickHook = new PageViewHookImpl(page);
        // Exposure tracking starts only when the page implements IJKExposure and reports it
        // enabled.
        if (page instanceof IJKExposure) {
            if (((IJKExposure)page).isExposureEnabled()) {
                UTTeamWork.getInstance().startExpoTrack(page);
            }
        }
    }

    @Override
    public void onPageStarted(Activity page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageStarted.(Landroid/app/Activity;)V", new Object[]{this, page});
        }
    }

    @Override
    public void onPageResumed(Activity page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageResumed.(Landroid/app/Activity;)V", new Object[]{this, page});
            return;
        }
        // Appear is reported only for pages implementing IJKStaPage, while the monitor entry below
        // is added for every page.
        if (IJKStaPage.class.isInstance(page)) {
            UTHelper.pageAppear((IJKStaPage) page);
        }
        MonitorStreamManager.getInstance().addActivityMonitorInfo(ActivityMonitorInfo.ENTER, page);
        if (mViewClickHook != null) {
            mViewClickHook.onResume();
        }
    }

    @Override
    public void onPagePaused(Activity page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPagePaused.(Landroid/app/Activity;)V", new Object[]{this, page});
            return;
        }
        if (IJKStaPage.class.isInstance(page)) {
            // The page's spm is updated before the disappear event is sent.
            JKSpmUtil.updatePageSpm((IJKStaPage) page);
            UTHelper.pageDisAppear((IJKStaPage) page);
        }
        MonitorStreamManager.getInstance().addActivityMonitorInfo(ActivityMonitorInfo.LEAVE, page);
        if (mViewClickHook != null) {
            mViewClickHook.onPause();
        }
    }

    @Override
    public void onPageStopped(Activity page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageStopped.(Landroid/app/Activity;)V", new Object[]{this, page});
        }
    }

    @Override
    public void onPageDestroyed(Activity page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageDestroyed.(Landroid/app/Activity;)V", new Object[]{this, page});
            return;
        }
        // The hook's thread is quit and its activity reference cleared before the delegate drops
        // the hook.
        if (mViewClickHook != null) {
            mViewClickHook.onDestroy();
        }
        mViewClickHook = null;
    }

    @Override
    public void startPageForResult(Intent intent, int requestCode, Bundle options) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startPageForResult.(Landroid/content/Intent;ILandroid/os/Bundle;)V", new Object[]{this, intent, new Integer(requestCode), options});
        }
    }
}
