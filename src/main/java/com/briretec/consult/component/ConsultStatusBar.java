/*
 * Shows a conversation's status strip: the service category icon and name, a status line, an info
 * line, and a tag that appears for orders paid more than once. updateStatusBar fills these views
 * whenever the layout exists and session info changes. It also starts the inherited countdown when
 * the server supplies a positive countDownSecond. onTick then refreshes the info line once per
 * minute and, at zero, posts a RefreshConvInfoEvent. getAskOpened decides what the status line
 * holds: either a remaining-rounds counter that opens a package page through
 * RemainRoundsClickListener, or the order status name.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.consult.R;
import com.briretec.client.track.UserTrack;
import com.briretec.consult.business.out.DialogExtDisplayInfoVO;
import com.briretec.consult.business.out.LeftRoundsOutData;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.util.ConsultStatusUtils;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话状态栏组件
 */
public class ConsultStatusBar extends CountdownComponent implements Handler.Callback {
    private View rootView;
    private JKUrlImageView typeIcon;
    private TextView typeNameView;
    private TextView infoView;
    private TextView statusView;
    private ImageView tagView;

    /**
     * Package-private so RemainRoundsClickListener can pass it on. It keeps its previous value (0
     * at first) when the session carries no rounds data.
     */
    int leftRounds = 0;

    public ConsultStatusBar(ComponentHost parent, Bundle args) {
        super(parent, args);
    }

    @Override
    public void onSessionInfoUpdated() {
        updateStatusBar();
    }

    @Override
    public View getContentView() {
        // Inflated once. initViews must run before updateStatusBar, which writes into the views
        // found there.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_conv_status_bar, null);
            initViews();
            updateStatusBar();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops the countdown started in updateStatusBar before the base teardown runs.
        cancelTimer();
        super.onDestroy();
    }

    private void initViews() {
        typeIcon   = (JKUrlImageView)rootView.findViewById(R.id.ah_consult_conv_status_bar_type_icon);
        typeNameView = (TextView) rootView.findViewById(R.id.ah_consult_conv_status_bar_type_name);
        infoView  = (TextView) rootView.findViewById(R.id.ah_consult_conv_status_bar_info);
        statusView  = (TextView) rootView.findViewById(R.id.ah_consult_conv_status_bar_status);
        tagView = (ImageView)rootView.findViewById(R.id.ah_consult_conv_status_bar_tag);
    }

    private void updateStatusBar() {
        // Session updates that arrive before getContentView inflates the layout are ignored;
        // getContentView calls this itself afterwards.
        if (rootView == null) return;
        if (getConversationInfo() != null && getConversationInfo().originData != null &&
                !getConversationInfo().isBizTypeDocAssistant()) {
            DialogExtDisplayInfoVO extDisplayInfo = getConversationInfo().getExtDisplayInfo();
            // A zero or missing countdown starts no timer, and the info line then falls back to
            // the server's step description.
            if (extDisplayInfo != null && extDisplayInfo.countDownSecond > 0) {
                startCountdown(extDisplayInfo.countDownSecond, 1);
            }
            bindCategory();
            updateStatusText();
            infoView.setText(Html.fromHtml(getCountdownText(extDisplayInfo != null ? extDisplayInfo.countDownSecond : 0)));
            tagView.setVisibility(getConversationInfo().isPayMoreThanOnce() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Dereferences getConversationInfo() without a null check, so callers need a loaded
     * conversation, as updateStatusBar ensures before calling.
     */
    public void updateStatusText(){
        if (getConversationInfo().originData == null || getConversationInfo().isBizTypeDocAssistant()) {
            return;
        }
        if(getConversationInfo().getAskOpened()) {
            LeftRoundsOutData leftRoundsOutData = getConversationInfo().originData.leftRoundsOutData;
            if(leftRoundsOutData != null && leftRoundsOutData.data != null) {
                  leftRounds = leftRoundsOutData.data.leftRounds;
            }

            Map<String, String> spmParam = new HashMap<String, String>();
            spmParam.put("patient_id",getConversationInfo().getPatientId());
            spmParam.put("doctor_id",getConversationInfo().getDoctorId());
            UserTrack.trackExposure("a2ox2.im.inquiry_dia_remain.remainExp",statusView,"fuzhen_rp",spmParam);
            statusView.setText("对话回合剩余 "+leftRounds+" >");
            // Zero rounds, one round, and two or more rounds each get a distinct color.
            switch (leftRounds){
                case 0 :
                    statusView.setTextColor(0xffff4e50);
                    break;
                case 1 :
                    statusView.setTextColor(0xffffa400);
                    break;
                default:
                    statusView.setTextColor(0xff00b386);
            }
            // A new listener is set on each update; it reads leftRounds from this bar when
            // clicked, not at this moment.
            statusView.setOnClickListener(new RemainRoundsClickListener(this));
        }else {
            statusView.setText(getConversationInfo().getOrderStatusName());
            if (getConversationInfo().isWaitDiagnosed()) {
                statusView.setTextColor(0xffcca266);
            } else if (getConversationInfo().isDiagnosing()) {
                statusView.setTextColor(0xff74a6a2);
            } else {
                statusView.setTextColor(getContext().getResources().getColor(R.color.ahui_color_c5));
            }
        }

    }


    /**
     * Picks the message by remaining seconds. From 1 to 60 it gives the fixed "will be diagnosed"
     * hint. Above 60 it formats the duration and uses a waiting or diagnosing template by order
     * status; for example, 600 seconds with WAIT_DIAGNOSE on a paid order uses the paid waiting
     * hint. At 0 or less it uses the server's diagStepDesc and highlightWord. Any other order
     * status above 60 seconds leaves msg empty.
     */
    public String getCountdownText(long seconds) {
        if (getConversationInfo().isRevisitPrescribe() || getConversationInfo().getExtDisplayInfo() == null) {
            return "";
        }

        String orderStatus = getConversationInfo().getOrderStatus();
        String msg = "", keyword = "";
        if (seconds > 0) {
            if (seconds <= 60) {
                msg = getContext().getString(R.string.ah_consult_hint_will_diagnosed);
            } else {
                keyword = ConsultStatusUtils.formatDuration(seconds);
                if ("WAIT_DIAGNOSE".equals(orderStatus)) {
                    if (getConversationInfo().isPaid() || getConversationInfo().isQuick()) {
                        msg = getContext().getString(R.string.ah_consult_hint_wait_diagnose_by_paid, keyword);
                    } else {
                        msg = getContext().getString(R.string.ah_consult_hint_wait_diagnose, keyword);
                    }
                } else if ("DIAGNOSING".equals(orderStatus)) {
                    msg = getContext().getString(R.string.ah_consult_hint_diagnosing, keyword);
                }
            }
        } else {
            msg = getConversationInfo().getExtDisplayInfo().diagStepDesc;
            keyword = getConversationInfo().getExtDisplayInfo().highlightWord;
        }

        return highlightText(msg, keyword);
    }

    /**
     * Wraps every occurrence of keyword in a font tag so Html.fromHtml colors it. A null message
     * becomes empty, and a keyword absent from the message leaves it unchanged.
     */
    private String highlightText(String msg, String keyword) {
        if (TextUtils.isEmpty(msg)) msg = "";

        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(keyword)
                && msg.contains(keyword)) {
            int color = getHighlightColor();
            String replace = "<font color='" + color + "'>" + keyword + "</font>";
            msg = msg.replace(keyword, replace);
        }

        return msg;
    }

    /**
     * Uses the same colors as the order-status branch of updateStatusText, so highlighted words
     * match the status line.
     */
    private int getHighlightColor() {
        if (getConversationInfo().isWaitDiagnosed()) {
            return 0xffcca266;
        } else if (getConversationInfo().isDiagnosing()) {
            return 0xff74a6a2;
        } else {
            return getContext().getResources().getColor(R.color.ahui_color_c5);
        }
    }

    private void bindCategory() {
        typeNameView.setText(getConversationInfo().originData.categoryName);
        typeIcon.setImageUrl(getConversationInfo().originData.titleServiceIcon);
    }

    @Override
    protected void onTick(long seconds, int count) {
        // Redraws only on whole minutes: 125 leaves the text alone, while 120 redraws it. 0 also
        // passes, switching the text to the step description before the refresh event below.
        if (seconds % 60 == 0) {
            infoView.setText(Html.fromHtml(getCountdownText(seconds)));
        }

        if (seconds == 0) {
            // Asks EventBus subscribers to reload conversation info once the countdown ends.
            EventBus.getDefault().post(new RefreshConvInfoEvent());
        }
    }
}
