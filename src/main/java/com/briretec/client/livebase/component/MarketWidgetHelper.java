/*
 * Handles market link clicks, delayed refreshes and closed-link flags. A click on a link opens it
 * as a half-screen web dialog or a page jump. Refresh tasks run on a private main-looper Handler
 * that holds at most one pending task, because each post first clears the handler. Closed flags
 * are stored as booleans in preferences, keyed by live id and link id.
 */
package com.briretec.client.livebase.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.dialog.DialogManager;
import com.briretec.client.livebase.dialog.LiveConsultHangLinksShowDialogFragment;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.diandian.util.LogFacade;
import com.uc.prefs.PreferenceHelper;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class MarketWidgetHelper {
    private Handler handler;
    private Context context;

    /**
     * 屏蔽的链接类型
     */
    private final Set<String> blockedLinks = new HashSet<>();

    private LiveConsultHangLinksShowDialogFragment dialog;

    public MarketWidgetHelper(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Guards run in order: null link, empty URL, blocked URL, then invalid or disabled, each
     * returning early. An openMode that matches neither branch does nothing.
     */
    public void handleLinkClick(HangLinkInfo hangLinkInfo) {
        if (hangLinkInfo == null) {
            LogFacade.warn("LiveMarketWidgetHelper", "hangLinkInfo|HangLinksComponentC|onLinkClick|piclinks is null");
            return;
        }

        if (TextUtils.isEmpty(hangLinkInfo.link)) {
            LogFacade.warn("LiveMarketWidgetHelper", "onLinkClick|hangLinkInfo.link is null");
            return;
        }

        // Blocked entries are whole link strings added through blockLink.
        if (blockedLinks.contains(hangLinkInfo.link)) {
            LogFacade.warn("LiveMarketWidgetHelper", "onLinkClick|unsupported link type = " + hangLinkInfo.link);
            return;
        }

        // 01: is exist,is end
        if (hangLinkInfo.invalid() || !hangLinkInfo.enabled) {
            // Uses the application context, so the toast needs no activity.
            MessageUtils.showToast(GlobalConfig.getApplication(), "挂件已失效");
            return;
        }

        if (AHLiveConstants.h5HalfMode.equals(hangLinkInfo.openMode)) {
            // H5半屏
            if (TextUtils.isEmpty(hangLinkInfo.link)) {
                LogFacade.warn("LiveMarketWidgetHelper", "showH5Half|HangLinksComponentC|onLinkClick|hangLinkInfo.link is null");
                return;
            }
            // The fragment is built once from the first link; later clicks re-show it and reload
            // its web view without passing the new link.
            if (dialog == null) {
                dialog = LiveConsultHangLinksShowDialogFragment.newInstance(hangLinkInfo.link);
                DialogManager.getInstance().show(dialog);
            } else {
                DialogManager.getInstance().show(dialog);
                dialog.reloadWebView();
            }
        } else if (AHLiveConstants.h5JumpMode.equals(hangLinkInfo.openMode) || AHLiveConstants.nativeJumpMode.equals(hangLinkInfo.openMode)) {
            // H5跳转
            if (TextUtils.isEmpty(hangLinkInfo.link)) {
                LogFacade.warn("LiveMarketWidgetHelper", "showH5Jump|HangLinksComponentC|requestPermissionOnlyOnce|onLinkClick|hangLinkInfo.link is null");
                return;
            }
            openLink(hangLinkInfo.link);
        }
    }

    protected void openLink(String link) {
        PageJumpUtil.jumpToActivity(context, link);
    }


    /**
     * The delay is the parsed time minus now. A time 90000 ms ahead posts with delay 90000; a time
     * now or in the past schedules nothing.
     */
    public void postAtTime(Runnable r, String endTimeStr ) {
        long endTime = TimeUtils.parseTimeMillis(endTimeStr, "yyyy-MM-dd HH:mm:ss");
        long currentTime = new Date().getTime();
        long delay = endTime - currentTime;
        if (delay > 0) {
            LogFacade.warn("LiveMarketWidgetHelper", "delay " + (delay) + " ms to check data.");
            postDelayed(r, delay);
        } else {
            LogFacade.warn("LiveMarketWidgetHelper", "end =  " + endTime  + " current = " + currentTime);
            // 超过当前时间，不设置了
        }
    }

    public void postDelayed(Runnable r, long delay ) {
        LogFacade.warn("LiveMarketWidgetHelper", "sendMsg delay = " + delay);
        if (handler == null) {
            return;
        }
        // 先全部清除
        handler.removeCallbacksAndMessages(null);
        // removeCallbacksAndMessages(null) just above clears everything on this private handler. A
        // new post therefore replaces any earlier pending task without touching other main-thread
        // work.
        handler.postDelayed(r, delay);
    }

    public void cancelPending() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The key is "market_link_" followed directly by both ids; liveId "12" and linkId "3" give
     * "market_link_123". The default is false.
     */
    public static boolean isLinkClosed(String liveId, String linkId) {
        return PreferenceHelper.getBoolean("market_link_" + liveId + linkId,false);
    }

    public static void markLinkClosed(String liveId, String linkId) {
        PreferenceHelper.putBoolean("market_link_" + liveId + linkId, true);
    }

    /**
     * The handler is cleared but kept, so a later post still runs.
     */
    public void release() {
        if (dialog != null) {
            dialog.onDestroy();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The value must equal a link's full URL to block it in handleLinkClick.
     */
    public void blockLink(String linkType) {
        blockedLinks.add(linkType);
    }
}
