/*
 * Shows a card for the host's mutual group in a live room and routes a link from it. onLiveInfo
 * parses the group from the host's extraInfo JSON and hides the card when none is found. Otherwise
 * it fills in the icon, the member count and the first member avatar, then calls showGroupCard.
 * The first showGroupCard call sets the title and click listener and starts autoHideTimer with
 * ShowRecommendTask; every later call switches the name text to the recommend text. openRoute acts
 * only in a living watcher scene: it first offers the route to the registered RouteHandlers, and
 * if none takes it, opens a float window.
 */
package com.briretec.live.consult.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.LiveGroupNoticeInfo;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.live.consult.bean.LiveMutualGroup;
import com.briretec.live.consult.view.MultiImageView;
import com.briretec.live.scene.LiveRoomManager;
import com.briretec.live.scene.RouteHandler;
import com.briretec.live.scene.watcher.AHLiveWatcherScene;
import com.briretec.media.utils.callback.ArgConsumer;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;
import com.taobao.uikit.utils.HandlerTimer;

import java.util.HashMap;
import java.util.Map;

public class GroupCardComponent extends BaseLiveComponent {
    static final String TAG = "com.briretec.live.consult.component.s";
    private final View rootView;
    final Context context;
    final TextView groupNameView;
    final TextView memberCountView;
    final MultiImageView memberIconsView;
    final JKUrlImageView groupIconView;
    /**
     * Replaced on every onLiveInfo that carries host info. showGroupCard and reportGroupClick read
     * its fields without a null check, so they depend on an earlier onLiveInfo having parsed a
     * group.
     */
    LiveMutualGroup mutualGroup;
    /**
     * Shared tracking map. onLiveInfo writes doctor_id and live_id, and reportGroupClick adds
     * group_id and user_id; all of these entries stay in the map and go out with every later
     * event.
     */
    private HashMap<String, String> extraParams = new HashMap<>();
    boolean showCard = true;

    /**
     * Null until the first showGroupCard, so its presence tells whether the card has been shown
     * before. release stops it and clears it.
     */
    HandlerTimer autoHideTimer;

    public GroupCardComponent(FragmentActivity activity) {
        this(activity, true);
    }

    public GroupCardComponent(FragmentActivity activity, boolean showCard) {
        super(activity);
        context = activity;
        // Inflated without a parent and given 10 dp of left padding only. The child views below
        // are looked up once and kept in final fields.
        rootView = LayoutInflater.from(activity).inflate(R.layout.live_consult_group_block, null);
        int paddingH = DensityUtil.dp2px(activity, 10);
        rootView.setPadding(paddingH, 0, 0, 0);
        groupNameView = rootView.findViewById(R.id.ah_live_group_name);
        memberCountView = rootView.findViewById(R.id.ah_live_group_member_count);

        memberIconsView = rootView.findViewById(R.id.ah_live_group_member_icon);
        groupIconView = rootView.findViewById(R.id.ah_live_group_icon);

        this.showCard = showCard;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Cached from the latest live info so that openRoute can hand them to route handlers. Both
     * stay null until onLiveInfo sees host info.
     */
    private String groupIds;
    private String liveId;

    @Override
    protected void onLiveInfo(AHLiveInfo liveInfo) {
        LogFacade.warn(TAG, "fetchGroupInfo|observeRoomData|onChanged: "+liveInfo);
        // Without fixed properties and host info nothing changes, and the card keeps whatever it
        // showed before.
        if (liveInfo != null && liveInfo.liveFixedProperties != null
                && liveInfo.liveFixedProperties.hostInfo != null) {
            liveId = liveInfo.liveFixedProperties.liveId;
            LiveGroupNoticeInfo noticeInfo = liveInfo.paresExtraInfo("liveGroupNotice", LiveGroupNoticeInfo.class);
            // Null when the live info has no liveGroupNotice extra; openRoute then passes null as
            // relatedGroupIds.
            groupIds = noticeInfo == null ? null : noticeInfo.groupIds;
            Map<String, String> extraInfo = liveInfo.liveFixedProperties.hostInfo.extraInfo;
            extraParams.put("doctor_id", liveInfo.liveFixedProperties.hostInfo.userId);
            extraParams.put("live_id", liveInfo.liveFixedProperties.liveId);
            // When the liveMutualGroup entry is absent or parses to null, the card is hidden and
            // the method stops here. The timer and the texts are left untouched.
            mutualGroup = JSONObject.parseObject(extraInfo.get("liveMutualGroup"), LiveMutualGroup.class);
            if(mutualGroup == null) {
                rootView.setVisibility(View.GONE);
                LogFacade.warn(TAG, "fetchGroupInfo|observeRoomData|onChanged|group info is null");
                return;
            }

            groupIconView.setImageUrl(mutualGroup.picture);
            memberCountView.setText(mutualGroup.headcount+"个群成员");
            // Only the first head member icon is shown, together with the pic value from the
            // host's extraInfo.
            if(mutualGroup.headMemberIcons != null && !mutualGroup.headMemberIcons.isEmpty()) {
                memberIconsView.setImageUrl(extraInfo.get("pic"), mutualGroup.headMemberIcons.get(0), null);
            }
            // The display time comes from the host's extraInfo as a whole number of seconds.
            showGroupCard(extraInfo.get("mutualGroupCardShowSeconds"));
        }
    }

    @Override
    public void release() {
        if(autoHideTimer != null) {
            autoHideTimer.stop();
            autoHideTimer = null;
        }
        super.release();
    }

    private void showGroupCard(String duration) {
        rootView.setVisibility(View.VISIBLE);
        if(autoHideTimer == null) {
            groupNameView.setText(mutualGroup.title);
            rootView.setOnClickListener(new MarketLinkClickListener(this));

            // The duration defaults to 3000 ms when the value is empty or missing; "5" becomes 5 *
            // 1000 = 5000 ms. Integer.parseInt throws NumberFormatException for text that is not a
            // whole number.
            autoHideTimer = new HandlerTimer(TextUtils.isEmpty(duration) ? 3 * 1000L : Integer.parseInt(duration) * 1000, new ShowRecommendTask(this));
            autoHideTimer.start();
        } else {
            // Reached on every call after the first, so repeated live info updates show the
            // recommend text instead of the title.
            groupNameView.setText(mutualGroup.recommend);
        }

    }

    final void reportGroupClick() {
        extraParams.put("group_id", mutualGroup.groupId);
        extraParams.put("user_id", AppInfoHelper.getAppKey());
        UserTrack.trackEvent("alihospital_app.living.group.groupclk", "live", extraParams);
    }

    /**
     * Works only in an AHLiveWatcherScene whose state is STATE_WATCHER_LIVING. In every other case
     * it logs an error and opens nothing.
     */
    protected void openRoute(Context context, String routeUrl) {
        // sceneRef may be null or already cleared. Both cases give null, which fails the
        // instanceof test below.
        AHLiveScene liveScene = sceneRef == null ? null : sceneRef.get();
        if (!(liveScene instanceof AHLiveWatcherScene)) {
            LogFacade.error(TAG, "liveScene is not AHLiveWatcherScene: " + liveScene);
            return;
        }
        if (sceneState == AHLiveSceneState.STATE_WATCHER_LIVING) {
            HashMap<String, String> resultMap = new HashMap<>();
            resultMap.put("routeUrl", routeUrl);
            resultMap.put("liveId", liveId);
            resultMap.put("relatedGroupIds", groupIds);
            // A handler that accepts the route reports back through this consumer: true opens a
            // float window, and false does a plain activity jump.
            ArgConsumer<Boolean> consumer = opened -> onRouteResult(liveScene, context, routeUrl, opened);
            boolean consumed = false;
            // Handlers are asked in the manager's order, and the first one that returns true ends
            // the search.
            for (RouteHandler handler : LiveRoomManager.getInstance().getListeners()) {
                boolean handled = handler.handleRouteTo(resultMap, consumer);
                if (handled) {
                    consumed = true;
                    break;
                }
            }
            if (consumed) {
                return;
            }
            // No handler accepted the route, so the float window is opened directly.
            openFloatWindow((AHLiveWatcherScene) liveScene, context, routeUrl);
        } else {
            LogFacade.error(TAG, "cant open h5 for full, current sceneState: " + sceneState);
        }
    }

    private void onRouteResult(AHLiveScene liveScene, Context context, String routeUrl, Boolean opened) {
        if (opened) {
            openFloatWindow((AHLiveWatcherScene) liveScene, context, routeUrl);
        } else {
            PageJumpUtil.jumpToActivity(context, routeUrl);
        }
    }

    /**
     * Passes null as the first argument, plus an OpenLinkCallback that holds this component, the
     * context and the route URL.
     */
    private void openFloatWindow(AHLiveWatcherScene liveScene, Context context, String routeUrl) {
        liveScene.startFloatWindow(null, new OpenLinkCallback(this, context, routeUrl));
    }

}
