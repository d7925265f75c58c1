/*
 * Shows a floating pill with the doctor's avatar, name and consultation state, plus a button to
 * end a consultation that is still waiting. getContentView inflates the layout once, looks up the
 * views and binds them, and onConversationInfoChange rebinds from the same conversation info.
 * Binding starts the inherited timer from the server countdown. onTimer redraws the name line each
 * time the count is a multiple of 60 and asks for fresh conversation info when the count reaches
 * zero. The button runs the closeOrder page plugin and opens the order detail when it succeeds.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.consult.business.out.DialogExtDisplayInfoVO;
import com.briretec.consult.business.out.DoctorDTO;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.plugin.PagePluginManager;
import com.briretec.consult.plugin.PagePluginResult;
import com.briretec.consult.plugin.PluginCallback;
import com.briretec.consult.utils.ConsultUtils;
import com.briretec.consult.utils.InsideRouter;
import com.briretec.manager.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import de.greenrobot.event.EventBus;

public class ConvInfoFloatComponent extends BaseTimerComponent implements View.OnClickListener {

    private View mFloatView;
    private JKUrlImageView mAvatarView;

    private TextView mNameView;
    private TextView mBtnView;

    private View mAvatarDot;

    /**
     * Cached by bindData so that getNameText, which onTimer also calls, can rebuild the line
     * without reading the doctor again.
     */
    private String doctorName;
    private String orderStatus;

    /**
     * 构造函数
     *
     * @param container
     * @param args
     */
    public ConvInfoFloatComponent(IComponentContainer container, Bundle args) {
        super(container, args);
    }

    @Override
    public void onConversationInfoChange() {
        bindData();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // Wraps the content width at a fixed 30dp height, centred horizontally, with a 9dp gap
        // above.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 30), Gravity.CENTER_HORIZONTAL);

        lp.topMargin = DensityUtils.dip2px(getContext(), 9);
        return lp;
    }

    @Override
    public View getContentView() {
        if(mFloatView == null) {
            mFloatView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_float_doctor_info, null);
            // initView must run before bindData, because bindData writes into the views it looks
            // up; the null check limits both to the first call.
            initView();
            bindData();
        }
        return mFloatView;
    }

    private void initView() {
        mAvatarView = mFloatView.findViewById(R.id.ah_consult_float_info_avatar);
        mAvatarView.setRoundCornerViewFeature(DensityUtils.dip2px(getContext(), 100));
        mNameView = mFloatView.findViewById(R.id.ah_consult_float_name);
        mBtnView = mFloatView.findViewById(R.id.ah_consult_float_info_btn);
        mAvatarDot = mFloatView.findViewById(R.id.ah_consult_float_info_avatar_dot);
    }

    private void bindData() {
        // The whole pill stays hidden unless the conversation carries a doctor; a null anywhere in
        // the chain takes the else branch.
        if(getConversationInfo() != null &&
                getConversationInfo().originData != null &&
                getConversationInfo().originData.doctorDTO != null) {
            show();

            DoctorDTO doctor = getConversationInfo().originData.doctorDTO;
            doctorName = doctor.doctorName;
            orderStatus = getConversationInfo().getOrderStatus();
            mAvatarView.setImageUrl(doctor.doctorPic);

            // Only a waiting consultation offers the end button; the listener is set again on each
            // bind, always to this component.
            if(getConversationInfo().isWaitDiagnosed()) {
                mBtnView.setVisibility(View.VISIBLE);
                mBtnView.setText("结束咨询");
                mBtnView.setOnClickListener(this);
            } else {
                mBtnView.setVisibility(View.GONE);
            }

            // The dot is grey when the order status counts as stopped and green otherwise.
            if(ConsultUtils.isStopped(getConversationInfo().originData.orderStatus)) {
                mAvatarDot.setBackgroundResource(R.drawable.ah_consult_avatar_dot_gray);
            } else {
                mAvatarDot.setBackgroundResource(R.drawable.ah_consult_avatar_dot_green);
            }

            DialogExtDisplayInfoVO flowStepVO = getConversationInfo().getExtDisplayInfo();
            // The timer only starts for a positive countdown; with none, the name line is drawn
            // with 0, which skips the countdown branch of getNameText.
            if(flowStepVO != null && flowStepVO.countDownSecond > 0) {
                refreshTimer(flowStepVO.countDownSecond, 1);
            }

            mNameView.setText(getNameText(flowStepVO != null ? flowStepVO.countDownSecond : 0));
        } else {
            hide();
        }
    }

    /**
     * Builds an HTML line of name plus status and converts it to styled text. Names longer than
     * five characters are cut to four plus an ellipsis, so a six-character name shows four
     * characters and "...", while a five-character name stays whole. With time left and status
     * DIAGNOSING, it appends a coloured countdown: 60 seconds or less shows the about-to-end text,
     * and more shows the formatted remaining time. Waiting or diagnosing without that countdown
     * shows only the in-consultation text. Otherwise a refunded or stopped order gets a grey
     * suffix, and any other state adds nothing after the name.
     */
    private Spanned getNameText(long remainSec) {
        StringBuffer sb = new StringBuffer();
        if(doctorName != null && doctorName.length() > 5) {
            sb.append(doctorName.substring(0, 4)).append("...");
        } else {
            sb.append(doctorName);
        }

        if(remainSec > 0 && "DIAGNOSING".equals(orderStatus)) {
            sb.append("医生咨询中");
            // Spaces are written as &nbsp; because the string is parsed as HTML.
            sb.append("&nbsp;&nbsp;<font color='").append(0xFF00BFAF).append("'>");
            if(remainSec <= 60) {
                sb.append("即将结束");
                sb.append("</font>");
            } else {
                sb.append(ConsultUtils.formatRemainSec(remainSec));
                sb.append("</font>&nbsp;&nbsp;后结束");
            }
        } else if ("WAIT_DIAGNOSE".equals(orderStatus) || "DIAGNOSING".equals(orderStatus)) {
            sb.append("医生咨询中");
        } else {
            if(getConversationInfo().isRefunded()){
                sb.append("医生咨询&nbsp;&nbsp;").append("<font color=\"#CCCCCC\">已退款</font>");
            } else if(getConversationInfo().isStopped()) {
                sb.append("医生咨询&nbsp;&nbsp;").append("<font color=\"#CCCCCC\">已结束</font>");
            }
        }

        return Html.fromHtml(sb.toString());
    }

    @Override
    public void onClick(View v) {
        if(v == mBtnView) {
            Bundle args = new Bundle();
            args.putString("orderId", getConversationInfo().originData.orderId);
            args.putString("visitId", getConversationInfo().originData.visitId);

            // The callback reads the conversation info again when the result arrives, so it uses
            // whatever is current then, not what was bound at click time.
            PagePluginManager.call(getContext(), "closeOrder", args, new PluginCallback() {
                @Override
                public void onResult(PagePluginResult result) {
                    if("HY_SUCCESS".equals(result.ret)
                            && getConversationInfo() != null
                            && !TextUtils.isEmpty(getConversationInfo().getVisitId())) {
                        InsideRouter.gotOrderDetail(getContext(), getConversationInfo().getVisitId());
                    }
                }
            });
        }
    }

    @Override
    public void onTimer(long count, int unit) {
        // Redraws once per minute of count, for example at 120, 60 and 0, rather than on every
        // tick.
        if(count % 60 == 0) {
            mNameView.setText(getNameText(count));
        }

        // At zero, posts a RefreshConvInfoEvent on the default EventBus so the conversation info
        // can be reloaded.
        if(count == 0) {
            EventBus.getDefault().post(new RefreshConvInfoEvent());
        }
    }
}
