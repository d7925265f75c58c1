/*
 * Shows one live-stream notice with cover, title, author, start time, reserve button and status
 * tags. bindAt fills these from a LiveItem and reports exposure only when the bound liveId
 * changes. A click on a LIVING item goes to the listener, other items open the detail page, and
 * every click marks the item read and calls onActionDone. Whether the layout has a live container
 * decides which tracking ids and extra params are used.
 */
package com.briretec.lights.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.track.UserTrack;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.lights.business.LiveBusiness;
import com.briretec.lights.business.out.group.LiveItem;
import com.briretec.lights.model.LightsConversationInfo;
import com.briretec.lights.reply.LiveRoomNavigator;
import com.briretec.lights.reply.NoticeUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 直播公告item View
 */
public class LightsNotiLiveItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * All child views are looked up in onFinishInflate and the constructors inflate nothing, so
     * the view must come from a layout that has these ids.
     */
    private JKUrlImageView coverImage;
    private TextView titleView;
    private TextView authorView;
    private TextView startTimeView;
    private TextView reserveButton;
    private View predictTag;
    private LottieAnimationView lovingTag;
    private ViewGroup liveContainer;
    /**
     * Created lazily and shared by the start-time text and the tracking params.
     */
    private SimpleDateFormat dateFormat;

    private LiveItem liveItem;
    private LightsConversationInfo conversationInfo;
    private String conversationId;
    private ItemActionListener listener;

    public LightsNotiLiveItemView(Context context) {
        this(context, null);
    }

    public LightsNotiLiveItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightsNotiLiveItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        coverImage = findViewById(R.id.live_info_image);
        // A 6 dp corner radius is converted to pixels for the current screen density.
        coverImage.setRoundCornerViewFeature(DensityUtil.dip2px(getContext(), 6.0F));
        titleView = findViewById(R.id.live_title);
        authorView = findViewById(R.id.live_author);
        startTimeView = findViewById(R.id.start_time);
        reserveButton = findViewById(R.id.live_reserve_button);
        reserveButton.setOnClickListener(this);
        predictTag = findViewById(R.id.live_predict_tag);
        // Its presence marks the inline variant: exposure, detail and tracking params all branch
        // on whether it is null.
        liveContainer = findViewById(R.id.live_container);
        lovingTag = findViewById(R.id.loving_tag_lottie);

        // 关闭按钮在部分布局中不存在
        View closeView = findViewById(R.id.close_btn);
        // The close button is optional, so its listener is set only when it exists.
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
    }

    public void setLiveImageUrl(String url) {
        coverImage.setImageUrl(url);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLiveAuthorText(CharSequence text) {
        authorView.setText(text);
    }

    public void setStartTimeText(CharSequence text) {
        startTimeView.setText(text);
    }

    public void setReserved(boolean reserved) {
        // A reserved item shows the "reserved" text and a disabled button; otherwise the reserve
        // prompt is shown and the button is enabled.
        reserveButton.setText(reserved ? R.string.ah_lights_live_reserved : R.string.ah_lights_live_reserve_notice);
        reserveButton.setEnabled(!reserved);
    }

    public void refreshTags() {
        // PUBLISHED shows the predict tag and LIVING the animation; any other status hides both.
        // INVISIBLE keeps their space, and liveItem must already be bound.
        predictTag.setVisibility("PUBLISHED".equals(liveItem.liveStatus) ? View.VISIBLE : View.INVISIBLE);
        lovingTag.setVisibility("LIVING".equals(liveItem.liveStatus) ? View.VISIBLE : View.INVISIBLE);
    }

    public void bind(LightsConversationInfo conversationInfo, LiveItem liveItem, boolean markRead, ItemActionListener listener) {
        bindAt(conversationInfo, liveItem, markRead, listener, 0);
    }

    public void bindAt(LightsConversationInfo conversationInfo, LiveItem liveItem, boolean markRead, ItemActionListener listener, int index) {
        // Exposure is reported on the first bind or when the liveId changes, so rebinding the same
        // item does not report it again; index is used only by the list-style exposure.
        if (this.liveItem == null || !this.liveItem.liveId.equals(liveItem.liveId)) {
            reportBulletinShow(conversationInfo, liveItem, index);
        }
        this.liveItem = liveItem;
        this.conversationInfo = conversationInfo;
        this.conversationId = conversationInfo.conversationId.cid;
        this.listener = listener;

        setTitle(liveItem.theme);
        // Text turns grey only when read-styling is requested and the item is already read.
        if (markRead && liveItem.isRead) {
            titleView.setTextColor(getResources().getColor(R.color.ahui_color_gray_aaaaaa));
            authorView.setTextColor(getResources().getColor(R.color.ahui_color_gray_aaaaaa));
            startTimeView.setTextColor(getResources().getColor(R.color.ahui_color_gray_aaaaaa));
        }
        // startTime is parsed as epoch milliseconds and shown as "yyyy-MM-dd HH:mm"; a non-numeric
        // value throws NumberFormatException here, which is not caught.
        setStartTimeText(getDataFormat().format(Long.parseLong(liveItem.startTime)));
        setLiveAuthorText(getContext().getString(R.string.ah_lights_live_auth_info, liveItem.doctorName, liveItem.doctorDepartment));
        setReserved(liveItem.hasReserved);
        setLiveImageUrl(liveItem.liveCover);
        // The reserve button appears only for PUBLISHED items and is removed from layout
        // otherwise.
        reserveButton.setVisibility("PUBLISHED".equals(liveItem.liveStatus) ? View.VISIBLE : View.GONE);

        refreshTags();

        // Registered on each bind, so a click anywhere on the item reaches onClick with v == this.
        setOnClickListener(this);
    }

    private SimpleDateFormat getDataFormat() {
        if (null == dateFormat) {
            // Uses a fixed Chinese locale, so the output does not depend on the device locale.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        }
        return dateFormat;
    }

    /**
     * Updates the local item, stores the read state through the business object, then greys all
     * three text views.
     */
    public void markAsRead() {
        setTitle(liveItem.theme);
        liveItem.setIsRead();
        getBusiness().markLiveRead(conversationId, liveItem.liveId);
        titleView.setTextColor(getResources().getColor(R.color.ahui_color_gray_aaaaaa));
        authorView.setTextColor(getResources().getColor(R.color.ahui_color_gray_aaaaaa));
        startTimeView.setTextColor(getResources().getColor(R.color.ahui_color_gray_aaaaaa));
    }

    public LiveBusiness getBusiness() {
        if (null == business) {
            business = new LiveBusiness();
        }
        return business;
    }

    private LiveBusiness business;

    @Override
    public void onClick(View v) {
        // Item click routes without reserve and reports detail; the reserve button routes with
        // reserve; close only reports. Every branch, including an unmatched view, then marks the
        // item read and notifies the listener.
        if (v == this) {
            handleClick(liveItem, false);
            reportDetail();
        } else if (v.getId() == R.id.live_reserve_button) {
            handleClick(liveItem, true);
        } else if (v.getId() == R.id.close_btn) {
            reportClose();
        }
        markAsRead();
        if (listener != null) {
            listener.onActionDone();
        }
    }

    private void handleClick(LiveItem liveItem, boolean reserve) {
        // A LIVING item goes to the listener, if one is set, and the reserve flag is ignored; any
        // other status opens the detail page with the reserve flag.
        if ("LIVING".equals(liveItem.liveStatus)) {
            if (listener != null) {
                listener.onLiveClick(liveItem);
            }
        } else {
            LiveRoomNavigator.openLiveDetail(getContext(), liveItem.liveId, reserve);
        }
    }

    private void reportClose() {
        Map<String, String> trackParams = buildTrackParams(conversationInfo, liveItem);
        trackParams.put("logkey", "close");
        UserTrack.trackEvent("alihospital_app.chatflow.bulletinboardinstant.close", "nativechatgroup", trackParams);
    }

    private void reportBulletinShow(LightsConversationInfo conversationInfo, LiveItem liveItem, int index) {
        if (liveContainer != null) {
            UserTrack.trackExposure("alihospital_app.chatflow.bulletinboardinstant.0", this, "nativechatgroup", buildTrackParams(conversationInfo, liveItem));
        } else {
            // The list variant reports the item's position as a string along with the params.
            UserTrack.trackExposureFull("alihospital_app.chatflow.bulletinboard.0", this, "nativechatgroup", String.valueOf(index), buildTrackParams(conversationInfo, liveItem), false);
        }
    }

    private void reportDetail() {
        Map<String, String> trackParams = buildTrackParams(conversationInfo, liveItem);
        // Event id and logkey change together: "bulstdetail" for the inline variant, "buldetail"
        // for the list.
        trackParams.put("logkey", liveContainer != null ? "bulstdetail" : "buldetail");
        UserTrack.trackEvent(liveContainer != null ? "alihospital_app.chatflow.bulletinboardinstant.bulstdetail" : "alihospital_app.chatflow.bulletinboard.buldetail",
                "nativechatgroup", trackParams);
    }

    public Map<String, String> buildTrackParams(LightsConversationInfo conversationInfo, LiveItem liveItem) {
        Map<String, String> params = new HashMap<>();
        // With no conversation the map is empty; otherwise liveItem must be non-null because its
        // status and id are read.
        if (conversationInfo == null) {
            return params;
        }
        params.put("groupid", conversationInfo.conversationId.cid);
        params.put("userid", SessionInfo.getInstance().getAppKey());
        params.put("groupsubtype", conversationInfo.diseaseName);
        params.put("grouptype", NoticeUtils.BizTypeMapper.map(conversationInfo.conversationBizType));
        params.put("groupname", conversationInfo.getConversationName());
        params.put("categoryid", String.valueOf(conversationInfo.conversationType));

        String statusId = null;
        // livestatus is "2" for LIVING, "1" for PUBLISHED and an empty string for any other
        // status, such as "ENDED".
        if ("LIVING".equals(liveItem.liveStatus)) {
            statusId = "2";
        }
        if (statusId == null) {
            if ("PUBLISHED".equals(liveItem.liveStatus)) {
                statusId = "1";
            }
        }

        // inline live item also reports bulletin name and send time
        if (liveContainer != null) {
            // Only the inline variant adds these; a bad startTime is caught so the other params
            // are still returned, and an empty theme is reported as "直播".
            try {
                params.put("bulletinname", TextUtils.isEmpty(liveItem.theme) ? "直播" : liveItem.theme);
                params.put("bulletinsendtime", getDataFormat().format(Long.parseLong(liveItem.startTime)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        params.put("livestatus", statusId == null ? "" : statusId);
        params.put("bulletinid", liveItem.liveId);
        params.put("bulletintype", "3"); // 直播

        return params;
    }

    /**
     * Implemented by the host: onLiveClick gets LIVING items, and onActionDone runs after every
     * click has been handled.
     */
    public interface ItemActionListener {

        void onLiveClick(LiveItem liveItem);

        void onActionDone();

    }

}
