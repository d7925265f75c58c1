/*
 * Renders live-broadcast cards inside a chat message list and reports their exposure and clicks to
 * analytics. The base provider inflates the card layout and wraps it in a LiveCardHolder, then
 * passes each message to bindContentView, which fills in the title, streamer and organization text
 * before resolving the live status. The status shown is the later of the message's own value and
 * the process-wide LiveStatusCache entry. It decides the badge, the cover styling and the route
 * opened on tap. The resolved status is written back into the LiveVO, so the exposure and click
 * tracking that run afterwards report it instead of the message's original value.
 */
package com.briretec.lights.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.client.res.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.provider.BaseProvider;
import com.briretec.imuikit.provider.BaseViewProvider;
import com.briretec.lights.business.out.LiveStatusInfo;
import com.briretec.lights.reply.LiveStatusCache;
import com.briretec.lights.message.LiveVO;
import com.briretec.lights.model.LightsConversationInfo;
import com.briretec.lights.image.EndedCoverTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LiveCardProvider extends BaseViewProvider {

    private static final String TAG = "LiveCardProvider";
    /**
     * Character limits for the organization and department parts of the streamer line;
     * assembleStreamerDepartment cuts longer values to this many characters and adds a trailing
     * ellipsis.
     */
    private static final int MAX_DEPARTMENT_LENGTH_THRESHOLD = 4;
    private static final int MAX_ORGANIZATION_LENGTH_THRESHOLD = 8;

    /**
     * Status strings compared with LiveVO.liveStatus and the cached LiveStatusInfo.liveStatus; the
     * switch statements below need exact, case-sensitive matches.
     */
    private static final String LIVE_STATUS_PUBLISHED = "PUBLISHED";
    private static final String LIVE_STATUS_LIVING = "LIVING";
    private static final String LIVE_STATUS_PLAYBACK = "PLAYBACK";
    private static final String LIVE_STATUS_ENDED = "ENDED";
    private static final String LIVE_STATUS_CANCELED = "CANCELED";
    private static final String LIVE_STATUS_EXPIRED = "EXPIRED";

    private View createItemView(ChatContext context, LayoutInflater inflater) {
        return inflater.inflate(R.layout.ah_lights_live_card, null);
    }
    /**
     * Called by the base provider to build a new card view; viewType and parent are not used, so
     * every message gets the same layout.
     */
    @Override
    protected View getChildView(ChatContext context, LayoutInflater inflater, int viewType, ViewGroup parent) {
        return createItemView(context, inflater);
    }

    @Override
    protected void bindContentView(ChatContext context, BaseProvider.ViewHolder holder, Object item, int position, LayoutInflater inflater) {
        // The cast holds because view2Holder below creates a LiveCardHolder for every view this
        // provider builds.
        LiveCardHolder liveCardHolder = (LiveCardHolder)holder;
        bindItemView(context, liveCardHolder, (MessageVO)item, position);
    }

    /**
     * Wraps each inflated card once, so its child views are looked up only when the view is
     * created, not on every bind.
     */
    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext chatContext) {
        return new LiveCardHolder(view);
    }

    private void bindItemView(ChatContext context, LiveCardHolder holder, MessageVO messageVO, int position) {
        // A null message, or content that is not a LiveVO, leaves the reused card's views as they
        // were.
        if (messageVO != null && messageVO.content instanceof LiveVO) {
            final Context theContext = context.getContext();
            final LiveVO theContent = (LiveVO)messageVO.content;

            holder.titleText.setText(theContent.title);
            holder.streamerNameText.setText(theContent.streamerName);
            holder.streamerTitleText.setText(theContent.streamerTitle);
            holder.streamerAvatar.setImageUrl(theContent.streamerAvatarUrl);
            String orgDept = assembleStreamerDepartment(theContent);
            holder.streamerOrganizationText.setText(orgDept);

            // Must run before exposure tracking: it may replace liveVO.liveStatus with a later
            // cached status, and doViewExposureBind reports that field.
            setLiveStatusInfo(holder, messageVO, theContent, theContext);
            doViewExposureBind(holder, messageVO, theContent);
        }
    }

    /**
     * Uses the thumbnail when it is non-empty and falls back to the original picture URL
     * otherwise, which may itself be null.
     */
    private String getCoverPic(LiveVO liveVO) {
        if (!TextUtils.isEmpty(liveVO.thumbNailUrl)) {
            return liveVO.thumbNailUrl;
        } else {
            return liveVO.originPicUrl;
        }
    }

    /**
     * Turns a millisecond epoch timestamp string into a short label in the device's default time
     * zone. When the calendar day matches today the label is HH:mm behind the Chinese word for
     * today; otherwise it is MM-dd HH:mm with no year. For example, a stamp from this morning at
     * 09:30 gives the today word plus 09:30. Empty input gives an empty string, and input that is
     * not a valid long is logged and returned unchanged.
     */
    private String transformTime(String timeStamp) {
        if (TextUtils.isEmpty(timeStamp)) {
            return "";
        }
        try {
            Calendar dateTime = Calendar.getInstance();
            SimpleDateFormat sdfWithoutToday = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            SimpleDateFormat sdfToday = new SimpleDateFormat("HH:mm", Locale.CHINA);
            long timeMillis = Long.parseLong(timeStamp);
            dateTime.setTimeInMillis(timeMillis);
            int targetYear = dateTime.get(Calendar.YEAR);
            int targetMonth = dateTime.get(Calendar.MONTH);
            int targetDay = dateTime.get(Calendar.DAY_OF_MONTH);

            Calendar currentDateTime = Calendar.getInstance();
            currentDateTime.setTimeInMillis(System.currentTimeMillis());
            int currentYear = currentDateTime.get(Calendar.YEAR);
            int currentMonth = currentDateTime.get(Calendar.MONTH);
            int currentDay = currentDateTime.get(Calendar.DAY_OF_MONTH);

            // Year, month and day must all match; comparing only the day of the month would mark
            // the same day number in another month as today.
            if (targetYear == currentYear && targetMonth == currentMonth && targetDay == currentDay) {
                String todayFormat = "今天" + sdfToday.format(timeMillis);
                return todayFormat;
            } else {
                return sdfWithoutToday.format(timeMillis);
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "transformTime failed: " + timeStamp);
            return timeStamp;
        }
    }

    /**
     * Builds the streamer's affiliation line. For example, a 10-character organization becomes its
     * first 8 characters plus "...", a 6-character department becomes its first 4 plus "...", and
     * the two are joined by two spaces. If only one side is non-empty it is returned alone. If
     * both are empty the department value is returned unchanged, so the result can be null or
     * empty.
     */
    private String assembleStreamerDepartment(LiveVO liveVO) {
        String organization = liveVO.streamerOrganization;
        if (!TextUtils.isEmpty(organization) && organization.length() > MAX_ORGANIZATION_LENGTH_THRESHOLD) {
            organization = organization.substring(0, MAX_ORGANIZATION_LENGTH_THRESHOLD) + "...";
        }

        String department = liveVO.streamerDepartment;
        if (!TextUtils.isEmpty(department) && department.length() > MAX_DEPARTMENT_LENGTH_THRESHOLD) {
            department = department.substring(0, MAX_DEPARTMENT_LENGTH_THRESHOLD) + "...";
        }

        if (TextUtils.isEmpty(organization)) {
            return department;
        } else if (TextUtils.isEmpty(department)) {
            return organization;
        } else {
            return organization + "  " + department;
        }
    }

    /**
     * Ranks statuses by progress, both for the cache comparison and for the livestatus tracking
     * field: PUBLISHED 1, LIVING 2, ENDED 3, PLAYBACK 4, CANCELED 5. Empty input and any other
     * string, EXPIRED included, map to 0, so they never outrank a known status.
     */
    private int getLiveStatusIndex(String liveStatus) {
        if (TextUtils.isEmpty(liveStatus)) {
            return 0;
        }

        int index = 0;
        switch (liveStatus) {
            case LIVE_STATUS_PUBLISHED:
                index = 1;
                break;
            case LIVE_STATUS_LIVING:
                index = 2;
                break;
            case LIVE_STATUS_ENDED:
                index = 3;
                break;
            case LIVE_STATUS_PLAYBACK:
                index = 4;
                break;
            case LIVE_STATUS_CANCELED:
                index = 5;
                break;
        }

        return index;
    }

    private void setLiveStatusInfo(LiveCardHolder holder, MessageVO message, LiveVO liveVO, Context context) {
        String currentLiveStatus = liveVO.liveStatus;

        // A cached status wins only when it is further along than the message's own status
        LiveStatusInfo liveStatusInfo = LiveStatusCache.getInstance().getStatus(liveVO.liveId);
        // Example: the message says PUBLISHED (1) and the cache says LIVING (2), so LIVING is
        // shown. If the cache says PUBLISHED while the message says ENDED (3), the message value
        // is kept, and equal ranks also keep the message value.
        if (liveStatusInfo != null) {
            int cachedLiveStatusIndex = getLiveStatusIndex(liveStatusInfo.liveStatus);
            int currentLiveStatusIndex = getLiveStatusIndex(currentLiveStatus);
            currentLiveStatus = cachedLiveStatusIndex > currentLiveStatusIndex ? liveStatusInfo.liveStatus : currentLiveStatus;
        }

        // Without both a status and a live id nothing below runs, so the badge, cover image and
        // click listener are not set for this message.
        if (!TextUtils.isEmpty(currentLiveStatus) && !TextUtils.isEmpty(liveVO.liveId)) {
            // Writing the status back means that later reads of liveVO.liveStatus, in exposure and
            // click tracking, see the resolved status.
            liveVO.liveStatus = currentLiveStatus;
            String jumpUrl = liveVO.jumpUrl;
            // Reset first because holders are reused across messages; only the ENDED and EXPIRED
            // branches turn the shadow back on.
            holder.endedShadow.setVisibility(View.GONE);

            // Each branch sets the visibility of the animation and of the status layout itself,
            // since a reused card may still show another status. The default branch keeps the
            // jumpUrl carried by the message.
            switch (currentLiveStatus) {
                case LIVE_STATUS_PUBLISHED:
                    holder.livingStatusAnimation.setVisibility(View.GONE);
                    holder.normalStatusLayout.setVisibility(View.VISIBLE);
                    holder.normalStatusText.setText("预告");
                    holder.normalStatusText.setBackgroundResource(R.drawable.ah_lights_live_status_preview_bg);
                    holder.normalStatusDescriptionText.setVisibility(View.VISIBLE);
                    holder.normalStatusDescriptionText.setText(transformTime(liveVO.liveTime));
                    // Upcoming lives open the preview route, keyed only by the live id.
                    jumpUrl = "/native/live_consult_route/preview?from=group&liveId=" + liveVO.liveId;
                    break;
                case LIVE_STATUS_LIVING:
                    holder.livingStatusAnimation.setVisibility(View.VISIBLE);
                    holder.normalStatusLayout.setVisibility(View.GONE);
                    holder.livingStatusAnimation.playAnimation();
                    // Opens the watching route only when the cached status carries a room, doctor
                    // and hospital id. A LIVING status with no cache entry, or with any of those
                    // ids empty, falls back to the preview route.
                    jumpUrl = liveStatusInfo == null || liveStatusInfo.extraInfo == null || TextUtils.isEmpty(liveStatusInfo.extraInfo.roomId) || TextUtils.isEmpty(liveStatusInfo.extraInfo.doctorId) || TextUtils.isEmpty(liveStatusInfo.extraInfo.hospitalId) ? "/native/live_consult_route/preview?from=group&liveId=" + liveVO.liveId : "/native/live_consult_route/watching?bizType=advisory_live&from=group&liveId=" + liveVO.liveId + "&roomId=" + liveStatusInfo.extraInfo.roomId + "&doctorId=" + liveStatusInfo.extraInfo.doctorId + "&hospitalId=" + liveStatusInfo.extraInfo.hospitalId;
                    break;
                case LIVE_STATUS_ENDED:
                    holder.livingStatusAnimation.setVisibility(View.GONE);
                    holder.normalStatusLayout.setVisibility(View.GONE);
                    holder.endedShadow.setVisibility(View.VISIBLE);
                    jumpUrl = "/flutter/live/finish?liveId=" + liveVO.liveId;
                    break;
                case LIVE_STATUS_PLAYBACK:
                    holder.livingStatusAnimation.setVisibility(View.GONE);
                    holder.normalStatusLayout.setVisibility(View.VISIBLE);
                    holder.normalStatusText.setText("回放");
                    holder.normalStatusText.setBackgroundResource(R.drawable.ah_lights_live_status_playback_bg);
                    holder.normalStatusDescriptionText.setVisibility(View.GONE);
                    // Works like LIVING, but the playback route also needs a media id; if any of
                    // the four ids is missing, the card falls back to the preview route.
                    jumpUrl = liveStatusInfo == null || liveStatusInfo.extraInfo == null || TextUtils.isEmpty(liveStatusInfo.extraInfo.roomId) || TextUtils.isEmpty(liveStatusInfo.extraInfo.doctorId) || TextUtils.isEmpty(liveStatusInfo.extraInfo.hospitalId) || TextUtils.isEmpty(liveStatusInfo.extraInfo.mediaId) ? "/native/live_consult_route/preview?from=group&liveId=" + liveVO.liveId : "/native/live_consult_route/playback?bizType=advisory_live&from=group&liveId=" + liveVO.liveId + "&roomId=" + liveStatusInfo.extraInfo.roomId + "&doctorId=" + liveStatusInfo.extraInfo.doctorId + "&hospitalId=" + liveStatusInfo.extraInfo.hospitalId + "&mediaId=" + liveStatusInfo.extraInfo.mediaId;
                    break;
                case LIVE_STATUS_CANCELED:
                    holder.livingStatusAnimation.setVisibility(View.GONE);
                    holder.normalStatusLayout.setVisibility(View.VISIBLE);
                    holder.normalStatusText.setText("已取消");
                    holder.normalStatusText.setBackgroundResource(R.drawable.ah_lights_live_status_cancel_bg);
                    holder.normalStatusDescriptionText.setVisibility(View.GONE);
                    // An empty URL makes openUrl return without navigating, so taps on canceled
                    // and expired cards only record the click event.
                    jumpUrl = "";
                    break;
                case LIVE_STATUS_EXPIRED:
                    holder.livingStatusAnimation.setVisibility(View.GONE);
                    holder.normalStatusLayout.setVisibility(View.GONE);
                    holder.endedShadow.setVisibility(View.VISIBLE);
                    jumpUrl = "";
                    break;
                default:
                    holder.livingStatusAnimation.setVisibility(View.GONE);
                    holder.normalStatusLayout.setVisibility(View.GONE);
            }


            // Copied into a final local because the lambda below needs an effectively final value,
            // and jumpUrl is reassigned in the switch.
            final String theJumpUrl = jumpUrl;

            // Only ENDED covers get the EndedCoverTransformation bitmap transform; EXPIRED cards
            // show the shadow over an untransformed cover.
            if (LIVE_STATUS_ENDED.equals(currentLiveStatus)) {
                Glide.with(context)
                        .load(getCoverPic(liveVO))
                        .apply(RequestOptions.bitmapTransform(new EndedCoverTransformation(context, 6, 10)))
                        .into(holder.coverPic);
            } else {
                Glide.with(context)
                        .load(getCoverPic(liveVO))
                        .into(holder.coverPic);
            }

            // The click event is tracked before navigation starts, and it uses the same resolved
            // status that the exposure reported.
            holder.cardLayout.setOnClickListener(view -> {
                doViewClicked(message, liveVO);
                openUrl(liveVO, theJumpUrl, context);
            });
        }
    }

    /**
     * Skips null or empty URLs and hands any other value to PageJumpUtil as a route string; liveVO
     * is not read here.
     */
    private void openUrl(LiveVO liveVO, String jumpUrl, Context context) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        PageJumpUtil.jumpToActivity(context, jumpUrl);
    }

    /**
     * Records an exposure of the card view only when the conversation info is a
     * LightsConversationInfo. Doctor subscription chats report the doctor's id and name with the
     * message id and a fixed message type. Other chats report the group id, title and conversation
     * type with the live id and the numeric status rank from getLiveStatusIndex.
     */
    private void doViewExposureBind(LiveCardHolder holder, MessageVO message, LiveVO liveVO) {
        if (imContext != null && imContext.getConversationInfo() instanceof LightsConversationInfo && liveVO != null) {
            if (imContext.getConversationInfo().isFromDoctorSubscription()) {
                Map<String, String> args = new HashMap();
                args.put("doctorid", imContext.getConversationInfo().getDoctorId());
                args.put("doctorname", imContext.getConversationInfo().getDoctorName());
                args.put("messid", message.mId);
                args.put("messtype", "101_309");
                UserTrack.trackExposure("alihospital_app.doctorofficial.officialmessage.0", holder.rootView, "nativechatgroup", args);
            } else {
                Map<String, String> args = new HashMap();
                args.put("groupid", ((LightsConversationInfo)imContext.getConversationInfo()).conversationId.cid);
                args.put("groupname", ((LightsConversationInfo)imContext.getConversationInfo()).conversationTitle);
                args.put("categoryid", String.valueOf(((LightsConversationInfo)imContext.getConversationInfo()).conversationType));
                args.put("liveid", liveVO.liveId);
                args.put("livestatus", String.valueOf(getLiveStatusIndex(liveVO.liveStatus)));
                UserTrack.trackExposure("alihospital_app.chatflow.livecard.0", holder.rootView, "nativechatgroup", args);
            }
        }

    }

    /**
     * Sends the same argument sets as doViewExposureBind, but as click events under different
     * event names and with no view attached.
     */
    private void doViewClicked(MessageVO message, LiveVO liveVO) {
        if (imContext != null && imContext.getConversationInfo() instanceof LightsConversationInfo &&  liveVO != null) {
            if (imContext.getConversationInfo().isFromDoctorSubscription()) {
                Map<String, String> args = new HashMap();
                args.put("doctorid", imContext.getConversationInfo().getDoctorId());
                args.put("doctorname", imContext.getConversationInfo().getDoctorName());
                args.put("messid", message.mId);
                args.put("messtype", "101_309");
                UserTrack.trackEvent("alihospital_app.doctorofficial.officialmessage.officialmessageclk", "nativechatgroup", args);
            } else {
                Map<String, String> args = new HashMap();
                args.put("groupid", ((LightsConversationInfo)imContext.getConversationInfo()).conversationId.cid);
                args.put("groupname", ((LightsConversationInfo)imContext.getConversationInfo()).conversationTitle);
                args.put("categoryid", String.valueOf(((LightsConversationInfo)imContext.getConversationInfo()).conversationType));
                args.put("liveid", liveVO.liveId);
                args.put("livestatus", String.valueOf(getLiveStatusIndex(liveVO.liveStatus)));
                UserTrack.trackEvent("alihospital_app.chatflow.livecard.livecard", "nativechatgroup", args);
            }
        }
    }


    /**
     * Holds the card's child views, found once when the view is created; bindItemView and
     * setLiveStatusInfo write to these fields on each bind.
     */
    public class LiveCardHolder extends BaseViewProvider.ViewHolder {
        public View rootView;
        public RelativeLayout cardLayout;
        public LinearLayout endedShadow;
        public JKUrlImageView coverPic;
        public TextView titleText;
        public JKUrlImageView streamerAvatar;
        public TextView streamerNameText;
        public TextView streamerTitleText;
        public TextView streamerOrganizationText;
        public LottieAnimationView livingStatusAnimation;
        public LinearLayout normalStatusLayout;
        public TextView normalStatusText;
        public TextView normalStatusDescriptionText;

        public LiveCardHolder(View view) {
            super(view);
            rootView = view;
            cardLayout = (RelativeLayout) view.findViewById(R.id.ah_lights_live_card_layout);
            endedShadow = (LinearLayout) view.findViewById(R.id.ah_lights_live_ended_shadow);
            coverPic = (JKUrlImageView) view.findViewById(R.id.ah_lights_live_card_pic_content);
            // Applies rounded corners of 6 dp, converted to pixels for the current screen density,
            // once at creation, so binds only change the image URL.
            coverPic.setRoundCornerViewFeature(DensityUtils.dp2px(coverPic.getContext(), 6f));
            titleText = (TextView) view.findViewById(R.id.ah_lights_live_card_title);
            streamerAvatar = (JKUrlImageView) view.findViewById(R.id.ah_lights_live_streamer_avatar);
            // The avatar is drawn as a circle, set once here rather than on every bind.
            streamerAvatar.setFastCircleViewFeature();
            streamerNameText = (TextView) view.findViewById(R.id.ah_lights_live_streamer_name);
            streamerTitleText = (TextView) view.findViewById(R.id.ah_lights_live_streamer_title);
            streamerOrganizationText = (TextView) view.findViewById(R.id.ah_lights_live_streamer_organization);
            livingStatusAnimation = (LottieAnimationView) view.findViewById(R.id.ah_lights_live_living_status);
            normalStatusLayout = (LinearLayout) view.findViewById(R.id.ah_lights_live_normal_status_layout);
            normalStatusText = (TextView) view.findViewById(R.id.ah_lights_live_normal_status);
            normalStatusDescriptionText = (TextView) view.findViewById(R.id.ah_lights_live_normal_status_description);
        }
    }

}
