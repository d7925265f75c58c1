/*
 * Fills a full-width 48dp bar with the consultation's category icon and name, an order status
 * label, and a hint line about the waiting or consulting stage. getContentView inflates the layout
 * once and binds it, and onConversationInfoChange rebinds; bindData does nothing until the view
 * exists. Binding starts the inherited timer from the server countdown. onTimer recomputes the
 * hint each time the count is a multiple of 60 and posts a refresh event at zero. The status label
 * and the highlighted part of the hint share one colour rule: one colour for waiting, one for
 * diagnosing, and a neutral resource colour otherwise.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.business.out.DialogExtDisplayInfoVO;
import com.briretec.consult.data.CategoryCode;
import com.briretec.consult.data.CategoryInfo;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.utils.ConsultUtils;
import com.briretec.manager.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import de.greenrobot.event.EventBus;

public class ConvStatusBarComponent extends BaseTimerComponent implements Handler.Callback {

    private View mContentView;

    private JKUrlImageView mTypeIcon;
    private TextView mTypeName;
    private TextView mInfo;
    private TextView mStatus;

    /**
     * 构造函数
     *
     * @param container
     * @param args
     */
    public ConvStatusBarComponent(IComponentContainer container, Bundle args) {
        super(container, args);
    }

    @Override
    public void onConversationInfoChange() {
        bindData();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 48));
        return lp;
    }

    @Override
    public View getContentView() {
        if(mContentView == null) {
            mContentView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_conv_status_bar, null);
            initView();
            bindData();
        }
        return mContentView;
    }

    @Override
    public void onPageDestroy() {
        // Stops the countdown started in bindData before the base teardown runs.
        stopTimer();
        super.onPageDestroy();
    }

    private void initView() {
        mTypeIcon = mContentView.findViewById(R.id.ah_consult_conv_status_bar_type_icon);
        mTypeName = mContentView.findViewById(R.id.ah_consult_conv_status_bar_type_name);
        mInfo = mContentView.findViewById(R.id.ah_consult_conv_status_bar_info);
        mStatus = mContentView.findViewById(R.id.ah_consult_conv_status_bar_status);
    }

    private void bindData() {
        // The mContentView check lets onConversationInfoChange arrive before inflation without
        // touching view fields that are not yet set.
        if(mContentView != null && getConversationInfo() != null && getConversationInfo().originData != null) {
            DialogExtDisplayInfoVO flowStepVO = getConversationInfo().getExtDisplayInfo();
            if (flowStepVO != null && flowStepVO.countDownSecond > 0) {
                refreshTimer(flowStepVO.countDownSecond, 1);
            }

            updateTypeInfo();
            updateStatus();
            mInfo.setText(Html.fromHtml(getHintString(flowStepVO != null ? flowStepVO.countDownSecond : 0)));
        }
    }

    public void updateStatus() {
        if(getConversationInfo().originData == null) {
            return;
        }

        // The colour chosen below matches getStatusColor, so the status label and the hint's
        // highlight agree.
        mStatus.setText(getConversationInfo().getOrderStatusName());

        if(getConversationInfo().isWaitDiagnosed()) {
            mStatus.setTextColor(0xFFCCA266);
        } else if(getConversationInfo().isDiagnosing()) {
            mStatus.setTextColor(0xFF74A6A2);
        } else {
            mStatus.setTextColor(getContext().getResources().getColor(R.color.ahui_color_c5));
        }
    }

    /**
     * Returns an HTML string, and both callers pass it through Html.fromHtml. It is empty when the
     * order is a revisit prescription or has no display info. With more than 60 seconds left, the
     * formatted time goes into a string resource chosen by status, and that same text is
     * highlighted. For WAIT_DIAGNOSE, one text is used for unpaid orders that are neither quick
     * audio nor quick image-text, and another otherwise. Any other status with time left gives an
     * empty hint. At 60 seconds or less it returns a fixed resource with no highlight. Without a
     * countdown, the server's step description and highlight word are used.
     */
    public String getHintString(long remainSec) {
        if(getConversationInfo().isRevisitPrescribe() || getConversationInfo().getExtDisplayInfo() == null) {
            return "";
        }

        String status = getConversationInfo().getOrderStatus();
        String hout = "";
        String highlight = "";
        if(remainSec > 0) {
            if (remainSec <= 60) {
                return getContext().getString(R.string.ah_consult_hint_will_diagnosed);
            } else {
                String remain = ConsultUtils.formatRemainSec(remainSec);
                if ("WAIT_DIAGNOSE".equals(status)) {
                    if(!getConversationInfo().isPaid() &&
                            !getConversationInfo().isQuickQudio() &&
                            !getConversationInfo().isQuickImageText()) {
                        hout = getContext().getString(R.string.ah_consult_hint_wait_diagnose, remain);
                        highlight = remain;
                    } else {
                        hout = getContext().getString(R.string.ah_consult_hint_wait_diagnose_by_paid, remain);
                        highlight = remain;
                    }
                } else if ("DIAGNOSING".equals(status)) {
                    hout = getContext().getString(R.string.ah_consult_hint_diagnosing, remain);
                    highlight = remain;
                }
            }
        } else {
            hout = getConversationInfo().getExtDisplayInfo().diagStepDesc;
            highlight = getConversationInfo().getExtDisplayInfo().highlightWord;
        }
        return highlightHint(hout, highlight);
    }

    /**
     * Wraps every occurrence of highlight in a coloured font tag, since String.replace replaces
     * all matches. A null info becomes empty, and a highlight that does not appear in info leaves
     * it unchanged.
     */
    private String highlightHint(String info, String highlight) {
        if(TextUtils.isEmpty(info)) {
            info = "";
        }
        if(!TextUtils.isEmpty(info) && !TextUtils.isEmpty(highlight) && info.contains(highlight)) {
            info = info.replace(highlight, "<font color='" + getStatusColor() + "'>" + highlight + "</font>");
        }
        return info;
    }

    private int getStatusColor() {
        return getConversationInfo().isWaitDiagnosed() ? 0xFFCCA266 :
                (getConversationInfo().isDiagnosing() ? 0xFF74A6A2 :
                        getContext().getResources().getColor(R.color.ahui_color_c5));
    }

    private void updateTypeInfo() {
        // An unknown category code leaves the type name and icon as they were.
        CategoryInfo typeInfo = CategoryCode.getCategoryInfo(getConversationInfo().originData.categoryCode);
        if(typeInfo != null) {
            mTypeName.setText(typeInfo.name);
            mTypeIcon.setImageUrl(typeInfo.icon);
        }
    }

    @Override
    public void onTimer(long count, int unit) {
        // Same once-per-minute refresh of the hint, at counts 120, 60, 0 and so on.
        if(count % 60 == 0) {
            mInfo.setText(Html.fromHtml(getHintString(count)));
        }

        // At zero, asks for fresh conversation info through the default EventBus.
        if(count == 0) {
            EventBus.getDefault().post(new RefreshConvInfoEvent());
        }
    }
}
