/*
 * Drives the notice panel above a group chat. It inflates one layout, takes conversation data
 * through setConversationInfo, sorts and counts its notices, and picks one prominent item to pop
 * up: a running live room, a live forecast, an unread notice or an unread activity. The int
 * viewState is shared by the click handlers, the expand/collapse toggle and the popup logic, and
 * records which layer is open; pendingRefresh defers a popup until the panel is collapsed.
 * Pictures not yet available go through the uploader's audit call, and applyResizedImages rewrites
 * item URLs from original/replacement lists. Read marks go to the server through NoticeBusiness,
 * which has this component as its request listener, and analytics events go through UserTrack with
 * shared group parameters.
 */
package com.briretec.lights.view.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.taobao.windvane.util.ScreenUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.im.upload.uc.UcUploader;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.component.InputComponentApi;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.utils.LinkTextUtils;
import com.briretec.lights.adapter.NoticeListAdapter;
import com.briretec.lights.business.NoticeBusiness;
import com.briretec.lights.business.out.LightsCommonOutData;
import com.briretec.lights.business.out.group.ActivitiesItem;
import com.briretec.lights.business.out.group.LiveItem;
import com.briretec.lights.business.out.group.NoticesItem;
import com.briretec.lights.model.LightsConversationInfo;
import com.briretec.lights.notice.GroupDynamicItem;
import com.briretec.lights.reply.AtUserFormatter;
import com.briretec.lights.reply.CollapsibleViewAnimator;
import com.briretec.lights.reply.NoticeUtils;
import com.briretec.lights.view.LightsGroupLiveView;
import com.briretec.lights.view.LightsNotiLiveItemView;
import com.briretec.lights.view.LightsTopNavigatorView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * One instance serves one activity and its chat context. It handles its own view clicks, list item
 * clicks from NoticeListAdapter and remote request results. setTopNavigatorView must be called
 * before a second bind, a close click or a list item click, because those paths use
 * topNavigatorView without a null check.
 */
public class GroupNoticeComponent implements View.OnClickListener, InputComponentApi, NoticeListAdapter.NoticeItemListener, RequestListener {
    /**
     * trackExposure gives CLICK_LOOK_MORE, LOOK_MORE and SPREAD_DYNAMIC their own events and sends
     * every other value, CLOSE_DYNAMIC included, as the fold event. trackStrongDynamicExposure
     * treats STRONG_DYNAMIC as an exposure and any other value as a detail click.
     */
    enum ExposureType {
        LOOK_MORE,
        CLICK_LOOK_MORE,
        CLOSE_DYNAMIC,
        SPREAD_DYNAMIC,

        /**
         * 强通知曝光
         */
        STRONG_DYNAMIC,

        CLICK_STRONG_DYNAMIC
    }

    /**
     * This list is passed to the NoticeListAdapter constructor. It is cleared and refilled in
     * place on each bind rather than reassigned, so the instance handed to the adapter stays the
     * one that is updated and notified.
     */
    private List<GroupDynamicItem> noticeList = new ArrayList<>();

    /**
     * This is an index into the sorted noticeList. showInitialNotice, showFirstUnreadActivity
     * and refreshTopState assign it, and close and content clicks read it.
     */
    private int currentIndex;

    /**
     * Item held by the strong-notice popup. It may be a LiveItem (item type 2) or a notice or
     * activity. The tracking methods dereference it, so they may run only after showStrongDynamic
     * or refreshTopState has set it.
     */
    private GroupDynamicItem currentItem = null;

    // 1 展开列表，2 展开空状态，3 强通知展示中，4 收起
    int viewState = 4;

    /**
     * Same object as activity; kept as a Context for inflation and the adapter.
     */
    Context context;

    private RelativeLayout strongContentLayout;
    private TextView noticeContentView;
    private TextView noticeTitleView;
    private JKUrlImageView strongContentPic;
    private View closeContentView;
    private View noticeListArea;
    private View contentView;
    private LinearLayout liveInfoContainer;

    private View lookMoreView;
    private View emptyView;
    private RelativeLayout chatListBg;

    /**
     * True until the first successful bind. It selects showInitialNotice over refreshContent and
     * gives the first delayed popup 400 ms instead of 10 ms. showStrongDynamic also clears it once
     * that first delay has been used.
     */
    private boolean firstBind = true;

    /**
     * 非收起状态下待刷新数据
     */
    private boolean pendingRefresh = false;

    /**
     * The no-argument constructor binds the handler to the Looper of the constructing thread.
     * onDestroy removes its callbacks and sets it to null, so the component must not post popups
     * after destroy.
     */
    private Handler handler = new Handler();

    private final Activity activity;

    /**
     * Recomputed from noticeList by countUnread on every non-empty bind.
     */
    private int unreadCount;

    private LightsConversationInfo conversationInfo;
    private LightsConversationInfo lastConversationInfo; // 上一次的会话数据
    private ViewGroup floatStrongNoticeLayer; // 浮窗强通知父容器

    /**
     * Container animated by dynamicAnimator; it is hidden directly, without animation, when the
     * popup content is clicked.
     */
    private ViewGroup strongDynamicLayer;

    private ViewGroup normalNoticeLayer;

    /**
     * 一般公告 Layer
     */
    private CollapsibleViewAnimator normalAnimator;

    /**
     * 强通知 Layer
     */
    CollapsibleViewAnimator dynamicAnimator;

    /**
     * Shown through emptyAnimator when the panel is expanded while both the content list and the
     * live list are empty.
     */
    private ViewGroup emptyNoticeLayer;

    /**
     * 空状态 Layer
     */
    private CollapsibleViewAnimator emptyAnimator;

    /**
     * Null until the first live room is shown; showLiveRoom inflates it once from its ViewStub.
     */
    private LightsGroupLiveView groupLiveView;
    /**
     * Inflated once from a ViewStub by showStrongLiveForecast and then rebound for each forecast.
     */
    private LightsNotiLiveItemView strongLiveForecastView;
    /**
     * Live item last passed to showLiveRoom; showLiveRoomView reads it.
     */
    private LiveItem currentLiveItem;

    private ChatContext imContext;

    private LightsTopNavigatorView topNavigatorView;

    /**
     * Created lazily by getBusiness so that the listener is registered exactly once.
     */
    private NoticeBusiness noticeBusiness;

    /**
     * Set to null in onDestroy, so refreshImages and list clicks are not expected after destroy.
     */
    NoticeListAdapter noticeAdapter;
    private AHLoadMoreRecyclerView noticeRecycler;

    /**
     * Notified at the end of every expandDynamic, after the expanded layer has been chosen.
     */
    private SpreadListener spreadListener;

    public interface SpreadListener {
        void onSpreadRequested();
    }

    /**
     * Views are inflated here, so getView returns this same tree afterwards. Binding through
     * setConversationInfo can follow immediately.
     */
    public GroupNoticeComponent(Activity activity, ChatContext imContext) {
        this.activity = activity;
        this.context = activity;
        this.imContext = imContext;
        initViews();
    }

    /**
     * Writes the per-live flag that sendLivingNoticeIfNeeded reads, for every live in the current
     * list. The key combines the app key, the conversation id and the live id. It is called from
     * onSuccess once the server has confirmed the request.
     */
    private void sendLivingNotices() {
        if (null != conversationInfo.liveInfoList && !conversationInfo.liveInfoList.isEmpty()) {
            for (LiveItem liveItem : conversationInfo.liveInfoList) {
                String key = buildLivingNoticeKey(liveItem);
                SharedPrefsHelper.putPreference(getView().getContext(), key, true);
            }
        }
    }

    /**
     * The layer lookups and listeners must all run before any bind, because setConversationInfo
     * and the popup logic use these fields without null checks. dynamicAnimator gets no toggle
     * icon here. The normal and empty animators wait for the icon passed to toggleDynamicSpread.
     */
    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.notice_content, null);
        normalNoticeLayer = contentView.findViewById(R.id.rl_normal_group_notice);
        strongDynamicLayer = contentView.findViewById(R.id.rl_strong_group_dynamic);
        floatStrongNoticeLayer = contentView.findViewById(R.id.float_strong_notice_layer);
        strongDynamicLayer.setOnClickListener(this);
        emptyNoticeLayer = contentView.findViewById(R.id.rl_notice_empty);
        noticeRecycler = contentView.findViewById(R.id.rv_dynamic_content);
        noticeListArea = contentView.findViewById(R.id.notice_list_area);
        closeContentView = contentView.findViewById(R.id.iv_close_content);
        strongContentLayout = contentView.findViewById(R.id.rl_strong_content);
        noticeContentView = contentView.findViewById(R.id.tv_notice_content);
        noticeTitleView = contentView.findViewById(R.id.tv_notice_title);
        noticeContentView.setOnClickListener(this);
        strongContentPic = contentView.findViewById(R.id.iv_strong_content_pic);
        chatListBg = contentView.findViewById(R.id.chat_list_bg);
        // Sized to the full screen so that, when expanded, the backdrop covers the chat and a tap
        // on it collapses the panel through onClick.
        chatListBg.getLayoutParams().height = ScreenUtil.getScreenHeight();
        lookMoreView = contentView.findViewById(R.id.ll_look_more);

        chatListBg.setOnClickListener(this);
        closeContentView.setOnClickListener(this);
        strongContentLayout.setOnClickListener(this);
        contentView.findViewById(R.id.ll_look_more_click_area).setOnClickListener(this);

        strongContentPic.setBorderRoundCornerViewFeature(0, 0, 9);
        noticeRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives noticeList itself, so the sorting and clearing in
        // setConversationInfo act on what the adapter renders.
        noticeAdapter = new NoticeListAdapter(noticeList, context);
        noticeRecycler.setAdapter(noticeAdapter);

        noticeAdapter.setClickListener(this);
        dynamicAnimator = new CollapsibleViewAnimator(strongDynamicLayer, null);
    }

    /**
     * A ViewStub can be inflated only once, because it replaces itself in the hierarchy. The
     * cached container therefore marks whether inflation has happened, and later calls skip the
     * stub.
     */
    private LinearLayout ensureLiveInfoContainer() {
        if (liveInfoContainer == null) {
            ViewStub stub = contentView.findViewById(R.id.live_info_stub);
            stub.inflate();
            liveInfoContainer = contentView.findViewById(R.id.live_info_container);
        }
        return liveInfoContainer;
    }

    /**
     * Shows at most two live rows and reuses the rows already in the container. Example: three
     * lives and one existing row give size 2 and delta 1, so one row is inflated. Two rows and one
     * live give delta 1, so one row is removed. An empty or null list clears existing rows without
     * inflating the stub.
     */
    private void showLiveInfos(List<LiveItem> liveItemList) {
        if (liveItemList == null || liveItemList.isEmpty()) {
            if (liveInfoContainer != null) liveInfoContainer.removeAllViews();
            return;
        }
        final int limit = 2;
        final int size = Math.min(limit, liveItemList.size());
        final LinearLayout container = ensureLiveInfoContainer();
        final int childCount = container.getChildCount();
        int delta = Math.abs(size - childCount);
        if (childCount < size) {
            for (int i = 0; i < delta; i ++) {
                LayoutInflater.from(container.getContext()).inflate(R.layout.ah_lights_notification_live_info_item, container, true);
            }
        } else if (childCount > size) {
            for (int i = 0; i < delta; i ++) {
                // Rows are always removed from the front; the remaining rows are all rebound in
                // the loop below, so which row goes does not matter.
                container.removeViewAt(0);
            }
        }
        for (int i = 0; i < size; i++) {
            LiveItem liveItem = liveItemList.get(i);
            // The cast relies on the inflated row layout having a LightsNotiLiveItemView as its
            // root.
            LightsNotiLiveItemView itemView = (LightsNotiLiveItemView) container.getChildAt(i);
            itemView.bindAt(conversationInfo, liveItem, true, new GroupNoticeLiveWatchListener(GroupNoticeComponent.this), i);
            // Only LIVING rows can trigger the one-time living system message.
            if ("LIVING".equals(liveItem.liveStatus)) {
                sendLivingNoticeIfNeeded(liveItem);
            }
        }
    }

    /**
     * The preference defaults to false, so a live never recorded triggers the request. The flag is
     * written only by sendLivingNotices after a successful response. A failed request therefore
     * leaves it unset, and a later bind tries again.
     */
    private void sendLivingNoticeIfNeeded(LiveItem liveItem) {
        String key = buildLivingNoticeKey(liveItem);
        boolean hasSentLiving = (boolean) SharedPrefsHelper.getPreference(getView().getContext(),
                key, false);
        if (!hasSentLiving) {
            getBusiness().sendLivingSysMsg(
                    conversationInfo.conversationId.cid,
                    getView().getResources().getString(R.string.ah_lights_group_living_sys_msg));
        }
    }

    /**
     * The key is unique per app key, conversation and live id, so each live in each group sends
     * its system message once per install.
     */
    private String buildLivingNoticeKey(LiveItem liveItem) {
        return String.format("group_send_living_noti_sys_msg#%s_%s_%s",
                SessionInfo.getInstance().getAppKey(),
                conversationInfo.conversationId.cid,
                liveItem.liveId);
    }

    /**
     * Separate key space from the living-message key. findLiveIndexToShow reads it with a default
     * of true, so an unrecorded live counts as one to show.
     */
    private String buildStrongLivingKey(LiveItem liveItem) {
        return String.format("group_show_strong_living_view#%s_%s_%s",
                SessionInfo.getInstance().getAppKey(),
                conversationInfo.conversationId.cid,
                liveItem.liveId);
    }

    /**
     * Normally returns the tree built in initViews; the inflation here is only a fallback when
     * that tree is absent.
     */
    @Override
    public View getView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.notice_content, null);
        }
        return contentView;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Pending exposure tasks are removed so no delayed popup fires after destroy, and running
     * animations are cancelled. Afterwards handler and noticeAdapter are null, so the component
     * must receive no further binds.
     */
    @Override
    public void onDestroy() {
        if (null != noticeList) {
            noticeList.clear();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != emptyAnimator) {
            emptyAnimator.cancelAnimations();
        }
        if (null != dynamicAnimator) {
            dynamicAnimator.cancelAnimations();
        }
        if (null != normalAnimator) {
            normalAnimator.cancelAnimations();
        }
        noticeAdapter = null;
        if (groupLiveView != null) {
            groupLiveView.destroy();
        }
    }

    @Override
    public void onDetach() {

    }

    /**
     * Data that is not LightsConversationInfo, or not marked useful, is ignored and the previous
     * state stays. Otherwise the order is: live rows, adapter data, copy and sort of notices,
     * look-more state, unread count, then popup selection. Sorting must come before popup
     * selection because showInitialNotice and refreshTopState scan noticeList by index.
     */
    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        if (!(conversationInfo instanceof LightsConversationInfo)) {
            return;
        }
        LightsConversationInfo lightsConversationInfo = (LightsConversationInfo) conversationInfo;
        if (!lightsConversationInfo.isUsefulData) {
            return;
        }
        this.conversationInfo = lightsConversationInfo;
        // conversationInfo is already replaced at this point. With both lists empty, noticeList
        // keeps the previous items, and only the live room is hidden, and only when it reports
        // itself unavailable. Both lists are assumed non-null.
        if (this.conversationInfo.contentList.isEmpty() && this.conversationInfo.liveInfoList.isEmpty()) {
            if (null != groupLiveView && !groupLiveView.isAvailable()) { // 要隐藏LiveRoom
                groupLiveView.setVisibility(View.GONE);
            }
            return;
        }
        showLiveInfos(this.conversationInfo.liveInfoList);

        noticeAdapter.setConversationInfo(this.conversationInfo);
        this.noticeList.clear();
        this.noticeList.addAll(this.conversationInfo.contentList);

        sortNotices(noticeList);
        updateFinishState();

        // 更新未读数量
        countUnread();

        // The first bind runs the full priority search; later binds only adjust the popup already
        // on screen through refreshTopState.
        if (firstBind) {
            showInitialNotice();
            firstBind = false;
        } else {
            refreshContent();
        }

        lastConversationInfo = this.conversationInfo;
    }

    public void setSpreadListener(SpreadListener spreadListener) {
        this.spreadListener = spreadListener;
    }

    /**
     * Counts items whose read flag is false. An empty list gives zero.
     */
    private void countUnread() {
        unreadCount = 0;
        for (GroupDynamicItem item : noticeList) {
            if (!item.getIsRead()) {
                unreadCount++;
            }
        }
    }

    private boolean suppressAutoShow = false;
    /**
     * Blocks showInitialNotice, and with it the first-bind popup and the deferred popup replayed
     * by collapseDynamic. refreshTopState does not read it.
     */
    private boolean suppressNotice = false;

    /**
     * Priority order: a live to show, then the first non-activity item in sorted order, then the
     * first unread activity. Only the first notice counts. Example: sorted [read notice, unread
     * notice, unread activity] gives the unread activity, because the first notice is read.
     * Join-group data never pops anything.
     */
    private void showInitialNotice() {
        if (suppressNotice || conversationInfo.isJoinGroupData) {
            return;
        }
        int liveIndexToShow = findLiveIndexToShow();
        if (liveIndexToShow >= 0) {
            LiveItem liveItem = this.conversationInfo.liveInfoList.get(liveIndexToShow);
            if ("LIVING".equals(liveItem.liveStatus)) { // 直播中
                showLiveRoom(liveItem, false);
            } else { // 还未直播
                showStrongLiveForecast(liveItem);
                showStrongDynamic(liveItem);
            }
            // Pending pictures are requested after the live popup is chosen, so the list and any
            // later notice popup can use them.
            refreshImages();
            return;
        }

        for (int i = 0; i < noticeList.size(); i++) {
            if (!noticeList.get(i).getIsActivity()) {
                if (noticeList.get(i).getIsRead()) {
                    showFirstUnreadActivity();
                    return;
                }

                currentIndex = i;
                // The floating notice container is made visible for the notice path;
                // showStrongDynamic sets it again by item type.
                floatStrongNoticeLayer.setVisibility(View.VISIBLE);
                showStrongDynamic(noticeList.get(currentIndex));
                return;
            }
        }

        showFirstUnreadActivity();
    }

    public void setSuppressAutoShow(boolean suppress) {
        this.suppressAutoShow = suppress;
    }

    public void setSuppressNotice(boolean suppress) {
        this.suppressNotice = suppress;
    }

    /**
     * The live room view is inflated on first use. The chat context is set again on every call, so
     * the view always holds the current one.
     */
    private void showLiveRoom(LiveItem liveItem, boolean animate) {
        this.currentLiveItem = liveItem;
        if (groupLiveView == null) {
            ViewStub viewStub = contentView.findViewById(R.id.online_live_room_stub);
            viewStub.setLayoutResource(R.layout.ah_lights_group_live_room_box);
            groupLiveView = (LightsGroupLiveView) viewStub.inflate();
        }
        groupLiveView.setIMContext(imContext);
        showLiveRoomView(animate);
    }

    /**
     * A strong popup (state 3) is hidden first, so the live room and the popup are never both
     * open. States 1, 2 and 4 are left unchanged.
     */
    private void showLiveRoomView(boolean animate) {
        if (viewState == 3) {
            viewState = 4;
            dynamicAnimator.hide();
        }
        groupLiveView.setVisibility(View.VISIBLE);
        groupLiveView.showLive(conversationInfo, currentLiveItem, animate);
    }

    /**
     * Binds the forecast view and hides the floating notice container, because only one kind of
     * strong popup is shown at a time. showStrongDynamic then makes the forecast view visible for
     * type 2 items.
     */
    private void showStrongLiveForecast(LiveItem liveItem) {
        if (strongLiveForecastView == null) {
            ViewStub viewStub = contentView.findViewById(R.id.float_strong_live_forecast_stub);
            strongLiveForecastView = (LightsNotiLiveItemView) viewStub.inflate();
        }
        strongLiveForecastView.bind(conversationInfo, liveItem, false, new GroupNoticeLiveItemListener(this));
        floatStrongNoticeLayer.setVisibility(View.GONE);
    }

    /**
     * 最优先显示直播。
     *
     * @return 找到第一场需要显示的直播场次的index，-1表示没有找到
     */
    private int findLiveIndexToShow() {
        if (conversationInfo == null) {
            return -1;
        }
        if (conversationInfo.liveInfoList == null || conversationInfo.liveInfoList.isEmpty()) {
            return -1;
        }
        // Scans in list order. A LIVING item that the live room already shows returns at once.
        // Otherwise the first candidate is kept: either a LIVING item whose show flag is true, or
        // a non-living item with toast set that is unread. Example: [unread PUBLISHED toast,
        // LIVING] returns 0, unless the live room already shows the LIVING one, which returns 1.
        int resultIndex = -1;
        for (int i = 0; i < conversationInfo.liveInfoList.size(); i++) {
            LiveItem liveItem = conversationInfo.liveInfoList.get(i);

            // 直播中的直播场次，如果需要显示，优先显示
            if ("LIVING".equals(liveItem.liveStatus)) {
                String key = buildStrongLivingKey(liveItem);
                boolean shouldShow = (boolean) SharedPrefsHelper.getPreference(getView().getContext(),
                        key, true); // 默认需要显示
                if (groupLiveView != null && groupLiveView.isSameLive(liveItem)) {
                    return i; // 当前正在显示的直播场次，直接return
                } else if (shouldShow && resultIndex == -1) {
                    resultIndex = i;
                }
            } else if (liveItem.toast && !liveItem.isRead && resultIndex == -1) {
                resultIndex = i;
            }
        }
        return resultIndex;
    }

    /**
     * Takes the first unread activity in sorted order. If none exists nothing pops up, but
     * pictures are still refreshed.
     */
    private void showFirstUnreadActivity() {
        for (int i = 0; i < noticeList.size(); i++) {
            if (noticeList.get(i).getIsActivity() && !noticeList.get(i).getIsRead()) {
                currentIndex = i;
                showStrongDynamic(noticeList.get(currentIndex));
                break;

            }
        }
        refreshImages();
    }

    /**
     * Path for every bind after the first. The list area is hidden when there is no content, then
     * the popup and the top navigator are brought in line with the new data.
     */
    private void refreshContent() {
        refreshImages();

        noticeListArea.setVisibility(conversationInfo.contentList.isEmpty() ? View.GONE : View.VISIBLE);

        refreshTopState();

        topNavigatorView.setConversationInfo(conversationInfo);
    }

    /**
     * Adjusts the popup to new data without replaying the first-bind search. A LIVING live
     * switches to the live room. For a forecast: the same item leaves the state unchanged; a popup
     * already showing a live with the same id only rebinds the forecast view; any other open popup
     * is reset. The forecast then shows if the panel is collapsed, or waits in pendingRefresh if
     * the panel is expanded.
     */
    private void refreshTopState() {
        int liveShowIndex = findLiveIndexToShow();
        if (liveShowIndex >= 0) {
            LiveItem liveItem = this.conversationInfo.liveInfoList.get(liveShowIndex);
            if ("LIVING".equals(liveItem.liveStatus)) {
                showLiveRoom(liveItem, false);
                return;
            }
            if (viewState == 3) {
                if (liveItem.equals(currentItem)) {
                    // 要展示的还是当前展示的,状态不变
                    return;
                } else if (currentItem.getItemType() == 2 && currentItem.getItemId().equals(liveItem.liveId)) {
                    showStrongLiveForecast(liveItem);
                    return;
                } else {
                    // 当前展示的强通知跟新增要展示的强通知不一样
                    dynamicAnimator.reset();
                    viewState = 4;
                }
            }
            if (viewState == 4) {
                showStrongLiveForecast(liveItem);
                showStrongDynamic(liveItem);
            } else {
                // 后续再弹出
                pendingRefresh = true;
            }
            currentItem = liveItem;
            return;
        }
        // No live qualifies, so any visible live room is hidden before the notice check.
        if (null != groupLiveView) {
            groupLiveView.setVisibility(View.GONE);
        }

        // Looks at the first element of contentList in server order, not the first of the sorted
        // noticeList. Only that element's read flag decides whether a notice popup is wanted.
        boolean hasUnreadForUnpublishedLive = !conversationInfo.contentList.isEmpty() &&
                !conversationInfo.contentList.get(0).getIsRead();
        if (hasUnreadForUnpublishedLive) {
            GroupDynamicItem item = conversationInfo.contentList.get(0);
            // noticeList was filled from contentList by addAll, so the item is found in its sorted
            // position and close clicks act on it.
            currentIndex = noticeList.indexOf(item);
            if (viewState == 3) {
                // A live popup is replaced by resetting and reopening with the notice. A different
                // notice is swapped in place by re-rendering the text, with no new animation.
                if (currentItem.getItemType() == 2) {
                    // 当前展示的是直播强通知时,先隐藏再展示群公告
                    dynamicAnimator.reset();
                    viewState = 4;
                    showStrongDynamic(item);
                } else if (!item.equals(currentItem)) {
                    // 更新强通知内容
                    currentItem = item;
                    renderDynamicContent(item);
                }
            } else {
                showStrongDynamic(item);
            }
        } else if (viewState == 3) {
            dynamicAnimator.hide();
            viewState = 4;
        }
    }

    /**
     * Registers this component as the request listener, so responses arrive in onSuccess and
     * onError.
     */
    private NoticeBusiness getBusiness() {
        if (noticeBusiness == null) {
            noticeBusiness = new NoticeBusiness();
            noticeBusiness.setRemoteBusinessRequestListener(this);
        }
        return noticeBusiness;
    }

    /**
     * currentItem is set even when the item is read and nothing is shown, so later clicks and
     * tracking refer to the last item chosen. Text is rendered only for types 0 and 1; type 2
     * content comes from the forecast view. An open popup is hidden first, and visibility is then
     * split between the forecast view and the floating container by type.
     */
    private void showStrongDynamic(GroupDynamicItem item) {
        currentItem = item;
        if (item.getIsRead()) {
            return;
        }

        if (1 == item.getItemType() || item.getItemType() == 0) {
            // 渲染强通知内容
            renderDynamicContent(item);
        }

        if (viewState == 3) {
            dynamicAnimator.hide();
            viewState = 4;
        }

        // 根据强通知类型，分别控制两个不同的强通知装载容器的可见性
        if (item.getItemType() == 2) {
            if (strongLiveForecastView != null) {
                strongLiveForecastView.setVisibility(View.VISIBLE);
            }
            floatStrongNoticeLayer.setVisibility(View.GONE);
        } else {
            if (strongLiveForecastView != null) {
                strongLiveForecastView.setVisibility(View.GONE);
            }
            floatStrongNoticeLayer.setVisibility(View.VISIBLE);
        }

        // Collapsed (state 4) schedules the exposure task. Expanded (states 1 and 2) records the
        // item and defers it until collapseDynamic.
        if (viewState == 4) {
            // 延迟显示
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new GroupNoticeExposureTask(GroupNoticeComponent.this), firstBind ? 400L : 10L);
            if (firstBind) firstBind = false;
        } else {
            currentItem = item;
            pendingRefresh = true;
        }
    }

    private void renderDynamicContent(GroupDynamicItem noticeItem) {
        // Replaces at-user markers first, then turns literal two-character "\n" sequences into
        // newlines, trims, and collapses each run of newlines into one. Example: "a\\n\\n\\nb"
        // becomes "a", three newlines, "b", and then "a\nb".
        String content = noticeItem.getGroupDynamicContent();
        if (null != noticeItem.getNoticeAtUsersList() &&
                !noticeItem.getNoticeAtUsersList().isEmpty()) {
            content = AtUserFormatter.replaceAtMarkers(
                    content, noticeItem.getNoticeAtUsersList());
        }
        LinkTextUtils.setEmojiText(
                content
                        .replace("\\n", "\n")
                        .trim()
                        .replaceAll("\n*\n", "\n"),
                noticeContentView);

        // 显示标题
        if (noticeTitleView != null) {
            if (TextUtils.isEmpty(noticeItem.getGroupDynamicTitle())) {
                noticeTitleView.setVisibility(View.GONE);
            } else {
                noticeTitleView.setVisibility(View.VISIBLE);
                noticeTitleView.setText(noticeItem.getGroupDynamicTitle());
            }
        }

        // Three picture cases. A URL not yet available triggers a download through refreshImages,
        // and applyResizedImages later sets the popup image because the item equals currentItem.
        // An available URL is shown directly. No URL hides the picture.
        if (!noticeItem.isPicAvailable() && !TextUtils.isEmpty(noticeItem.getGroupDynamicPicUrl())) { // 图片未成功
            new ArrayList<>().add(noticeItem);
            refreshImages();
        } else if (noticeItem.isPicAvailable() && !TextUtils.isEmpty(noticeItem.getGroupDynamicPicUrl())) { // 图片已成功
            strongContentPic.setImageUrl(noticeItem.getGroupDynamicPicUrl());
            strongContentPic.setVisibility(View.VISIBLE);
        } else {
            strongContentPic.setVisibility(View.GONE);
            refreshImages();
        }
    }

    public void setTopNavigatorView(LightsTopNavigatorView topNavigatorView) {
        this.topNavigatorView = topNavigatorView;
    }

    /**
     * isFinish false means more notices exist beyond this page. The look-more row is shown and its
     * exposure is logged on every such bind.
     */
    private void updateFinishState() {
        if (!conversationInfo.isFinish) {
            lookMoreView.setVisibility(View.VISIBLE);
            trackExposure(ExposureType.LOOK_MORE);
        } else {
            lookMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * The order comes from GroupDynamicTimeComparator. Everything indexed by currentIndex depends
     * on it, and because the list is re-sorted on each bind, indices from an earlier bind may
     * point to other items.
     */
    private void sortNotices(List<GroupDynamicItem> noticesList) {
        Collections.sort(noticesList, new GroupDynamicTimeComparator(this));
    }

    @Override
    public void onItemClick(@NonNull AHBaseViewHolder holder, int pos, GroupDynamicItem model) {
        openNoticeDetail(pos, model);
        trackNoticeClick(model);
    }

    /**
     * Routes to the activity or notice detail page by item kind. Example: activity id "42", cid
     * "c1", title "T", disease "D" gives
     * "/flutter/lights/activity_detail?itemId=42&conversationId=c1&conversationName=T&diseaseName=D".
     * An empty id, or a missing conversation or title, aborts before the jump and before any read
     * marking.
     */
    private void openNoticeDetail(int pos, GroupDynamicItem model) {
        String url = "/flutter/lights/" + (model.getIsActivity() ? "activity_detail?itemId=" : "group_notice_detail?noticeId=");
        if (TextUtils.isEmpty(model.getItemId())) return;
        url += model.getItemId();

        if (null == conversationInfo
                || null == conversationInfo.conversationId
                || TextUtils.isEmpty(conversationInfo.conversationTitle)) {
            return;
        }

        url += "&conversationId=" + conversationInfo.conversationId.cid;
        url += "&conversationName=" + conversationInfo.conversationTitle;
        url += "&diseaseName=" + conversationInfo.diseaseName;

        PageJumpUtil.jumpToActivity(activity, url);

        // The local read mark uses pos into noticeList; a negative pos skips it. The server read
        // call below is sent every time, even for items already read.
        if (pos >= 0 && null != noticeList && null != noticeList.get(pos) && !noticeList.get(pos).getIsRead()) {
            noticeList.get(pos).setIsRead();
            noticeAdapter.notifyDataSetChanged();

            topNavigatorView.setConversationInfo(conversationInfo);
        }

        if (model.getIsActivity()) {
            getBusiness().markActivityRead(model.getItemId());
        } else {
            getBusiness().markNoticeRead(String.valueOf(conversationInfo.conversationType),
                    conversationInfo.conversationId.cid, model.getItemId());
        }
    }


    private void trackExposure(ExposureType type) {
        // Nothing is logged before a conversation with an id is bound, because buildTrackParams
        // dereferences the conversation id.
        if (null == conversationInfo
                || null == conversationInfo.conversationId) {
            return;
        }
        Map<String, String> props = buildTrackParams();
        if (type == ExposureType.CLICK_LOOK_MORE) {
            props.put("logkey", "more");
            UserTrack.trackEvent("alihospital_app.chatflow.bulletinboard.more",
                    "nativechatgroup", props);
        } else if (type == ExposureType.LOOK_MORE) {
            UserTrack.trackExposure("alihospital_app.chatflow.bulletinboard.more.0",
                    lookMoreView, "nativechatgroup", props);
        } else if (type == ExposureType.SPREAD_DYNAMIC) {
            props.put("logkey", "unfold");
            props.put("status", getExposureStatus());
            UserTrack.trackEvent("alihospital_app.chatflow.bulletinboard.unfold",
                    "nativechatgroup", props);
        } else {
            props.put("logkey", "fold");
            props.put("status", getExposureStatus());
            UserTrack.trackEvent("alihospital_app.chatflow.bulletinboard.fold",
                    "nativechatgroup", props);
        }
    }

    /**
     * Maps panel content to a status code. "1" means some live is LIVING; the first one ends the
     * loop. "2" means an unread PUBLISHED live and none living. "3" means unread content. "4"
     * means anything else. Example: [unread PUBLISHED, LIVING] sets PUBLISHED and then LIVING,
     * giving "1". The local unreadCount shadows the field and leaves it untouched.
     */
    private String getExposureStatus() {
        String status = null;
        if (!conversationInfo.liveInfoList.isEmpty()) {
            for (LiveItem liveItem : conversationInfo.liveInfoList) {
                if ("LIVING".equals(liveItem.liveStatus)) {
                    status = liveItem.liveStatus;
                    break;
                } else if("PUBLISHED".equals(liveItem.liveStatus) && !liveItem.getIsRead()) {
                    status = liveItem.liveStatus;
                }
            }
        }
        if (status != null) {
            return "LIVING".equals(status) ? "1" : "2";
        }
        int unreadCount = 0;
        for (GroupDynamicItem item : conversationInfo.contentList) {
            if (!item.getIsRead()) {
                unreadCount += 1;
            }
        }
        return unreadCount > 0 ? "3" : "4";
    }

    /**
     * Bulletin type is "2" for activities and "1" for notices. The live status is sent empty for
     * list clicks.
     */
    private void trackNoticeClick(GroupDynamicItem model) {
        Map<String, String> props = buildTrackParams();
        props.put("logkey", "buldetail");
        props.put("livestatus", "");
        props.put("bulletinid", model.getItemId());
        props.put("bulletintype", model.getIsActivity() ? "2" : "1");
        UserTrack.trackEvent("alihospital_app.chatflow.bulletinboard.buldetail",
                "nativechatgroup", props);
    }

    /**
     * Common properties for every event here. The conversation id must be non-null. The user id
     * property takes the session app key.
     */
    private Map<String, String> buildTrackParams() {
        Map<String, String> props = new HashMap<>();
        props.put("groupid", conversationInfo.conversationId.cid);
        props.put("userid", SessionInfo.getInstance().getAppKey());
        props.put("groupsubtype", conversationInfo.diseaseName);
        props.put("grouptype", NoticeUtils.BizTypeMapper.map(conversationInfo.conversationBizType));
        props.put("groupname", conversationInfo.conversationTitle);
        props.put("categoryid", String.valueOf(conversationInfo.conversationType));
        return props;
    }

    /**
     * Needs currentItem to be set. The name and send time are added only for a type 2 LiveItem and
     * for type 0 notices, with fixed fallback names when the theme or title is empty. If parsing
     * throws NumberFormatException, the name already put stays, only the send time is missing, and
     * the event is still sent.
     */
    void trackStrongDynamicExposure(ExposureType type) {
        Map<String, String> props = buildTrackParams();
        props.put("livestatus", getLiveStatusForTrack(currentItem));
        props.put("bulletinid", currentItem.getItemId());
        props.put("bulletintype", NoticeUtils.getBulletinType(currentItem));
        try {
            if (currentItem.getItemType() == 2 &&
                    currentItem instanceof LiveItem) {
                props.put("bulletinname", TextUtils.isEmpty(
                        ((LiveItem) currentItem).theme) ?
                        "直播" : ((LiveItem) currentItem).theme);
                props.put("bulletinsendtime", getTimeFormat()
                        .format(Long.parseLong(((LiveItem) currentItem).startTime)));
            } else if (currentItem.getItemType() == 0) {
                props.put("bulletinname", TextUtils.isEmpty(
                        currentItem.getGroupDynamicTitle()) ?
                        "群公告" : currentItem.getGroupDynamicTitle());
                props.put("bulletinsendtime", getTimeFormat()
                        .format(Long.valueOf(currentItem.getGroupDynamicPublishTime())));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (type == ExposureType.STRONG_DYNAMIC) {
            UserTrack.trackExposure("alihospital_app.chatflow.bulletinboardinstant.0",
                    strongDynamicLayer, "nativechatgroup", props);
        } else {
            UserTrack.trackEvent("alihospital_app.chatflow.bulletinboardinstant.bulstdetail",
                    "nativechatgroup", props);
        }
    }

    /**
     * Same properties as the strong-popup exposure, sent as the close event after a close click.
     */
    private void trackStrongClose() {
        Map<String, String> props = buildTrackParams();
        props.put("livestatus", getLiveStatusForTrack(currentItem));
        props.put("bulletinid", currentItem.getItemId());
        props.put("bulletintype", NoticeUtils.getBulletinType(currentItem));
        try {
            if (currentItem.getItemType() == 2 &&
                    currentItem instanceof LiveItem) {
                props.put("bulletinname", TextUtils.isEmpty(
                        ((LiveItem) currentItem).theme) ?
                        "直播" : ((LiveItem) currentItem).theme);
                props.put("bulletinsendtime", getTimeFormat()
                        .format(Long.parseLong(((LiveItem) currentItem).startTime)));
            } else if (currentItem.getItemType() == 0) {
                props.put("bulletinname", TextUtils.isEmpty(
                        currentItem.getGroupDynamicTitle()) ?
                        "群公告" : currentItem.getGroupDynamicTitle());
                props.put("bulletinsendtime", getTimeFormat()
                        .format(Long.valueOf(currentItem.getGroupDynamicPublishTime())));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        UserTrack.trackEvent("alihospital_app.chatflow.bulletinboardinstant.close",
                "nativechatgroup", props);
    }

    /**
     * 直播状态，输出到埋点值。1直播预告 2正在直播
     */
    private String getLiveStatusForTrack(GroupDynamicItem item) {
        // Non-live items, and lives in any status other than LIVING or PUBLISHED, give an empty
        // string.
        if (item.getItemType() != 2) {
            return "";
        }
        if (!(item instanceof LiveItem)) {
            return "";
        }
        LiveItem liveItem = (LiveItem) item;
        if ("LIVING".equals(liveItem.liveStatus)) {
            return "2";
        } else if ("PUBLISHED".equals(liveItem.liveStatus)) {
            return "1";
        }
        return "";
    }

    /**
     * A fresh formatter on each call. Minute precision, formatted in the JVM default time zone.
     */
    private SimpleDateFormat getTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    }

    /**
     * Close marks the item at currentIndex read locally and on the server, hides the popup and
     * drops any deferred popup. Look-more works only while its row is visible. A backdrop tap
     * collapses the panel. A content tap opens the detail for currentIndex and currentItem, then
     * hides the popup layer directly, without animation, and sets state 4.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_content) {
            // Relies on currentIndex pointing into the current noticeList, as set by
            // showInitialNotice, showFirstUnreadActivity or refreshTopState.
            noticeList.get(currentIndex).setIsRead();
            dynamicAnimator.hide();
            pendingRefresh = false;

            topNavigatorView.setConversationInfo(conversationInfo);

            if (noticeList.get(currentIndex).getIsActivity()) {
                getBusiness().markActivityRead(noticeList.get(currentIndex).getItemId());
            } else {
                getBusiness().markNoticeRead(String.valueOf(conversationInfo.conversationType),
                        conversationInfo.conversationId.cid, noticeList.get(currentIndex).getItemId());
            }

            trackStrongClose();
        } else if (id == R.id.ll_look_more_click_area) {
            if (null == lookMoreView || lookMoreView.getVisibility() != View.VISIBLE) {
                return;
            }
            if (null != conversationInfo
                    && null != conversationInfo.conversationId
                    && null != conversationInfo.conversationTitle) {
                String url = "/flutter/lights/group_notice_list?conversationId="
                        + conversationInfo.conversationId.cid;
                url += "&conversationName=" + conversationInfo.conversationTitle;
                url += "&diseaseName=" + conversationInfo.diseaseName;
                PageJumpUtil.jumpToActivity(activity, url);
                trackExposure(ExposureType.CLICK_LOOK_MORE);
            }
        } else if (id == R.id.chat_list_bg) {
            collapseDynamic();
        } else if (id == R.id.rl_strong_content || id == R.id.tv_notice_content) {
            openNoticeDetail(currentIndex, currentItem);

            strongDynamicLayer.setVisibility(View.GONE);
            pendingRefresh = false;
            viewState = 4;

            trackStrongDynamicExposure(ExposureType.CLICK_STRONG_DYNAMIC);
        }
    }

    /**
     * The first call creates both animators with the given toggle icon, so it must come before
     * collapseDynamic, which uses them. States 1 and 2 collapse; states 3 and 4 expand.
     */
    public void toggleDynamicSpread(ImageView closeDynamicIv) {
        if (normalAnimator == null) {
            normalAnimator = new CollapsibleViewAnimator(normalNoticeLayer, closeDynamicIv);
        }
        if (emptyAnimator == null) {
            emptyAnimator = new CollapsibleViewAnimator(emptyNoticeLayer, closeDynamicIv);
        }
        if (viewState == 1 || viewState == 2) {
            collapseDynamic();
        } else {
            expandDynamic();
        }
    }

    /**
     * An open popup is hidden and its deferral cleared, so collapsing does not replay it on its
     * own. With conversation data present, the layer and state are chosen: empty content and live
     * lists show the empty layer (state 2), anything else the normal list (state 1).
     */
    private void expandDynamic() {
        if (viewState == 3) {
            dynamicAnimator.hide();
            pendingRefresh = false;
        }

        chatListBg.setVisibility(View.VISIBLE);

        if (conversationInfo != null) {
            noticeListArea.setVisibility(conversationInfo.contentList.isEmpty() ? View.GONE : View.VISIBLE);
            if (conversationInfo.contentList.isEmpty() && conversationInfo.liveInfoList.isEmpty()) {     // 展开数据为空
                emptyAnimator.show();
                viewState = 2;
            } else {                // 正常展开通知
                normalAnimator.show();
                viewState = 1;
            }
        }

        if (null != spreadListener) {
            spreadListener.onSpreadRequested();
        }

        trackExposure(ExposureType.SPREAD_DYNAMIC);
    }

    /**
     * 收起全部通知
     */
    final void collapseDynamic() {
        // State 2 hides the empty layer; every other state hides the normal layer. When a popup
        // was deferred while the panel was open, the full showInitialNotice priority search runs
        // again instead of showing the stored item.
        if (viewState == 2) {
            emptyAnimator.hide();
        } else {
            normalAnimator.hide();
        }
        viewState = 4;

        chatListBg.setVisibility(View.GONE);

        trackExposure(ExposureType.CLOSE_DYNAMIC);

        if (pendingRefresh) {
            showInitialNotice();
            pendingRefresh = false;
        }
    }

    /**
     * Collects picture URLs of items whose picture is not yet available. If any exist, they go to
     * the uploader's audit call with the conversation id, and noticeList itself is handed over so
     * the rewritten URLs land on the live items. Otherwise the adapter is simply refreshed.
     */
    public void refreshImages() {
        List<GroupDynamicItem> needDownList = this.noticeList;
        final List<String> needDownloadImages = new ArrayList<>();

        for (GroupDynamicItem item : needDownList) { // 如果对象中没有ImgUrl直接跳过
            if (!item.isPicAvailable() && !TextUtils.isEmpty(item.getGroupDynamicPicUrl())) {
                needDownloadImages.add(item.getGroupDynamicPicUrl());
            }
        }

        if (!needDownloadImages.isEmpty()) {
            UcUploader.getInstance().audit("1", null, needDownloadImages,
                    conversationInfo.conversationId.cid, new GroupDynamicContentCallback(GroupNoticeComponent.this,
                            needDownloadImages, needDownList));
        } else {
            noticeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pairs by position: imgMap entry i replaces noticeItems entry i, and entries beyond the
     * shorter list are ignored. Example: noticeItems [u1, u2] with imgMap [r1] maps only u1 to r1.
     * Every item with a picture URL then gets its looked-up URL sized to a 144 dp width and is
     * marked available; the item equal to currentItem also updates the popup image.
     */
    void applyResizedImages(List<String> imgMap, List<String> noticeItems, List<GroupDynamicItem> groupDynamicItems) {
        try {
            if (null == imgMap || null == groupDynamicItems) {
                return;
            }

            // 创建map<原有url, 要变换的url>
            Map<String, String> changeImgMap = new HashMap<>();
            for (int i = 0; i < imgMap.size(); i++) {
                if (i < noticeItems.size()) {
                    changeImgMap.put(noticeItems.get(i), imgMap.get(i));
                }
            }

            for (int i = 0; i < groupDynamicItems.size(); i++) {
                GroupDynamicItem model = groupDynamicItems.get(i);
                if (TextUtils.isEmpty(model.getGroupDynamicPicUrl())) {
                    continue;
                }
                String changeUrl = changeImgMap.get(model.getGroupDynamicPicUrl());
                int width = DensityUtils.dip2px(GlobalConfig.getApplication(), 144F);
                changeUrl = UcUploader.getInstance().withWidth(changeUrl, width);
                if (null != currentItem && model.equals(currentItem)) {
                    this.strongContentPic.setImageUrl(changeUrl);
                    this.strongContentPic.setVisibility(View.VISIBLE);
                }

                if (model instanceof ActivitiesItem) {
                    ((ActivitiesItem) model).iconUrl = changeUrl;
                    ((ActivitiesItem) model).isAvailable = true;
                } else if (model instanceof NoticesItem) {
                    ((NoticesItem) model).image.url = changeUrl;
                    ((NoticesItem) model).isAvailable = true;
                }
            }
        } catch (Exception e) {
            LogFacade.error("GroupNoticeComponent", "图片转换异常" + e.getMessage());
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object obj) {
        if (i == 1013) {
            LightsCommonOutData commonOutData = (LightsCommonOutData) obj;
            if ("true".equalsIgnoreCase(commonOutData.getData())) {
                sendLivingNotices();
            }
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {

    }

    /**
     * False while the live room has never been inflated; otherwise the live view's own playing
     * state.
     */
    public boolean isGroupLiveShowing() {
        if (groupLiveView != null) {
            return groupLiveView.isPlaying();
        }
        return false;
    }
}
