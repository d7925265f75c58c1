/*
 * Shows one market card from the "liveMarketLinks" JSON array in a MarketLinksView. On each
 * live-info update, pending helper timers are cancelled and refreshLink chooses a link. That is
 * either a single permanent link (enableStyle "1") or the first link whose time window contains
 * now, skipping links the user closed in this live. refreshLink shows or dismisses the card, posts
 * market_link UI events, and schedules the next refresh through the helper at a link's end or
 * start time. Clicks are tracked and then passed to the helper; closing a card stores a closed
 * flag for it.
 */
package com.briretec.client.livebase.component;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.livebase.event.UiChangeEnum;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.livebase.view.MarketLinksView;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.diandian.util.LogFacade;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketLinksComponent extends BaseLiveComponent {
    protected MarketLinksView view;
    private String liveId;
    private String doctorId;
    private String userId;
    private List<HangLinkInfo> hangLinks;
    private HangLinkInfo currentLink;
    private MarketWidgetHelper linkHelper;
    private Map<String, String> logParams;
    private Map<String, String> trackParams;

    /**
     * The view starts dismissed. A helper is created from the view's context when none is given,
     * and userId defaults to the app key when one exists.
     */
    public MarketLinksComponent(FragmentActivity activity, MarketWidgetHelper helper) {
        super(activity);

        view = new MarketLinksView(activity);
        linkHelper = helper;
        if (linkHelper == null) {
            linkHelper = new MarketWidgetHelper(view.getContext());
        }

        view.dismiss(false);
        view.setCloseListener(v -> onCloseClick(v));
        view.setRootClickListener(v -> onViewClick(v));
         // 补充参数
        if (AppInfoHelper.getAppKey() != null) {
            userId = AppInfoHelper.getAppKey();
        }
    }

    /**
     * trackParams and logParams are created only here. onLiveInfo, trackExposure and the click
     * handlers write to them, so they rely on this constructor having run.
     */
    public MarketLinksComponent(FragmentActivity activity, String userId, String doctorId, String liveId, MarketWidgetHelper linkHelper) {
        this(activity,linkHelper);
        this.userId = userId;
        this.doctorId = doctorId;
        this.liveId = liveId;

        this.trackParams = new HashMap<>();
        // A null or empty userId is tracked as "0"; live_id is added only when non-null, while
        // doctor_id is stored even if null.
        if (userId == null || TextUtils.isEmpty(userId)) {
            trackParams.put("user_id", "0");
        } else {
            trackParams.put("user_id", userId);
        }
        trackParams.put("doctor_id", doctorId);
        if (liveId != null) {
            trackParams.put("live_id", liveId);
        }

        this.logParams = new HashMap<>();
        logParams.putAll(trackParams);
        logParams.put("doctor_id", doctorId);
        logParams.put("logkey", "mcard");
    }

    /**
     * The click is tracked before the meeting check, so a refused click is still counted. The
     * view's context must be a BaseActivity for the cast.
     */
    public void onLinkClick() {
        LiveTracker.getInstance().trackClick((BaseActivity) getView().getContext(), "mcard", "mcard_clk", trackParams);

        // While the watcher is in a meeting, only a toast is shown and the link is not opened.
        if (sceneState == AHLiveSceneState.STATE_WATCHER_MEETING) {
            MessageUtils.showToast(getView().getContext(), "请结束连麦后再查看");
            return;
        }

        // currentLink may be null; the helper then only logs.
        linkHelper.handleLinkClick(currentLink);
    }

    @Override
    public void onLiveInfo(AHLiveInfo liveInfo) {
        if (liveInfo == null) {
            return;
        }

        // The list is replaced on every update and may be null when the key is missing or
        // unparsable.
        hangLinks = JSONObject.parseArray(liveInfo.getExtraInfo("liveMarketLinks"), HangLinkInfo.class);

        // liveId changes only when the update carries a non-empty one, so the constructor value
        // survives otherwise.
        if(liveInfo.liveFixedProperties != null && !TextUtils.isEmpty(liveInfo.liveFixedProperties.liveId)) {
            liveId = liveInfo.liveFixedProperties.liveId;
        }

        // 先取消
        linkHelper.cancelPending();
        // Pending timers were just cancelled, so refreshLink schedules again from the new list
        // alone and stale timers cannot fire on old data.
        refreshLink();

        // Retries the app key while the user is unknown, for example when "0" was passed in, and
        // updates both parameter maps when a key is found.
        if (userId == null || TextUtils.isEmpty(userId) || "0".equals(userId)) {
            userId = AppInfoHelper.getAppKey();
            if (userId != null) {
                trackParams.put("user_id", userId);
                logParams.put("user_id", userId);
            }
        }

        trackExposure();
    }

    /**
     * Adds the current link's id and URL to both maps, so later click tracking carries them too.
     * An exposure event is sent on each update that has a current link.
     */
    protected void trackExposure() {
        if (currentLink != null) {
            // 曝光日志
            trackParams.put("material_id", currentLink.id);
            logParams.put("material_id", currentLink.id);

            trackParams.put("t_url", currentLink.link);
            logParams.put("t_url", currentLink.link);
            LiveTracker.sendCustomEvent("alihospital_app.living.mcard.mcard_exp", logParams, true);
        }
    }

    /**
     * The single-permanent case needs exactly one link with enableStyle "1" and ignores time
     * windows. Any other non-null list goes through findEnabledLink, so two permanent links are
     * judged by their times.
     */
    private void refreshLink() {
        LogFacade.warn("AHMarketLinksComponentC", "handleInfoShow");
        HangLinkInfo picLinkInfo = null;
        if (hangLinks != null && hangLinks.size() == 1 && "1".equals(hangLinks.get(0).enableStyle)) {
            picLinkInfo = hangLinks.get(0);
            if (MarketWidgetHelper.isLinkClosed(liveId, picLinkInfo.id)) {
                LogFacade.warn("AHMarketLinksComponentC", "you has closed this link , id = " + picLinkInfo.id);
                picLinkInfo = null;
            }
        } else if (hangLinks != null){
            picLinkInfo = pickLink(hangLinks);
            LogFacade.warn("AHMarketLinksComponentC", "did not find enable link.");
        }

        // No link to show: the card is dismissed and a refresh is scheduled for the start of the
        // next timed link.
        if (picLinkInfo == null) {
            // 没有当前可见的链接
            currentLink = null;
            view.dismiss(true);
            postUiChange(UiChangeEnum.market_link.name(), "dismiss");

            LogFacade.warn("AHMarketLinksComponentC", "hangLinkInfo|observeRoomData|onChanged|piclinks is null");
            HangLinkInfo nextLink = findNextLink(hangLinks);
            if (nextLink != null) {
                linkHelper.postAtTime(() -> refreshLink(), nextLink.startTime);
            }
        } else {
            // An end-time refresh is set only when the first list entry is not permanent. For
            // example, a list of two whose first entry has enableStyle "1" gets no end timer.
            if (hangLinks != null && hangLinks.size() > 0 && !("1".equals(hangLinks.get(0).enableStyle))) {
                // 非常驻链接，设置定时
                linkHelper.postAtTime(() -> refreshLink(), picLinkInfo.endTime);
            }

            // The show call and the "show" event fire only when the link id changes; the card
            // content is updated either way.
            if (currentLink == null || !TextUtils.equals(currentLink.id, picLinkInfo.id)) {
                view.show();
                postUiChange(UiChangeEnum.market_link.name(), "show");
            } else {
                LogFacade.warn("AHMarketLinksComponentC", "same link id = " + picLinkInfo.id);
            }
            currentLink = picLinkInfo;
            view.updateInfo(currentLink);
        }
    }

    private HangLinkInfo pickLink(List<HangLinkInfo> hangLinks) {
        return findEnabledLink(hangLinks, liveId);
    }

    /**
     * Links closed in this live are skipped only when liveId is non-empty. A link needs both
     * times, and the checks are strict. With a window from 10:00:00 to 11:00:00, a link is
     * returned at 10:30 but not at exactly 10:00:00.000.
     */
    public static HangLinkInfo findEnabledLink(List<HangLinkInfo> hangLinks, String liveId) {
        for (HangLinkInfo info : hangLinks) {
            if (!TextUtils.isEmpty(liveId) && MarketWidgetHelper.isLinkClosed(liveId, info.id)) {
                LogFacade.warn("AHMarketLinksComponentC", "you has closed this link , id = " + info.id);
                continue;
            }
            if (!TextUtils.isEmpty(info.startTime) && !TextUtils.isEmpty(info.endTime)) {
                Date start = parseTime(info.startTime);
                Date end = parseTime(info.endTime);
                Date now = new Date();
                if (now.after(start) && now.before(end)) {
                    // find it.
                    LogFacade.warn("AHMarketLinksComponentC", "find enable link , id = " + info.id);
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first link in list order whose start lies in the future, not the earliest start.
     * The loop stops entirely at the first permanent link, so links listed after it are never
     * considered.
     */
    public static HangLinkInfo findNextLink(List<HangLinkInfo> hangLinks) {
        if (hangLinks == null || hangLinks.isEmpty()) {
            return null;
        }
        HangLinkInfo nextLink = null;
        for (HangLinkInfo info : hangLinks) {
            if ("1".equals(info.enableStyle)) {
                break; // 常驻的直接不用考虑
            }
            if (!TextUtils.isEmpty(info.startTime) && !TextUtils.isEmpty(info.endTime)) {
                Date start = parseTime(info.startTime);
                if (new Date().before(start)) {
                    nextLink = info;
                    break;
                }
            }
        }
        LogFacade.warn("AHMarketLinksComponentC", "find next enable link = " + nextLink);
        return nextLink;
    }

    /**
     * Times are expected in the pattern yyyy-MM-dd HH:mm:ss.
     */
    public static Date parseTime(String time) {
        return TimeUtils.parseDateStrict(time, "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public View getView() {
        return view.getContentView();
    }

    /**
     * View and helper release run inside a try, so an exception there is printed and does not
     * propagate.
     */
    @Override
    public void release() {
        super.release();
        try {
            if (view != null) {
                view.release();
            }
            if (linkHelper != null) {
                linkHelper.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored when no helper exists; the helper compares the full link string.
     */
    public void blockLink(String linkType) {
        if (linkHelper != null) {
            linkHelper.blockLink(linkType);
        }
    }

    /**
     * The closed flag is stored per live and link id, so later refreshLink and findEnabledLink
     * calls skip this link.
     */
    private void onCloseClick(View v) {
        LiveTracker.getInstance().trackClick((BaseActivity) getView().getContext(), "mcard", "mcard_close", trackParams);
        if (currentLink != null) {
            MarketWidgetHelper.markLinkClosed(liveId, currentLink.id);
        }
        view.dismiss(true);
        postUiChange(UiChangeEnum.market_link.name(), "dismiss");
    }

    private void onViewClick(View v) {
        onLinkClick();
    }
}
