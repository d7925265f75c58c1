/*
 * End-of-consultation card whose single button opens the summary page. The layout is inflated and
 * bound once, which also logs a visit event. A click builds a bundle from the host arguments plus
 * the conversation, then asks the injected ChatView to run the "Consult.sumsUp" plugin with type
 * WENDA.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.client.consult.R;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.track.UserTrack;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.util.ConversationParams;
import com.briretec.imuikit.chatpage.ChatView;

import java.util.HashMap;
import java.util.Map;

/**
 * 结束卡片，点击进入总结页
 */
public class DiagnosisEndCard extends BaseComponent<View> implements View.OnClickListener {

    private View contentView;

    private ChatView sumUpRouter;

    public DiagnosisEndCard(ComponentHost parent, Bundle arguments, ChatView sumUpRouter) {
        super(parent, arguments);
        this.sumUpRouter = sumUpRouter;
    }

    @Override
    public View getContentView() {
        // The visit event in bindEndCard fires only here, on first inflation, not each time the
        // view is requested.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_end_card, null);
            bindEndCard(contentView);
        }

        return contentView;
    }

    @Override
    public void onSessionInfoUpdated() {

    }

    private void bindEndCard(View cardView) {
        cardView.findViewById(R.id.ah_consult_end_card_button).setOnClickListener(this);
        // 埋点
        TrackHelper.trackEvent("IM-Dialog", "IM-Consulation Ending Layer", ConversationParams.buildVisitParams(getConversationInfo()));
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing without host arguments or a router.
        if (v.getId() == R.id.ah_consult_end_card_button  && arguments != null && sumUpRouter != null) {
            ConversationInfoVO conversationInfo = getConversationInfo();
            String orderId = "";
            if (conversationInfo != null) {
                orderId = conversationInfo.getOrderId();
            }

            // Falls back to the "orderId" argument when the conversation is missing or has no
            // order id.
            if (TextUtils.isEmpty(orderId)) {
                orderId = arguments.getString("orderId");
            }

            String doctorId = arguments.getString("doctorId");

            //spm
            Map<String, String> spmParam = new HashMap<String, String>();
            spmParam.put("doctor_id",doctorId);
            spmParam.put("order_id",orderId);
            UserTrack.trackEvent("a2ox2.IM.entersummary.Diagnosissummaryend","inquiryfast",spmParam);

            Bundle bundle = new Bundle();
            // Every host argument is forwarded, and the two keys put after it override any
            // same-named ones.
            bundle.putAll(arguments);
            bundle.putSerializable("conversationInfo", getConversationInfo());
            bundle.putString("sumUpType", "WENDA");

            sumUpRouter.callPlugin("Consult.sumsUp", bundle, null);
        }
    }

}
