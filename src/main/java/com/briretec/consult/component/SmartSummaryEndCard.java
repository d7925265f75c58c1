/*
 * End card whose button opens the smart summary. Unlike DiagnosisEndCard, it logs nothing on
 * inflation. A click logs the same summary event, forwards the host arguments with the
 * conversation and sumUpType SMARTSUMMARY, and calls the "Consult.sumsUp" plugin through the
 * injected ChatView.
 */
package com.briretec.consult.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.client.consult.R;
import com.briretec.client.track.UserTrack;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.imuikit.chatpage.ChatView;

import java.util.HashMap;
import java.util.Map;

/**
 * 智能总结结束卡片
 */
public class SmartSummaryEndCard extends BaseComponent<View> implements View.OnClickListener {

    private View contentView;

    private ChatView sumUpRouter;

    public SmartSummaryEndCard(ComponentHost parent, Bundle arguments, ChatView sumUpRouter) {
        super(parent, arguments);
        this.sumUpRouter = sumUpRouter;
    }

    @Override
    public View getContentView() {
        // Inflated and bound once; later session updates change nothing on this card.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.ah_consult_end_with_smart_summary_card, null);
            bindViews(contentView);
        }

        return contentView;
    }

    @Override
    public void onSessionInfoUpdated() {

    }

    private void bindViews(View cardView) {
        cardView.findViewById(R.id.ah_consult_smart_summary_end_card_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the host arguments are checked here, so the sumUpRouter passed to the constructor
        // must be non-null.
        if (v.getId() == R.id.ah_consult_smart_summary_end_card_button  && arguments != null) {
            ConversationInfoVO conversationInfo = getConversationInfo();
            String orderId = "";
            if (conversationInfo != null) {
                orderId = conversationInfo.getOrderId();
            }

            // Falls back to the "orderId" argument when the conversation gives none.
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
            // Keys put after this line override any same-named host arguments.
            bundle.putAll(arguments);
            bundle.putSerializable("conversationInfo", getConversationInfo());
            bundle.putString("sumUpType", "SMARTSUMMARY");

            sumUpRouter.callPlugin("Consult.sumsUp", bundle, null);
        }
    }

}
