/*
 * Top bar of a consultation chat showing the doctor's avatar, a status line, a remaining-time text
 * and an optional customer-service row. getContentView inflates the view lazily, then binds and
 * fills it, and later session updates refill it through updateInfo. updateInfo hides the bar when
 * the doctor data is absent. Otherwise it fills the avatar and status, starts a one-second
 * countdown from the server's remaining seconds and updates the assistant row. CountdownComponent
 * drives onTick, which redraws the text on each whole minute and posts a refresh event when time
 * runs out.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.business.out.DialogExtDisplayInfoVO;
import com.briretec.consult.business.out.DoctorDTO;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.util.ConsultStatusUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import de.greenrobot.event.EventBus;

public class ConversationInfoBar extends CountdownComponent {

    /**
     * Inflated once and reused; every view field below is assigned from it in bindViews, so code
     * touching those fields depends on getContentView having run.
     */
    private View rootView;

    private JKUrlImageView avatar;
    private View avatarDot;
    private TextView statusText;
    private TextView timerText;
    private ImageView statusNotice;
    private LinearLayout assistantLayout;
    private TextView assistantText;
    private JKUrlImageView assistantIcon;
    /**
     * Cached by updateInfo so that updateCountdownText, which also runs from timer ticks, can pick
     * its text without reading the conversation again.
     */
    private String orderStatus;
    private String doctorName;

    public ConversationInfoBar(ComponentHost host, Bundle arguments) {
        super(host, arguments);
    }

    @Override
    public void onSessionInfoUpdated() {
        updateInfo();
    }

    @Override
    public View getContentView() {
        // Inflating, binding and filling happen only on the first call; later calls return the
        // same view.
        if (null == rootView) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_conv_info_bar_layout, null);
            bindViews();
            updateInfo();
        }

        return rootView;
    }

    private void bindViews() {
        avatar = (JKUrlImageView) rootView.findViewById(R.id.ah_consult_conv_info_bar_avatar);
        // Rounds the avatar using a 100dp corner radius converted to pixels for the screen
        // density.
        avatar.setRoundCornerViewFeature(DensityUtils.dip2px(getContext(), 100.0F));
        avatarDot = rootView.findViewById(R.id.ah_consult_conv_info_bar_avatar_dot);
        statusText = (TextView) rootView.findViewById(R.id.ah_consult_conv_info_bar_status);
        timerText = (TextView) rootView.findViewById(R.id.ah_consult_conv_info_bar_timer_status);
        statusNotice = (ImageView) rootView.findViewById(R.id.ah_consult_conv_info_bar_status_notice);
        // Tapping the status notice icon opens a notice dialog through InfoDialogClickListener.
        statusNotice.setOnClickListener(new InfoDialogClickListener(this));
        assistantLayout = (LinearLayout) rootView.findViewById(R.id.ah_consult_conv_info_bar_assistant_layout);
        assistantText = (TextView) rootView.findViewById(R.id.ah_consult_conv_info_bar_assistant_text);
        assistantIcon = (JKUrlImageView) rootView.findViewById(R.id.ah_consult_conv_info_bar_assistant_icon);
    }

    private void updateInfo() {
        // Without conversation info, its origin data or the doctor record there is nothing to
        // show, so the whole bar is hidden.
        if (null == getConversationInfo() || null == getConversationInfo().originData || null == getConversationInfo().originData.doctorDTO) {
            hide();
            return;
        }

        show();
        DoctorDTO dto = getConversationInfo().originData.doctorDTO;
        this.orderStatus = getConversationInfo().getOrderStatus();
        this.doctorName = dto.doctorName;
        avatar.setImageUrl(dto.doctorPic);
        // The green dot shows only while the raw order status is DIAGNOSING; any other status
        // hides it.
        if ("DIAGNOSING".equals(getConversationInfo().originData.orderStatus)) {
            avatarDot.setVisibility(View.VISIBLE);
            avatarDot.setBackgroundResource(R.drawable.ah_consult_avatar_dot_green);
        } else {
            avatarDot.setVisibility(View.GONE);
        }

        DialogExtDisplayInfoVO extInfo = getConversationInfo().getExtDisplayInfo();
        // Without extra display info, the countdown text and the assistant row keep whatever they
        // showed before.
        if (null == extInfo) {
            return;
        }
        // Counts down in one-second steps. startCountdown first cancels any running timer, so a
        // refresh restarts from the new server value. Zero or negative seconds start no timer, but
        // the text below is still set.
        if (extInfo.countDownSecond > 0) {
            startCountdown(extInfo.countDownSecond, 1);
        }
        updateCountdownText(extInfo.countDownSecond);
        updateAssistant();
    }

    /**
     * Shows the assistant row only when a customer-service URL exists; its name and icon come from
     * the same origin data, and a tap opens that URL.
     */
    private void updateAssistant() {
        if (null == getConversationInfo() || null == getConversationInfo().originData) {
            assistantLayout.setVisibility(View.GONE);
            return;
        }
        String assistantUrl = getConversationInfo().originData.customerServiceUrl;
        if (TextUtils.isEmpty(assistantUrl)) {
            assistantLayout.setVisibility(View.GONE);
            return;
        }
        assistantText.setText(getConversationInfo().originData.customerServiceName);
        assistantIcon.setImageUrl(getConversationInfo().originData.customerServiceIconUrl);
        assistantLayout.setVisibility(View.VISIBLE);
        assistantLayout.setOnClickListener(new CustomerServiceClickListener(this, assistantUrl));
    }

    @Override
    protected void onTick(long remainingSeconds, int intervalSeconds) {
        // The text is redrawn only on whole minutes. From a start of 125 seconds, the text set at
        // 125 stays until tick 120, changes to the ending-soon phrase at 60, and shows the plain
        // in-consultation status at 0.
        if (remainingSeconds % 60 == 0) {
            updateCountdownText(remainingSeconds);
        }
        // Reaching zero posts RefreshConvInfoEvent on the default EventBus so subscribers can
        // reload the conversation; with one-second steps the count lands exactly on zero.
        if (remainingSeconds == 0) {
            EventBus.getDefault().post(new RefreshConvInfoEvent());
        }
    }

    private void updateCountdownText(long remainingSeconds) {
        // Both texts are cleared first, so a status that sets only one of them leaves no old text
        // in the other.
        statusText.setText("");
        timerText.setText("");
        StringBuilder builder = new StringBuilder();
        // Only DIAGNOSING shows a timer. The other known statuses show a fixed line, then the
        // refunded and stopped flags are checked in that order; any other case leaves both texts
        // empty.
        if ("DIAGNOSING".equals(orderStatus)) {
            if (remainingSeconds > 0) {
                statusText.setText("医生咨询中，");
                // The remaining-time part is wrapped in a font tag and rendered with
                // Html.fromHtml, so only that part takes the color.
                builder.append("<font color='").append(0xff00b386).append("'>");
                // Sixty seconds or less shows an ending-soon phrase instead of a formatted
                // duration.
                if (remainingSeconds <= 60) {
                    builder.append("即将结束</font>");
                } else {
                    builder.append(ConsultStatusUtils.formatDuration(remainingSeconds));
                    builder.append("</font> 后结束");
                }
                timerText.setText(Html.fromHtml(builder.toString()));
            } else {
                statusText.setText("医生咨询中");
            }
        } else if ("WAIT_DIAGNOSE".equals(orderStatus)) {
            statusText.setText("病情已发送，等待医生接诊");
        } else if ("REFUNDED_SELLER".equals(orderStatus)) {
            statusText.setText("医生拒绝了您的咨询");
        } else if ("REFUNDED_SYSTEM".equals(orderStatus)) {
            statusText.setText("医生超时未回复");
        } else if ("CANCELED".equals(orderStatus)) {
            statusText.setText("医生咨询  已取消");
        } else if (getConversationInfo().isRefunded()) {
            statusText.setText("医生咨询  已退款");
        } else if (getConversationInfo().isStopped()) {
            statusText.setText("医生咨询已结束");
        }
    }

}
