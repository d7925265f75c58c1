/*
 * Renders a live-broadcast card on the home list from a FiveTextItem and opens the live room when
 * the card is tapped. getView inflates a row or reuses one. bindLiveItem indents the title, starts
 * a looping Lottie tag animation, fills the info line and wires two click listeners, both of which
 * call openLiveRoom. The context field is overwritten on each getView call and read by those
 * listeners later, so a click uses the context from the most recent bind. openLiveRoom records a
 * tracking event, then routes to the streamer page with room, live, doctor, hospital and status
 * values.
 */
package com.taobao.ecoupon.adapter.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.adapter.provider.FiveTextItem;

public class HomeLiveItemProvider implements ViewProvider {

    /**
     * Set by getView and read by LiveEnterClickListener and LiveLayoutClickListener when a click
     * happens.
     */
    Context context;

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        this.context = context;
        View view;
        LiveItemViewHolder liveItemViewHolder;

        if (convertView == null) {
            view = inflater.inflate(PortalResources.Layout2.alih_home_live_item, null, false);
            liveItemViewHolder = new LiveItemViewHolder(view);
            view.setTag(liveItemViewHolder);
        } else {
            view = convertView;
            liveItemViewHolder = (LiveItemViewHolder)view.getTag();
        }

        bindLiveItem((FiveTextItem)data, liveItemViewHolder);

        return view;
    }
    private void bindLiveItem(FiveTextItem liveItem, LiveItemViewHolder liveItemViewHolder) {
        // A null secondText is written back to the item as an empty string, because
        // SpannableString needs a non-null source.
        if (liveItem.secondText == null) {
            liveItem.secondText = "";
        }
        SpannableString spannableString = new SpannableString(liveItem.secondText);
        // Indents only the first line, by 56dp (168px on a 3x density screen); wrapped lines start
        // at the left edge.
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(DensityUtils.dp2px(liveItemViewHolder.title.getContext(), 56.0F), 0);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        liveItemViewHolder.title.setText(spannableString);

        // The animation is cleared and reloaded on every bind, so a recycled row restarts the tag
        // from its first frame and loops it indefinitely.
        liveItemViewHolder.status.clearAnimation();
        liveItemViewHolder.status.setAnimation("ah_live_living_tag.json");
        liveItemViewHolder.status.setRepeatMode(ValueAnimator.RESTART);
        liveItemViewHolder.status.setRepeatCount(ValueAnimator.INFINITE);
        liveItemViewHolder.status.playAnimation();
        if (!TextUtils.isEmpty(liveItem.thirdText)) {
            liveItemViewHolder.info.setText(liveItem.thirdText);
        }

        // Clicks are wired only when fifthText and fourthText are both non-empty, because
        // openLiveRoom receives them as the room id and the live id.
        if (!TextUtils.isEmpty(liveItem.fifthText) && !TextUtils.isEmpty(liveItem.fourthText)) {
            liveItemViewHolder.enter.setOnClickListener(new LiveEnterClickListener(this, liveItem));
            liveItemViewHolder.layout.setOnClickListener(new LiveLayoutClickListener(this, liveItem));
        }
    }

    /**
     * Caches the row's child views. It is stored in the row's tag so reused rows skip
     * findViewById.
     */
    static class LiveItemViewHolder {

        LinearLayout layout;
        TextView title;
        TextView info;
        TextView enter;
        LottieAnimationView status;

        LiveItemViewHolder(View view) {

            layout = view.findViewById(PortalResources.Id.home_live_item_layout);
            title = (TextView)view.findViewById(PortalResources.Id.home_live_item_title);
            info = (TextView)view.findViewById(PortalResources.Id.home_live_item_info);
            enter = (TextView)view.findViewById(PortalResources.Id.home_live_item_enter);
            status = (LottieAnimationView)view.findViewById(PortalResources.Id.home_live_item_status);

        }
    }

    /**
     * Takes a room id, a live id and a status string. Both listeners pass fifthText, fourthText
     * and firstText, in that order.
     */
    public static void openLiveRoom(Context context, String roomId, String liveId, String status) {
        // The click is tracked before navigating, with the doctor and hospital ids read from
        // DoctorPrefs at call time.
        UTHelper.trackEventArgs("Page_Home", "liveclk", "spm-cnt=a2ox2.Page_Home.card.liveclk",
                "doctor_id=" + DoctorPrefs.getInstance().getDoctorId(),
                "hospital_id=" + DoctorPrefs.getInstance().getHospitalId(),
                "live_id=" + liveId, "ev_ct=live", "logkey=liveclk");

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("liveId", liveId);
        bundle.putString("doctorId", DoctorPrefs.getInstance().getDoctorId());
        bundle.putString("hospitalId", DoctorPrefs.getInstance().getHospitalId());
        bundle.putString("status", status);
        intent.setClassName(GlobalConfig.getApplication().getPackageName(), "com.briretec.livestreamer.activity.StreamerActivity");
        intent.putExtras(bundle);
        // The bundle built above is what reaches the streamer page through this route.
        PageJumpUtil.jumpToPage(context, "/liveConsultStreamer", bundle, false, false);
    }

}
