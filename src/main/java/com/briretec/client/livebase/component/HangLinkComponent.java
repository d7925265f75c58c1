/*
 * Shows a single hang-link widget inside a container view. onLiveInfo parses the "liveHangLinks"
 * JSON array from the host's extra info and keeps the first entry whose style type and page match
 * the subclass. It fills tracking parameters, then sets visibility and calls renderLink. While the
 * link is visible, or is hidden but beforeTime is true, a refresh task re-checks visibility every
 * 60000 ms on the content view. Clicks pass through a series of guards in onLinkClick, then open
 * either a half-screen dialog or a page jump.
 */
package com.briretec.client.livebase.component;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.HangLinkInfo;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.custom.MainThreadPoster;
import com.briretec.client.livebase.dialog.DialogManager;
import com.briretec.client.livebase.dialog.LiveConsultHangLinksShowDialogFragment;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class HangLinkComponent extends BaseLiveComponent {
    /**
     * Taken at runtime, so log lines carry the concrete subclass name.
     */
    protected final String tag = getClass().getSimpleName();

    protected HangLinkInfo currentLink; // 当前链接
    private LiveConsultHangLinksShowDialogFragment dialog;
    protected MainThreadPoster container;
    protected Map<String, String> liveParams;
    protected Map<String, String> logParams;
    /**
     * Holds whole link strings; onLinkClick compares the current link's URL text against them.
     */
    private final Set<String> blockedLinkTypes = new HashSet<>();

    public HangLinkComponent(FragmentActivity activity, MainThreadPoster container) {
        super(activity);
        this.container = container;
        liveParams = new HashMap<>();
        logParams = new HashMap<>();
        // If the poster runs this right away, sceneState is still null and onLinkClick only logs
        // and returns.
        container.runOnUi(this::onLinkClick);
    }

    public void onLinkClick() {
        // Clicks do anything only while the watcher is in the living state; the checks that follow
        // run in order and each returns early.
        if (sceneState != AHLiveSceneState.STATE_WATCHER_LIVING) {
            LogFacade.warn(tag, "onLinkClick|current scene state is not living: " + sceneState );
            return;
        }
        if (currentLink == null) {
            LogFacade.warn(tag, "hangLinkInfo|HangLinksComponentC|onLinkClick|hangLinkInfo is null");
            return;
        }

        if (TextUtils.isEmpty(currentLink.link)) {
            LogFacade.warn(tag, "onLinkClick|hangLinkInfo.link is null");
            return;
        }

        // The lookup uses the full link string, so only an exact match added through blockLink is
        // refused.
        if (blockedLinkTypes.contains(currentLink.link)) {
            LogFacade.warn(tag, "onLinkClick|unsupported link type = " + currentLink.link);
            return;
        }

        // 01: is exist,is end
        if (currentLink.invalid() || !currentLink.enabled) {
            // After the toast, updateVisibility hides the now-invalid widget.
            MessageUtils.showToast(getView().getContext(), "挂件已失效");
            updateVisibility();
            return;
        }

        // openMode picks the action: half mode shows the dialog, H5 or native jump mode opens the
        // page, and any other value is only logged.
        if (AHLiveConstants.h5HalfMode.equals(currentLink.openMode)) {
            // H5半屏
            showDialog(currentLink.link);
        } else if (AHLiveConstants.h5JumpMode.equals(currentLink.openMode) || AHLiveConstants.nativeJumpMode.equals(currentLink.openMode)) {
            // H5跳转
            openLink(currentLink.link);
        } else {
            LogFacade.error(tag, "can't resolve hangLinkInfo open mode: " + currentLink.openMode);
        }
    }

    /**
     * The first call builds the fragment from url. Later calls re-show that same fragment and
     * reload its web view; the url argument is not passed to it again.
     */
    protected void showDialog(String url) {
        if (dialog == null) {
            dialog = LiveConsultHangLinksShowDialogFragment.newInstance(url);
            DialogManager.getInstance().show(dialog);
        } else {
            DialogManager.getInstance().show(dialog);
            dialog.reloadWebView();
        }
    }

    public void openLink(String link) {
        PageJumpUtil.jumpToActivity(container.getContentView().getContext(), link);
    }

    @Override
    protected void onLiveInfo(AHLiveInfo liveInfo) {
        // A null update is ignored and leaves the current link and view unchanged.
        if (liveInfo == null) {
            return;
        }

        // With no matching link, the widget is hidden and any pending refresh is cancelled, so no
        // timer revives it.
        currentLink = parseHangLink(liveInfo);
        if (currentLink == null) {
            container.getContentView().setVisibility(View.GONE);
            container.getContentView().removeCallbacks(refreshTask);
            LogFacade.warn(tag, "hangLinkInfo|observeRoomData|onChanged|piclinks is null");
            return;
        }

        // The base parseHangLink returns a link only when liveFixedProperties, hostInfo and
        // extraInfo are all non-null. These lookups depend on an override keeping that rule.
        liveParams.put("user_id", AppInfoHelper.getAppKey());
        liveParams.put("doctor_id", liveInfo.liveFixedProperties.hostInfo.extraInfo.get("doctorId") );
        liveParams.put("live_id", liveInfo.liveFixedProperties.liveId);

        // putAll overwrites keys already present, so logParams takes the latest ids on each update
        // and keeps any other keys it already held.
        logParams.putAll(liveParams);
        logParams.put("logkey", "link");

        // A disabled link is hidden and not rendered.
        if (!currentLink.enabled) {
            container.getContentView().setVisibility(View.GONE);
            return;
        }

        updateVisibility();

        renderLink(currentLink);
    }

    /**
     * Returns the first entry whose styleType and page equal the subclass values; each
     * non-matching entry before it is logged as an error. A null or empty parse result gives null.
     */
    protected HangLinkInfo parseHangLink(AHLiveInfo liveInfo) {
        if (liveInfo.liveFixedProperties == null || liveInfo.liveFixedProperties.hostInfo == null) {
            return null;
        }
        Map<String, String> props = liveInfo.liveFixedProperties.hostInfo.extraInfo;
        if (props == null) {
            return null;
        }
        String linksStr = props.get("liveHangLinks");
        List<HangLinkInfo> links = JSONObject.parseArray(linksStr, HangLinkInfo.class);
        if (links == null || links.isEmpty()) {
            return null;
        }
        for (HangLinkInfo link : links) {
            // getStyleType and getPage are the receivers of equals here, so they must not return
            // null.
            if (getStyleType().equals(link.styleType) && getPage().equals(link.page)) {
                return link;
            } else {
                LogFacade.error(tag, "can't resolve hangLingInfo page: " + link.page + ", styleType: " + link.styleType);
            }
        }
        return null;
    }

    /**
     * A single Runnable instance lets removeCallbacks find and cancel the one that was posted.
     */
    private final Runnable refreshTask = () -> updateVisibility();

    /**
     * Visible means enabled and not invalid. Removing the callback before each post keeps at most
     * one refresh pending. A hidden link is re-checked every 60000 ms only while beforeTime is
     * true; otherwise no further check is scheduled.
     */
    private void updateVisibility() {
        if (currentLink == null || container == null) {
            return;
        }
        boolean visible = currentLink.enabled && !currentLink.invalid();

        if (visible) {
            container.getContentView().setVisibility(View.VISIBLE);
            container.getContentView().removeCallbacks(refreshTask);
            container.getContentView().postDelayed(refreshTask, 60000);
        } else {
            container.getContentView().setVisibility(View.GONE);
            container.getContentView().removeCallbacks(refreshTask);
            if (currentLink.beforeTime()) {
                container.getContentView().postDelayed(refreshTask, 60000);
            }
        }
    }

    /**
     * Called only after updateVisibility, with a link that is non-null and enabled.
     */
    protected abstract void renderLink(HangLinkInfo link);

    protected abstract String getStyleType();

    protected abstract String getPage();

    @Override
    public View getView() {
        return container.getContentView();
    }

    /**
     * The refresh task is removed while container is still set, because getView and refreshTask
     * both go through it. After release, updateVisibility returns early on the null container.
     */
    @Override
    public void release() {
        super.release();
        container.getContentView().removeCallbacks(refreshTask);
        container = null;
        if (dialog != null) {
            dialog.onDestroy();
        }
        liveParams.clear();
        liveParams = null;
    }

    /**
     * Expects the full link string that onLinkClick will compare against.
     */
    public void blockLink(String linkType) {
        blockedLinkTypes.add(linkType);
    }
}
